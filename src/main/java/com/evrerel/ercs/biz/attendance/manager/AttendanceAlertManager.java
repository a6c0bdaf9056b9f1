/*
 * Schedules daily repeating reminder alarms from the user's sign-in rule and, when one fires,
 * decides whether to open the reminder screen. init must run first: it loads the rule into the
 * shared signinRule field, works out the next trigger time for start of work, end of work, and the
 * start and end of the midday break, then hands four broadcast intents to AlarmManager.
 * doSignAlert receives the alarm's type code and does nothing until init has stored a rule. It
 * also skips the screen in do-not-disturb mode, on non-work days, or when a start-of-work sign-in
 * is already recorded today.
 */
package com.evrerel.ercs.biz.attendance.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.biz.attendance.activity.AttendanceAlertActivty;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.util.SharedAccountPrefUtil;
import com.evrerel.ercs.tech.util.date.DateUtils;

import java.util.Calendar;

/**
 * 考勤打卡功能中心
 */
public class AttendanceAlertManager {
    private static final String TAG = "AttendanceAlertManager";
    /**
     * Lazily created single instance; it keeps signinRule between init and later doSignAlert
     * calls.
     */
    private static AttendanceAlertManager INSTANCE = null;
    public static final String RECEIVER_ATTENDANCE_OF_TASK = "com.evrerel.ercs.hwq.receiver_attendance_task";
    public static final String INTENT_PERMISSION = "i_permission";
    private Signin.SigninRule signinRule;
    /**
     * Holds the value last read in doSignAlert; 1 means reminders are muted.
     */
    public static long NOTIFY_SHOW_WRAN = 0;

    public static synchronized AttendanceAlertManager getInstance() {
        synchronized (AttendanceAlertManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new AttendanceAlertManager();
            }
        }
        return INSTANCE;
    }

    private AttendanceAlertManager() {
    }

    public void init() {
        final IMain app = MediatorHelper.getModuleApi(IMain.class);
        // With no rule there is nothing to schedule, and signinRule stays null, which also makes
        // doSignAlert return early.
        signinRule = AttendanceDataHelper.getRule().getRule();
        if (signinRule == null) {
            return;
        }
        //上班提醒
        Intent alermOnIntent = new Intent(RECEIVER_ATTENDANCE_OF_TASK);
        alermOnIntent.putExtra(INTENT_PERMISSION, "23r89yf8h234yr823y89");
        alermOnIntent.putExtra("attendanceAlermType", 10001);
        // Each reminder uses its own request code, so the four PendingIntents stay distinct
        // although they share one action; FLAG_UPDATE_CURRENT refreshes the extras of one that
        // already exists.
        PendingIntent alermOnPendingIntent = PendingIntent.getBroadcast(app.getApplication(), 100001, alermOnIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //下班提醒
        Intent alermOffIntent = new Intent(RECEIVER_ATTENDANCE_OF_TASK);
        alermOffIntent.putExtra(INTENT_PERMISSION, "23r89yf8h234yr823y89");
        alermOffIntent.putExtra("attendanceAlermType", 10002);
        PendingIntent alermOffPendingIntent = PendingIntent.getBroadcast(app.getApplication(), 100002, alermOffIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //午休开始提醒
        Intent alermNapBeginIntent = new Intent(RECEIVER_ATTENDANCE_OF_TASK);
        alermNapBeginIntent.putExtra(INTENT_PERMISSION, "23r89yf8h234yr823y89");
        alermNapBeginIntent.putExtra("attendanceAlermType", 10003);
        PendingIntent alermNapBeginPendingIntent = PendingIntent.getBroadcast(app.getApplication(), 100003, alermNapBeginIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //午休结束提醒
        Intent alermNapEndIntent = new Intent(RECEIVER_ATTENDANCE_OF_TASK);
        alermNapEndIntent.putExtra(INTENT_PERMISSION, "23r89yf8h234yr823y89");
        alermNapEndIntent.putExtra("attendanceAlermType", 10004);
        PendingIntent alermNapEndPendingIntent = PendingIntent.getBroadcast(app.getApplication(), 100004, alermNapEndIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The rule's time is appended to today's date with seconds added, so it must be in HH:mm
        // form to match the parse pattern. Example: an on-time of 09:00 gives today 09:00:00,
        // moved to 08:50; if it is already 10:00, the first alarm is tomorrow at 08:50.
        String beginTimeStr = DateUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + signinRule.getOnTime() + ":00";
        long beginTime = DateUtils.parse(beginTimeStr, "yyyy-MM-dd HH:mm:ss");//获取未来每天值班开始的时间戳
        beginTime -= 10 * 60 * 1000;//上班提醒在10分钟前提醒用户
        // AlarmManager fires a trigger time that has already passed right away, so a time already
        // past today is moved one day on.
        if (System.currentTimeMillis() > beginTime) {
            beginTime += 24 * 60 * 60 * 1000;
        }
        MyLogger.getLogger(TAG).d("parse attendanceAlerm, beginTime=" + beginTimeStr);

        String endTimeStr = DateUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + signinRule.getOffTime() + ":00";
        long endTime = DateUtils.parse(endTimeStr, "yyyy-MM-dd HH:mm:ss");//获取未来每天值班结束的时间戳
        // End of work and the start of the break fire at the exact rule time, with no ten-minute
        // lead.
        if (System.currentTimeMillis() > endTime) {
            endTime += 24 * 60 * 60 * 1000;
        }
        MyLogger.getLogger(TAG).d("parse attendanceAlerm, endtime=" + endTimeStr);

        String napBeginTimeStr = DateUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + signinRule.getNoonStart() + ":00";
        long napBeginTime = DateUtils.parse(napBeginTimeStr, "yyyy-MM-dd HH:mm:ss");//获取未来每天午休开始的时间戳
        if (System.currentTimeMillis() > napBeginTime) {
            napBeginTime += 24 * 60 * 60 * 1000;
        }
        MyLogger.getLogger(TAG).d("parse attendanceAlerm, NapBeginTime=" + napBeginTimeStr);

        String napEndTimeStr = DateUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + signinRule.getNoonEnd() + ":00";
        long napEndTime = DateUtils.parse(napEndTimeStr, "yyyy-MM-dd HH:mm:ss");//获取未来每天午休结束的时间戳
        napEndTime -= 10 * 60 * 1000;//午休结束提醒在10分钟前提醒用户
        if (System.currentTimeMillis() > napEndTime) {
            napEndTime += 24 * 60 * 60 * 1000;
        }
        MyLogger.getLogger(TAG).d("parse attendanceAlerm, NapEndTime=" + napEndTimeStr);

        StartAppSystemReceiver(alermOnPendingIntent, alermOffPendingIntent, alermNapBeginPendingIntent, alermNapEndPendingIntent, beginTime, endTime, napBeginTime, napEndTime);
    }

    private void StartAppSystemReceiver(PendingIntent begin, PendingIntent end, PendingIntent napBegin, PendingIntent napEnd, long beginTime, long endTime, long napBeginTime, long napEndTime) {
        IMain app = MediatorHelper.getModuleApi(IMain.class);
        AlarmManager alarmManager = (AlarmManager) app.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Each PendingIntent is cancelled before it is rescheduled, so calling init again replaces
        // the alarms instead of stacking them; the start-of-work alarm is set for every rule type.
        alarmManager.cancel(begin);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, beginTime, AlarmManager.INTERVAL_DAY, begin);
        alarmManager.cancel(end);
        alarmManager.cancel(napBegin);
        alarmManager.cancel(napEnd);
        // Type 2 keeps only the start-of-work alarm, type 1 gets all four, and any other type gets
        // start and end of work.
        if (signinRule.getType() != 2) {//只在有上下班设置下提醒闹钟
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, endTime, AlarmManager.INTERVAL_DAY, end);
            if (signinRule.getType() == 1) {//只在有上下班，有中午休息时间设置下提醒闹钟
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, napBeginTime, AlarmManager.INTERVAL_DAY, napBegin);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, napEndTime, AlarmManager.INTERVAL_DAY, napEnd);
            }
        }
    }

    public void doSignAlert(final Context context, int typeStatut) {
        NOTIFY_SHOW_WRAN = SharedAccountPrefUtil.getLong(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId() + "", "set_attendance_reminder");
        if (NOTIFY_SHOW_WRAN == 1) {//免打扰模式
            return;
        }
        if (signinRule == null) {
            return;
        }
        //获取当前时间（星期）
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each work-day entry is unboxed
        // and compared with it, so the list only matches days given in that numbering.
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        //判断当前时间是否是工作时间
        boolean isWorkTime = false;
        for (Integer WorkDay : signinRule.getWorkDayList()) {
            if (WorkDay == week) {
                isWorkTime = true;
                break;
            }
        }

        if (!isWorkTime) {//当前时间不是工作时间
            return;
        }

        if (typeStatut == 10001) {
            // The alarm fires ten minutes before on-time, so now plus ten minutes is used as the
            // on-time limit for the sign-in check. Only this type is checked; the other codes open
            // the screen directly, and any code other than 10001 to 10003 is treated as 10004.
            if (!checkIfSignIn(System.currentTimeMillis() + 10 * 60 * 1000, 10001)) {//上班打卡是否签过到
                AttendanceAlertActivty.startActivity(context, 10001);
            }
        } else if (typeStatut == 10002) {
            AttendanceAlertActivty.startActivity(context, 10002);
        } else if (typeStatut == 10003) {
            AttendanceAlertActivty.startActivity(context, 10003);
        } else {
            AttendanceAlertActivty.startActivity(context, 10004);
        }
    }

    /**
     * 判断用户是否签到成功
     */
    private boolean checkIfSignIn(long beginTime, int type) {
        IMain app = MediatorHelper.getModuleApi(IMain.class);
        boolean result;
        // Last sign-in time in milliseconds, stored per company and user id; an absent value
        // counts as not signed in.
        String temp = app.getPerfer().getString(app.getCid() + "_" + app.getUid() + "_ATTENDANCE_SIGN_TIME", "");
        if (TextUtils.isEmpty(temp)) {
            result = false;
        } else {
            // A stored value that is not a number makes parseLong throw NumberFormatException.
            Long signTime = Long.parseLong(temp);
            long todayZero = AttendanceMgr.getTodayZero();
            if (type == 10001) {
                // Start of work counts as signed when the time falls today between midnight and
                // the on-time limit, both ends included.
                result = signTime >= todayZero && signTime <= beginTime;
            } else {
                Signin.SigninRule rule = AttendanceDataHelper.getRule().getRule();
                String napBeginTimeStr = DateUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + rule.getNoonStart() + ":00";
                String napEndTimeStr = DateUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + rule.getNoonEnd() + ":00";
                long napBeginTime = DateUtils.parse(napBeginTimeStr, "yyyy-MM-dd HH:mm:ss");//今天午休开始的时间戳
                long napEndTime = DateUtils.parse(napEndTimeStr, "yyyy-MM-dd HH:mm:ss");//今天午休结束的时间戳
                // Other types count a sign-in after today's break start and up to its end, using a
                // freshly loaded rule.
                result = signTime >= todayZero && signTime <= napEndTime && signTime > napBeginTime;
            }
        }
        return result;
    }
}
