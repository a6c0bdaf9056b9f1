/*
 * Handles the attendance broadcast. When the action matches RECEIVER_ATTENDANCE_OF_TASK and the
 * extra under INTENT_PERMISSION equals a fixed string, it passes the context and the
 * "attendanceAlermType" extra to AttendanceAlertManager's doSignAlert. It ignores any other action
 * or permission value, and it swallows every exception thrown while handling.
 */
package com.evrerel.ercs.yqx.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrerel.ercs.biz.attendance.manager.AttendanceAlertManager;
import com.evrerel.ercs.tech.aop.annotation.DebugLog;
import com.evrerel.ercs.tech.log.MyLogger;

/*
接受系统发送的Receiver，做一些定时任务
 */
@DebugLog
public class AppSystemReceiver extends BroadcastReceiver {

    /**
     * Extra key whose string value must equal the fixed string checked in onReceive before any
     * alert runs.
     */
    public static final String INTENT_PERMISSION = "i_permission";
    public static final String RECEIVER_ATTENDANCE_OF_TASK = "com.evrerel.ercs.hwq.receiver_attendance_task"; // 考勤上班提醒

    private static final String TAG = "AppSystemReceiver";

    public AppSystemReceiver() {
    }

    @Override public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            if (RECEIVER_ATTENDANCE_OF_TASK.equals(action)) {
                MyLogger.getLogger(TAG).d("AppSystemReceiver::doTimeMisAction");
                String permission = intent.getStringExtra(INTENT_PERMISSION);
                // 只处理带有约定口令的广播
                if ("23r89yf8h234yr823y89".equals(permission)) {
                    MyLogger.getLogger(TAG).d("AppSystemReceiver::attendanceAlerm, type=" + intent.getIntExtra("attendanceAlermType", 10000));
                    // A missing type extra reaches doSignAlert as the default 10000, the same
                    // default the log line shows.
                    AttendanceAlertManager.getInstance().doSignAlert(context,intent.getIntExtra("attendanceAlermType", 10000));
                }
            }

        } catch (Exception e) {
            // 忽略处理过程中的异常
        }
    }
}
