/*
 * Keeps a local greenDAO copy of the workflow items shown per calendar day and of per-month
 * calendar marks. syncWorkflows stores the items fetched for a day and passes them through
 * updateWorkflowsByDay, which replaces that day's link rows but keeps any hide flag already set.
 * getWorkflowsByDay reads back a day's items whose link rows are not hidden, and hideWorkflow sets
 * that flag. Month marks are keyed by a yyyyMM string built under a lock on a shared formatter.
 * One instance is shared through getInstance until release clears it.
 */
package com.evrerel.ercs.yqx.message.manager;

import com.cmcc.selrilin.proto.outer.Workflow;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.CalendarPoint;
import com.evrerel.ercs.tech.db.bean.WorkFlowDay;
import com.evrerel.ercs.tech.db.bean.WorkFlowUnit;
import com.evrerel.ercs.tech.db.dao.CalendarPointDao;
import com.evrerel.ercs.tech.db.dao.WorkFlowDayDao;
import com.evrerel.ercs.tech.db.dao.WorkFlowUnitDao;
import com.evrerel.ercs.tech.db.daohelper.IDaoHelper;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.data.StringUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class WorkFlowDaoHelper extends IDaoHelper {

    private static final String TAG = "WorkFlowDaoHelper";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * helper to another thread.
     */
    private static volatile WorkFlowDaoHelper instance = null;

    private WorkFlowUnitDao workFlowUnitDao;

    private WorkFlowDayDao workFlowDayDao;

    private CalendarPointDao calendarPointDao;

    /**
     * SimpleDateFormat is not thread-safe, so each use below locks on this instance.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyyMM");

    public static WorkFlowDaoHelper getInstance() {
        if (instance == null) {
            synchronized (WorkFlowDaoHelper.class) {
                if (instance == null) {
                    instance = new WorkFlowDaoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Each DAO is fetched once here, and the methods below check it for null before touching the
     * database.
     */
    public WorkFlowDaoHelper() {
        workFlowUnitDao = DbManager.getInstance().getDaoSession().getWorkFlowUnitDao();
        workFlowDayDao = DbManager.getInstance().getDaoSession().getWorkFlowDayDao();
        calendarPointDao = DbManager.getInstance().getDaoSession().getCalendarPointDao();
    }

    /**
     * Works in two queries. The first finds the link rows of that date whose Hide is 0; the second
     * finds the units whose workflow ID is among those rows, sorted by Time ascending. Returns
     * null when either DAO is null.
     */
    public List<WorkFlowUnit> getWorkflowsByDay(int year, int month, int day) {
        List<WorkFlowUnit> workflowUnits = null;
        if (workFlowDayDao != null) {
            QueryBuilder<WorkFlowDay> queryDayBuilder = workFlowDayDao.queryBuilder();
            queryDayBuilder.where(WorkFlowDayDao.Properties.Hide.eq(0));
            queryDayBuilder.where(WorkFlowDayDao.Properties.Year.eq(year),WorkFlowDayDao.Properties.Month.eq(month),WorkFlowDayDao.Properties.Day.eq(day));
            List<WorkFlowDay> days = queryDayBuilder.list();
            if (workFlowUnitDao != null) {
                List<Long> ids = new ArrayList<>();
                for (WorkFlowDay workFlowDay : days) {
                    ids.add(workFlowDay.getWorkflowId());
                }
                QueryBuilder<WorkFlowUnit> queryUnitBuilder = workFlowUnitDao.queryBuilder();
                queryUnitBuilder.where(WorkFlowUnitDao.Properties.WorkflowId.in(ids));
                queryUnitBuilder.orderAsc(WorkFlowUnitDao.Properties.Time);
                workflowUnits = queryUnitBuilder.list();
            }
        }
        return workflowUnits;
    }

    /**
     * Calendar months start at 0, so month 3 is set as 2. The day is pinned to 1 only to build a
     * date, which yyyyMM turns into four year digits followed by a two-digit month. Returns null
     * when no row matches.
     */
    public CalendarPoint getCalendarPoint(int year, int month) {
        CalendarPoint calendarPoint = null;
        if (calendarPointDao != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, 1);
            Date date = new Date(calendar.getTimeInMillis());
            String result;
            synchronized (format) {
                result = format.format(date);
            }
            MyLogger.getLogger(TAG).d("getCalendarPoint :" + result);
            QueryBuilder<CalendarPoint> queryDayBuilder = calendarPointDao.queryBuilder();
            queryDayBuilder.where(CalendarPointDao.Properties.Date.eq(result));
            calendarPoint = queryDayBuilder.unique();
        }
        return calendarPoint;
    }

    /**
     * Stores one month's days as a comma-joined string, with the same yyyyMM value that
     * getCalendarPoint uses passed to the constructor as a Long. insertOrReplace overwrites a row
     * that has the same key.
     */
    public void addCalendarPoint(int year, int month, List<Integer> days) {
        if (calendarPointDao != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, 1);
            Date date = new Date(calendar.getTimeInMillis());
            String result;
            synchronized (format) {
                result = format.format(date);
            }
            MyLogger.getLogger(TAG).d("addCalendarPoint :" + result);
            CalendarPoint calendarPoint = new CalendarPoint(Long.valueOf(result), StringUtils.listToString(days,","));
            calendarPointDao.insertOrReplace(calendarPoint);
        }
    }

    /**
     * Marks every link row of that workflow on that date as hidden and saves them in one
     * transaction. Returns false only when no such row exists locally.
     */
    public boolean hideWorkflow(WorkFlowUnit workflowUnit, int year, int month, int day) {
        boolean isHide = false;
        if (workFlowDayDao != null) {
            QueryBuilder<WorkFlowDay> queryDayBuilder = workFlowDayDao.queryBuilder();
            queryDayBuilder.where(WorkFlowDayDao.Properties.WorkflowId.eq(workflowUnit.getWorkflowId()));
            queryDayBuilder.where(WorkFlowDayDao.Properties.Year.eq(year),WorkFlowDayDao.Properties.Month.eq(month),WorkFlowDayDao.Properties.Day.eq(day));
            List<WorkFlowDay> days = queryDayBuilder.list();
            if (days.isEmpty()) {
                MyLogger.getLogger(TAG).e("view click hide ,however local cannot find ");
                return isHide;
            }
            for(WorkFlowDay workFlowDay : days) {
                workFlowDay.setHide(1);
            }
            workFlowDayDao.updateInTx(days);
        }
        return true;
    }

    /**
     * Each server unit becomes one local unit and one link row for the given date. A repeated
     * workflow ID adds two units to the list but leaves one link row, because the map keeps the
     * last. The returned list loses any item hidden earlier on that date.
     */
    public List<WorkFlowUnit> syncWorkflows(int year, int month, int day, List<Workflow.WorkflowUnit> mWorkflows) {
        List<WorkFlowUnit> workFlowUnits = new ArrayList<>();
        HashMap<Long,WorkFlowDay> workFlowDays = new HashMap<>();
        for(Workflow.WorkflowUnit unit : mWorkflows) {
            workFlowUnits.add(new WorkFlowUnit(unit.getWorkflowId(), unit.getSpecId(), unit.getType(),
                    unit.getTypeName(), unit.getTime(), unit.getTitle(),unit.getContent(), unit.getLink(), unit.getRedPoint()));
            workFlowDays.put(unit.getWorkflowId(),new WorkFlowDay(unit.getWorkflowId(), year, month, day));
        }
        MyLogger.getLogger(TAG).d("getWorkflows sucess insertInTx,size:" + workFlowUnits.size());
        updateWorkflowsByDay(year,month,day,workFlowDays, workFlowUnits);
        MyLogger.getLogger(TAG).d("getWorkflows sucess syncWorkflows,size:" + workFlowUnits.size());
        return workFlowUnits;
    }

    private void updateWorkflowsByDay(int year, int month, int day, HashMap<Long,WorkFlowDay> flowDayHashMap, List<WorkFlowUnit> workFlowUnits) {
        // The copy is taken before any removal, so the database still receives every unit,
        // including hidden ones dropped from the caller's list.
        List<WorkFlowUnit> mList2 = new ArrayList<>(workFlowUnits);
        if (workFlowDayDao != null) {
            QueryBuilder<WorkFlowDay> queryDayBuilder = workFlowDayDao.queryBuilder();
            queryDayBuilder.where(WorkFlowDayDao.Properties.Year.eq(year),WorkFlowDayDao.Properties.Month.eq(month),WorkFlowDayDao.Properties.Day.eq(day));
            // Old rows must be read before they are deleted, because their Hide values carry over
            // to the new rows.
            List<WorkFlowDay> resultDays = queryDayBuilder.list();
            if(!resultDays.isEmpty()) {
                for(WorkFlowDay flowDay : resultDays) {
                    if (flowDay.getHide() == 1) {
                        WorkFlowDay temp = flowDayHashMap.get(flowDay.getWorkflowId());
                        if (temp != null) {
                            temp.setHide(1);
                        }
                        // Removing by a unit built from only the ID matches only if WorkFlowUnit
                        // equality compares that ID.
                        workFlowUnits.remove(new WorkFlowUnit(flowDay.getWorkflowId()));
                    }
                }
                // Every old row of the date is dropped and the new set is inserted. A workflow no
                // longer sent by the server therefore loses its row for that date, and its hide
                // flag with it.
                workFlowDayDao.deleteInTx(resultDays);
            }
            workFlowDayDao.insertInTx(flowDayHashMap.values());
            if (workFlowUnitDao != null) {
                workFlowUnitDao.insertOrReplaceInTx(mList2);
            }
        }
    }

    @Override
    public void release() {
        MyLogger.getLogger(TAG).d(" release");
        instance = null;
    }
}
