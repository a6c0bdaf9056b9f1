/*
 * Keeps attendance data for the screens by using AttendanceManager's blocking calls and local
 * storage. The sign-in rule response is cached as a protobuf byte file keyed by the corpId held in
 * UserInfoSP. The admin group query and the monthly record query run on ThreadUtil's pool, and
 * each result or LCException goes back to a callback on the UI thread. Enabled Organization rows
 * are read from the greenDAO session on the calling thread. saveRule and getRule build the same
 * path, so a rule read back belongs to whichever corpId is stored at the time getRule runs.
 */
package com.evrerel.ercs.biz.attendance.manager;

import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Organization;
import com.evrerel.ercs.tech.db.dao.OrganizationDao;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.tech.util.file.FileUtil;

import java.io.IOException;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AttendanceDataHelper {
    private static final String TAG = "AttendanceDataHelper";

    /**
     * Result sink for getAdminSignGroupList; both methods are invoked from runInUIThread, never on
     * the pool thread.
     */
    public interface OnGetAdminSignGroupListDataCallback {
        void getSuccess(List<Signin.SigninGroup> list);
        void getFail(String msg, int code);
    }

    public interface OnGetMonthRecordListCallback {
        /**
         * getSuccess echoes the queried group id, year and month, so a receiver can match a late
         * reply to the request that produced it.
         */
        void getSuccess(List<Signin.SigninMonthStates> list,long groupId,int year ,int month);
        void getFail(String msg,int code);
    }
    /**
     * Writes the serialized response to ACCOUNT_CACHE/ruleRes_<corpId>; a null rule is ignored and
     * leaves any earlier file untouched.
     */
    public static void saveRule(Signin.QuerySigninRuleResponse rule) {
        MyLogger.getLogger(TAG).e("saveRule");
        if (rule != null) {
            long cid = UserInfoSP.getLong("corpId");
            FileUtil.buff2File(rule.toByteArray(), FileUtil.ACCOUNT_CACHE + "/ruleRes_" + cid);
        }
    }

    public static Signin.QuerySigninRuleResponse getRule() {
        MyLogger.getLogger(TAG).e("getRule");
        try {
            long cid = UserInfoSP.getLong("corpId");
            // Reads the file that saveRule wrote for the current corpId, for example
            // ACCOUNT_CACHE/ruleRes_42 when corpId is 42.
            byte[] bytes = FileUtil.toByteArray(FileUtil.ACCOUNT_CACHE + "/ruleRes_" + cid);
            Signin.QuerySigninRuleResponse response = Signin.QuerySigninRuleResponse.parseFrom(bytes);
            return response;
        } catch (IOException e) {
            MyLogger.getLogger(TAG).e("getRule IOException");
            return null;
        }
    }

    public static void getAdminSignGroupList(final OnGetAdminSignGroupListDataCallback dataCallback) {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking network call, hence the pool thread; the list is passed on as
                    // returned and is null when the server payload cannot be parsed.
                    final List<Signin.SigninGroup> signinGroups = AttendanceManager.queryAdminSignGroupList();
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null callback is allowed; the result is then simply dropped.
                            if (dataCallback != null) {
                                dataCallback.getSuccess(signinGroups);
                            }
                        }
                    });
                } catch (LCException e) {
                    e.printStackTrace();
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dataCallback != null) {
                                // Failure reports a fixed prefix plus the exception message,
                                // together with the exception's error code.
                                dataCallback.getFail("列表获取失败："+e.getMessage(), e.getErrorCode());
                            }
                        }

                    });
                }

            }
        });
    }

    public static void getMonthRecordList(final long groupId, final int year, final int month ,final OnGetMonthRecordListCallback callback) {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // queryMonthRecord returns null on a parse failure, and that null reaches
                    // getSuccess unchanged.
                    final List<Signin.SigninMonthStates> statesList = AttendanceManager.queryMonthRecord(groupId,year,month);
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.getSuccess(statesList,groupId,year,month);
                            }
                        }
                    });
                } catch (LCException e) {
                    e.printStackTrace();
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.getFail("列表获取失败："+e.getMessage(), e.getErrorCode());
                            }
                        }

                    });
                }

            }
        });
    }



    /**
     * Returns enabled children of parentId ordered by ascending Priority, or null when the DAO is
     * unavailable; the query runs on the calling thread.
     */
    public static List<Organization> getSubOrganizationsByParentId(Long parentId){
        List<Organization> result = null;
        OrganizationDao userDao = DbManager.getInstance().getDaoSession().getOrganizationDao();
        if (userDao != null) {
            QueryBuilder<Organization> qb = userDao.queryBuilder();
            // Successive where calls are combined with AND, so both the parent match and IsEnable
            // must hold.
            qb.where(OrganizationDao.Properties.Parent_id.eq(parentId));
            qb.where(OrganizationDao.Properties.IsEnable.eq(true));
            qb.orderAsc(OrganizationDao.Properties.Priority);
            result = qb.list();
        }
        return result;
    }

    public static List<Organization> getOrganizationsByWords(String searchContent) {
        List<Organization> result = null;
        OrganizationDao userDao = DbManager.getInstance().getDaoSession().getOrganizationDao();
        if (userDao != null) {
            QueryBuilder<Organization> qb = userDao.queryBuilder();
            // Matches searchContent as a substring of either Name or Pinyin; the text goes into
            // the LIKE pattern as is, so % or _ inside it act as wildcards.
            qb.whereOr(OrganizationDao.Properties.Name.like("%" + searchContent + "%"),
                    OrganizationDao.Properties.Pinyin.like("%" + searchContent + "%")
            );
            qb.where(OrganizationDao.Properties.IsEnable.eq(true));
            qb.orderAsc(OrganizationDao.Properties.Priority);
            result = qb.list();
        }
        return result;
    }
}
