/*
 * Keeps per-user attendance reminder state and schedules two daily RTC_WAKEUP alarms that
 * broadcast RECEIVER_ATTENDANCE_OF_TASK: type 10001 fires ten minutes before the start time, and
 * type 10002 fires at the end time. init must run first, because it fetches the IMain module that
 * every other instance method reads for preferences, getCid(), getUid() and the application. The
 * warn flag lives both in the static NOTIFY_SHOW_WRAN and in preferences keyed by getCid() and
 * getUid(). doSignAlert re-reads that flag before deciding whether to open AttendanceAlertActivty,
 * and deInit cancels both alarms by rebuilding matching PendingIntents.
 */
package com.evrerel.ercs.biz.attendance.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrerel.ercs.biz.attendance.activity.AttendanceAlertActivty;
import com.evrerel.ercs.biz.attendance.bean.AttendanceRulesBean;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.date.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@Deprecated
public class AttendanceMgr {
    public static final String INTENT_PERMISSION = "i_permission";
    public static final String RECEIVER_ATTENDANCE_OF_TASK = "com.evrerel.ercs.yqx.receiver_attendance_task";
    public static final String RECEIVER_NOTIF_OF_TASK = "com.evrerel.ercs.yqx.receiver_notif_task";
    private static final String TAG = "AttendanceMgr";

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static AttendanceMgr INSTANCE = null;

    /**
     * Process-wide copy of the per-user warn preference, written by init, set_notify_show_warn and
     * doSignAlert.
     */
    public static boolean NOTIFY_SHOW_WRAN = false;
    private IMain app = null;
    private static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    /**
     * The method itself is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AttendanceMgr getInstance() {
        if (INSTANCE == null) {
            synchronized (AttendanceMgr.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AttendanceMgr();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Must be called before any other instance method, since they all dereference app.
     */
    public void init() {
        app = MediatorHelper.getModuleApi(IMain.class);
        NOTIFY_SHOW_WRAN = app.getPerfer().getBoolean("notify_show_warn_" + app.getCid() + "_" + app.getUid(), false);
        AttendanceRulesBean attendanceRulesBean = null;
        // Alarms are scheduled only when a rules bean with time details is present; otherwise only
        // the warn flag is loaded.
        if (attendanceRulesBean != null) {
            if (attendanceRulesBean.getTime() != null && attendanceRulesBean.getTime().hasTimeDetail()) {//开启了考勤
                alermInitTime(attendanceRulesBean.getTime().getBegin(), attendanceRulesBean.getTime().getEnd());
            }
        }
    }

    public void deInit() {
        alermDeInitTime();
    }

    /**
     * The hander preference records that the flag has been set once. The first call always stores
     * show and sets hander, and later calls change the flag only when byme is true. Example: a
     * first call (false, false) stores false, a later (true, false) is ignored, and (true, true)
     * stores true.
     */
    public void set_notify_show_warn(boolean show, boolean byme) {
        boolean hander = app.getPerfer().getBoolean("notify_show_hander_" + app.getCid() + "_" + app.getUid(), false);
        if (!hander || byme) {
            NOTIFY_SHOW_WRAN = show;
            app.getPerfer().edit().putBoolean("notify_show_warn_" + app.getCid() + "_" + app.getUid(), show).commit();
            if (!hander)
                app.getPerfer().edit().putBoolean("notify_show_hander_" + app.getCid() + "_" + app.getUid(), true).commit();
        }
    }

    /**
     * Runs only when getCid() and getUid() are both positive, and does nothing when the leave
     * preference is true. Today's DAY_OF_WEEK (Sunday 1 to Saturday 7) must appear among the
     * rule's time details. Type 10001 then opens the alert only if no sign-in is recorded between
     * today's start and ten minutes from now, and any other type opens it as 10002.
     */
    public void doSignAlert(Context context, int type) {
        if (app.getCid() > 0 && app.getUid() > 0) {
            try{
               NOTIFY_SHOW_WRAN  = app.getPerfer().getBoolean("notify_show_warn_" + app.getCid() + "_" + app.getUid(), false);
            }catch (Exception e){
                MyLogger.getLogger(TAG).e("init alarm  checkin  error!");
            }
        if (NOTIFY_SHOW_WRAN) {
            boolean leave = app.getPerfer().getBoolean("is_leave" + app.getCid() + "_" + app.getUid(), false);
            if (!leave) {
                AttendanceRulesBean attendanceRulesBean = null;
                if (attendanceRulesBean != null) {
                    if (attendanceRulesBean.getTime() != null && attendanceRulesBean.getTime().hasTimeDetail()) {//开启了考勤

                        Calendar c = Calendar.getInstance();
                        int day = c.get(Calendar.DAY_OF_WEEK);
                        for (AttendanceRulesBean.TimeBean.TimeDetailsBean timeDetailsBean : attendanceRulesBean.getTime().getTime_details()) {
                            if (timeDetailsBean.getWeek_day() == day) {
                                if (type == 10001) {
                                    if (!checkIfSignIn(System.currentTimeMillis() + 600000)) {
                                        AttendanceAlertActivty.startActivity(context, 10001);
                                    }
                                } else {
                                    AttendanceAlertActivty.startActivity(context, 10002);
                                }
                                // Stops at the first matching day, so one call opens at most one
                                // alert.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }}

    /**
     * Rebuilds the same action and request codes that alermInitTime uses so that cancel matches
     * the scheduled alarms. PendingIntent matching ignores extras, so only the request codes
     * 100001 and 100002 tell the two apart.
     */
    private void alermDeInitTime() {
        Intent inIntent = new Intent(RECEIVER_ATTENDANCE_OF_TASK);
        inIntent.putExtra(INTENT_PERMISSION, "YOUR_INTENT_PERMISSION_TOKEN");
        inIntent.putExtra("attendanceAlermType", 10001);
        PendingIntent pendingInIntent = PendingIntent.getBroadcast(app.getApplication(),
                100001, inIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent outIntent = new Intent(RECEIVER_ATTENDANCE_OF_TASK);
        outIntent.putExtra(INTENT_PERMISSION, "YOUR_INTENT_PERMISSION_TOKEN");
        outIntent.putExtra("attendanceAlermType", 10002);
        PendingIntent pendingOutIntent = PendingIntent.getBroadcast(app.getApplication(),
                100002, outIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) app.getApplication().getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingInIntent);
        alarmManager.cancel(pendingOutIntent);
    }
    /**
     * begin and end are expected as HH:mm, since ":00" is appended before parsing with yyyy-MM-dd
     * HH:mm:ss. Any earlier schedule for these two PendingIntents is cancelled before the new one
     * is set.
     */
    private void alermInitTime(String begin, String end) {
        Intent inIntent = new Intent(RECEIVER_ATTENDANCE_OF_TASK);
        inIntent.putExtra(INTENT_PERMISSION, "YOUR_INTENT_PERMISSION_TOKEN");
        inIntent.putExtra("attendanceAlermType", 10001);
        PendingIntent pendingInIntent = PendingIntent.getBroadcast(app.getApplication(),
                100001, inIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent outIntent = new Intent(RECEIVER_ATTENDANCE_OF_TASK);
        outIntent.putExtra(INTENT_PERMISSION, "YOUR_INTENT_PERMISSION_TOKEN");
        outIntent.putExtra("attendanceAlermType", 10002);
        PendingIntent pendingOutIntent = PendingIntent.getBroadcast(app.getApplication(),
                100002, outIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) app.getApplication().getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingInIntent);
        alarmManager.cancel(pendingOutIntent);

        // 计算闹钟的时间
        String beginTime = DateUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + begin + ":00";
        // Example: begin "08:30" becomes today 08:30:00 minus 600000 ms, which is 08:20. If it is
        // already 09:00, the check below adds 86400000 ms, so the first alarm fires at 08:20
        // tomorrow and then repeats daily.
        long time = com.evrerel.ercs.tech.util.date.DateUtils.parse(beginTime, "yyyy-MM-dd HH:mm:ss") - 600000;// 10m前
        if (System.currentTimeMillis() > time) {
            time += 24 * 60 * 60 * 1000;
        }
        MyLogger.getLogger(TAG).d("AttendanceMgr parse attendanceAlerm, beginTime=" + beginTime);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, 24 * 60 * 60 * 1000, pendingInIntent);

        String endTime = DateUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + end + ":00";
        // The end alarm has no offset: it fires at the end time itself and moves to tomorrow the
        // same way when that time has already passed.
        time = com.evrerel.ercs.tech.util.date.DateUtils.parse(endTime, "yyyy-MM-dd HH:mm:ss");
        if (System.currentTimeMillis() > time) {
            time += 24 * 60 * 60 * 1000;
        }
        MyLogger.getLogger(TAG).d("AttendanceMgr parse attendanceAlerm, endtime=" + endTime);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, 24 * 60 * 60 * 1000, pendingOutIntent);
    }

    /**
     * Reads the last sign-in time in millis, stored as a string under
     * "<cid>_<uid>_ATTENDANCE_SIGN_TIME". An empty value means not signed in, and a non-numeric
     * value makes parseLong throw. Example: with time = 08:20 plus ten minutes, a sign-in at 08:05
     * today counts but one from yesterday does not.
     */
    private boolean checkIfSignIn(long time) {
        boolean signin = false;
        String signinstr = app.getPerfer().getString(app.getCid() + "_" + app.getUid() + "_ATTENDANCE_SIGN_TIME", "");
        if (!TextUtils.isEmpty(signinstr)) {
            Long signinTime = Long.parseLong(signinstr);
            long today = getTodayZero();
            if (signinTime >= today && signinTime <= time)
                signin = true;
        }
        return signin;
    }


    /**
     * Returns today's 00:00:01.000 in Asia/Shanghai rather than the device zone, because SECOND is
     * set to 1. A sign-in stamped exactly at midnight therefore falls before it.
     */
    public static long getTodayZero() {
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 1);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
