/*
 * Schedules the next mail poll. When it receives the RECEIVER_POLL_SERVICE broadcast that
 * MailPollService sends after a check, it sets a one-shot wake-up alarm that sends START_SERVICE
 * to MailPollService fifteen minutes later.
 */
package com.evrerel.ercs.k9mail_library.mail.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.service.CoreReceiver;

public class MailPullReceiver extends CoreReceiver {
    private final static String TAG = "MailPullReceiver";

    public final static String RECEIVER_POLL_SERVICE = "com.evrerel.ercs.hwq.receiver_restart_pollservice";

    @Override
    public Integer receive(Context context, Intent i, Integer wakeLockId) {
        MyLogger.getLogger(TAG).d("Poll receiver receive something");
        if (RECEIVER_POLL_SERVICE.equals(i.getAction())) {

            // For the poll action the method returns null instead of the id it was given; any
            // other action passes the id back unchanged.
            wakeLockId = null;


            Intent intent = new Intent(context, MailPollService.class);
            intent.setAction(MailPollService.START_SERVICE);
            PendingIntent alarmSender = PendingIntent.getService(context,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


            // 15 * 60 * 1000L is 900,000 ms, or fifteen minutes of wall-clock time, and RTC_WAKEUP
            // wakes the device when it is due. Setting an alarm with an equal PendingIntent
            // replaces the one already pending, so repeated broadcasts keep a single scheduled
            // poll.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 15 * 60 * 1000L, alarmSender);
        }
        return wakeLockId;
    }
}
