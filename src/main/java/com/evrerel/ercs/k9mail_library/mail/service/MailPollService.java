/*
 * Runs a repeating mail poll as a started service. A START_SERVICE command registers the inner
 * Listener with the shared MessagingController and begins a mail check. When that check finishes
 * or fails, the listener unregisters itself, broadcasts to MailPullReceiver, which schedules the
 * next START_SERVICE fifteen minutes later, and stops the service. A STOP_SERVICE command breaks
 * the cycle by clearing the controller's listener and cancelling the pending alarm. The
 * controller's check-mail listener slot is the shared state: while it holds a listener, another
 * start only records its startId and does not begin a second check.
 */
package com.evrerel.ercs.k9mail_library.mail.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.evrerel.ercs.k9mail_library.mail.account.MailAccount;
import com.evrerel.ercs.k9mail_library.mail.controller.MessagingController;
import com.evrerel.ercs.k9mail_library.mail.controller.MessagingListener;
import com.evrerel.ercs.tech.log.MyLogger;

import java.util.HashMap;
import java.util.Map;

public class MailPollService extends Service {
    public final static String START_SERVICE = "com.evrerel.ercs.hwq.MailPollService.startService";


    public final static String STOP_SERVICE = "com.evrerel.ercs.hwq.MailPollService.stopService";


    private static final String TAG = "MailPollService";

    private Listener mListener = new Listener();


    /**
     * 开启查询邮件
     *
     * @param context
     */
    public static void startService(Context context) {
        Intent i = new Intent();
        i.setClass(context, MailPollService.class);
        i.setAction(START_SERVICE);
        context.startService(i);
    }

    /**
     * 停止查询邮件
     *
     * @param context
     */
    public static void stopService(Context context) {
        Intent i = new Intent();
        i.setClass(context, MailPollService.class);
        i.setAction(STOP_SERVICE);
        // The stop request is also sent through startService, so it reaches onStartCommand, which
        // clears the listener and cancels the alarm before the service ends.
        context.startService(i);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.getLogger(TAG).d("PollService on startCommand,startId:" + startId + "action is:" + intent.getAction());
        if (START_SERVICE.equals(intent.getAction())) {
            MessagingController controller = MessagingController.getInstance(getApplication());
            // The cast assumes that any listener the controller holds was set by this service.
            Listener listener = (Listener) controller.getCheckMailListener();

            // A null slot means no check is running, so a new check starts. Otherwise the running
            // check's listener is reused, so overlapping start commands never run checkMail twice
            // at once.
            if (listener == null) {
                mListener.setStartId(startId);
                controller.setCheckMailListener(mListener);
                controller.checkMail(this, null, false, false, null);
            } else {
                listener.setStartId(startId);
            }

        } else if (STOP_SERVICE.equals(intent.getAction())) {
            // The next poll's alarm is cancelled, and a check still running no longer arms one.
            MessagingController.getInstance(getApplication()).setCheckMailListener(null);
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getService(this, 0,
                    new Intent(this, MailPollService.class).setAction(START_SERVICE), PendingIntent.FLAG_UPDATE_CURRENT));
            // The alarm cancelled just above matches the one MailPullReceiver sets because both
            // PendingIntents use request code 0, this service class and the START_SERVICE action.
            stopSelf();
        }
        MyLogger.getLogger(TAG).d("PollService on startCommand,START_NOT_STICKY:");
        // With START_NOT_STICKY, a service killed by the system is not recreated, so the next poll
        // comes only from the alarm or a new start call.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        MyLogger.getLogger(TAG).d("PollService on Destroy");
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class Listener extends MessagingListener {
        Map<String, Integer> accountsChecked = new HashMap<>();
        /**
         * Holds -1 until onStartCommand stores the startId of the command that began or joined the
         * current check.
         */
        private int startId = -1;

        public int getStartId() {
            return startId;
        }

        public void setStartId(int startId) {
            this.startId = startId;
        }

        /**
         * Clearing the controller's listener first lets the next START_SERVICE begin a fresh
         * check. The broadcast then arms the next poll, unless STOP_SERVICE cleared the listener
         * meanwhile, and stopSelf() ends the service whatever startId was stored.
         */
        private void release() {
            // This must be read before the next line clears the slot; read afterwards, the
            // comparison would always be false and the poll would never be rescheduled.
            boolean polling = MessagingController.getInstance(getApplication()).getCheckMailListener() == this;
            MessagingController.getInstance(getApplication()).setCheckMailListener(null);
            if (polling) {
                Intent i = new Intent();
                i.setClass(getApplication(), MailPullReceiver.class);
                i.setAction(MailPullReceiver.RECEIVER_POLL_SERVICE);
                getApplication().sendBroadcast(i);
                MyLogger.getLogger(TAG).d("PollService send pull broadcast");
            }
            stopSelf();
        }

        @Override
        public void checkMailStarted(Context context, MailAccount account) {
            // Runs at the start of each check, so every run begins with an empty map.
            accountsChecked.clear();
        }

        @Override
        public void checkMailFailed(Context context, MailAccount account, String reason) {
            release();
        }

        @Override
        public void checkMailFinished(Context context, MailAccount account) {
            MyLogger.getLogger(TAG).d("PollService checkMailFinished");
            release();
        }


        @Override
        public void synchronizeMailboxFinished(MailAccount account, String folder, int totalMessagesInMailbox, int numNewMessages) {
            // isNotifyNewMail always returns true, so each synchronized folder's totals are logged
            // at error level.
            if (isNotifyNewMail()) {
                MyLogger.getLogger(TAG).e("Poll there is totalMessage:" + totalMessagesInMailbox + ",new Message:" + numNewMessages + " in refresh!");
            }
        }

        private boolean isNotifyNewMail() {
            return true;
        }
    }
}
