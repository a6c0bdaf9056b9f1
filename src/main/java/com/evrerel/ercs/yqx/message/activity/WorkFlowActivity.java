/*
 * Shows one day's work items above a grid of that month's days. Each part is loaded twice: first
 * from the local store on the UI thread, then from the server on a pool thread, whose result is
 * stored and handed back to the UI thread. year, month and day hold the shared selection. loadDay
 * and loadPoints copy them into finals so a late reply can be matched to what is on screen. A grid
 * tap changes only day and reloads the items, while onResume reloads both the items and the dots.
 */
package com.evrerel.ercs.yqx.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.Workflow;
import com.evrerel.ercs.tech.db.bean.CalendarPoint;
import com.evrerel.ercs.tech.db.bean.WorkFlowUnit;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.message.adapter.UnitConversationAdapter;
import com.evrerel.ercs.yqx.message.manager.WorkFlowDaoHelper;
import com.evrerel.ercs.yqx.message.manager.WorkFlowManager;
import com.evrerel.ercs.yqx.reminder.PersonalReminderActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 工作流: the work items of one day (UnitConversationAdapter), stored ones first, then the server's;
 * above them the days of that month, a dot on each day that has items (tap a day to show it).
 */
public class WorkFlowActivity extends BaseActivity {
    private static final String TAG = "WorkFlowActivity";
    private static final String EXTRA_TIME = "time";

    private final List<WorkFlowUnit> units = new ArrayList<>();
    /**
     * Day numbers from 1 upward, parsed from the stored CalendarPoint; the grid checks them to
     * place its dots.
     */
    private final Set<Integer> dotDays = new HashSet<>();
    private UnitConversationAdapter adapter;
    private DayAdapter dayAdapter;
    /**
     * month is 1-based (Calendar.MONTH + 1), so every Calendar.set call subtracts 1 again.
     */
    private int year, month, day;

    /** Shows the day of the time given. */
    public static void showActivity(Context context, long time) {
        context.startActivity(new Intent(context, WorkFlowActivity.class).putExtra(EXTRA_TIME, time));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow);
        setTitle("工作流");
        Calendar c = Calendar.getInstance();
        // Without a time extra the screen opens on today.
        c.setTimeInMillis(getIntent().getLongExtra(EXTRA_TIME, System.currentTimeMillis()));
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        adapter = new UnitConversationAdapter(this, units);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_workflow);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        dayAdapter = new DayAdapter();
        GridView monthView = (GridView) findViewById(R.id.gv_workflow_month);
        monthView.setAdapter(dayAdapter);
        monthView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position 0 is day 1; the grid holds exactly the month's days with no
                // leading blanks, so no weekday offset is needed.
                day = position + 1;
                loadDay();
            }
        });
        findViewById(R.id.btn_workflow_add_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar time = Calendar.getInstance();
                // The calendar is not cleared here, so the reminder keeps the current hour and
                // minute on the selected date.
                time.set(year, month - 1, day);
                PersonalReminderActivity.showActivity(WorkFlowActivity.this, time.getTimeInMillis());
            }
        });
    }

    /** Back from an item or from the reminder screen: the day and the dots again. */
    @Override
    protected void onResume() {
        super.onResume();
        loadDay();
        loadPoints();
    }

    private void loadDay() {
        // A snapshot of the selection, used by the background task and compared later to drop
        // stale replies.
        final int y = year, m = month, d = day;
        adapter.setDate(y, m, d);
        ((TextView) findViewById(R.id.tv_workflow_date)).setText(y + "年" + m + "月" + d + "日");
        // Redraws the grid so the highlight follows the new day.
        dayAdapter.notifyDataSetChanged();
        List<WorkFlowUnit> stored = WorkFlowDaoHelper.getInstance().getWorkflowsByDay(y, m, d);
        // A null from the store is shown as an empty list.
        show(stored == null ? new ArrayList<WorkFlowUnit>() : stored);
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    Calendar c = Calendar.getInstance();
                    // clear() zeroes the clock fields, so the request carries the start of the
                    // selected day.
                    c.clear();
                    c.set(y, m - 1, d);
                    List<Workflow.WorkflowUnit> fetched = WorkFlowManager.getWorkflows(c.getTimeInMillis());
                    // The fetched items go through the store, and its return value is what gets
                    // shown.
                    final List<WorkFlowUnit> synced = WorkFlowDaoHelper.getInstance().syncWorkflows(y, m, d, fetched);
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the user picked another day while the request ran, the reply is
                            // dropped so it cannot overwrite the newer day.
                            if (y == year && m == month && d == day) {
                                show(synced);
                            }
                        }
                    });
                } catch (LCException e) {
                    // On failure the stored items stay on screen.
                    MyLogger.getLogger(TAG).e("getWorkflows " + e);
                }
            }
        });
    }

    private void show(List<WorkFlowUnit> list) {
        units.clear();
        units.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** The days of the month with items: stored, then the server's (the months around it stored too). */
    private void loadPoints() {
        final int y = year, m = month;
        // The stored dots appear at once; the server's arrive later.
        showPoints(WorkFlowDaoHelper.getInstance().getCalendarPoint(y, m));
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    Workflow.GetCalendarPointResponse points = WorkFlowManager.getCalenderPoint(y, m);
                    WorkFlowDaoHelper helper = WorkFlowDaoHelper.getInstance();
                    // The response covers the previous, current and next months, stored under m -
                    // 1, m and m + 1.
                    helper.addCalendarPoint(y, m - 1, points.getDayPreList());
                    helper.addCalendarPoint(y, m, points.getDayList());
                    helper.addCalendarPoint(y, m + 1, points.getDayNextList());
                    final CalendarPoint point = helper.getCalendarPoint(y, m);
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            showPoints(point);
                        }
                    });
                } catch (LCException e) {
                    MyLogger.getLogger(TAG).e("getCalenderPoint " + e);
                }
            }
        });
    }

    private void showPoints(CalendarPoint point) {
        dotDays.clear();
        if (point != null && !TextUtils.isEmpty(point.getDays())) {
            // For example, "3, 15,28" gives the dots {3, 15, 28}; trim removes spaces around each
            // number.
            for (String d : Arrays.asList(point.getDays().split(","))) {
                dotDays.add(Integer.valueOf(d.trim()));
            }
        }
        dayAdapter.notifyDataSetChanged();
    }

    /** The days of the shown month: number, a dot when it has items, the shown day selected. */
    private class DayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts the days of the selected month: clear() and day 1 give a clean date, and
            // getActualMaximum returns, for example, 29 for February in a leap year.
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            return c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public Object getItem(int position) {
            return position + 1;
        }

        @Override
        public long getItemId(int position) {
            return position + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workflow_day, parent, false);
            TextView text = (TextView) view.findViewById(R.id.tv_workflow_day);
            text.setText(String.valueOf(position + 1));
            // The selected day is drawn in blue, the others in dark grey, both as opaque ARGB
            // colours.
            text.setTextColor(position + 1 == day ? 0xFF2196F3 : 0xFF333333);
            // INVISIBLE rather than GONE keeps the dot's space, so day numbers stay aligned
            // whether or not they have items.
            view.findViewById(R.id.iv_workflow_day_dot).setVisibility(dotDays.contains(position + 1) ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}
