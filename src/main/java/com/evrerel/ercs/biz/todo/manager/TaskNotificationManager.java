/*
 * Posts task notifications through the system NotificationManager and can later cancel all of them
 * at once, reading the receive, detail, sound and vibrate switches from the main module API each
 * time. A single instance keeps the application context and a list of the notifications it has
 * posted. showTaskNotification adds an entry to that list and posts under that entry's id.
 * clearTaskNotification cancels every listed id and empties the list. explainDynamic builds the
 * detailed text from a contact name plus either a message-kind suffix or a task-change phrase.
 */
package com.evrerel.ercs.biz.todo.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.biz.todo.R;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.image.BitmapUtil;
import com.evrerel.ercs.tech.view.app.BaseNotificationManager;

import java.util.ArrayList;
import java.util.List;

public class TaskNotificationManager extends BaseNotificationManager {

    /**
     * Lazily created in getInstance with a check before and inside the class lock, so concurrent
     * first calls build one instance.
     */
    private static TaskNotificationManager mNotificationManager;
    /**
     * Holds the application context, so the long-lived instance does not keep an activity.
     */
    private Context context;

    private static final String TAG = "TaskNotificationManager";
    /**
     * Entries are kept in posting order; the last entry's id is the base for the next one.
     */
    private List<NotifItem> notifItemList = new ArrayList<>();

    private TaskNotificationManager(Context mContext) {
        context = mContext;
    }

    public static TaskNotificationManager getInstance(Context context) {
        if (mNotificationManager == null) {
            synchronized (TaskNotificationManager.class) {
                if (mNotificationManager == null)
                    mNotificationManager = new TaskNotificationManager(context.getApplicationContext());
            }
        }
        return mNotificationManager;
    }

    public void clearTaskNotification(){
        MyLogger.getLogger(TAG).d("clearTaskNotification");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (NotifItem item:notifItemList) {
            manager.cancel(item.notifId);
        }
        // Emptying the list after cancelling makes the next posted id start again at 1000.
        notifItemList.clear();
    }

    public void showTaskNotification(long taskId, String taskTitle, int currentUpdateSize, String uid, String content, Integer msgType, Integer type) {
        // With receiving switched off nothing happens: no entry is recorded and nothing is posted.
        if (MediatorHelper.getModuleApi(IMain.class).getNotifyReceive()) {
            NotifItem item = new NotifItem();
            // Ids count up from the last entry, for example an empty list gives 1000 and a last id
            // of 1002 gives 1003.
            item.notifId = notifItemList.size() > 0 ? notifItemList.get(notifItemList.size() - 1).notifId + 1 : 1000;
            item.size = currentUpdateSize;
            item.changeId = String.valueOf(taskId);

            notifItemList.add(item);

            // A count of 1 adds no prefix, while a count of 3 gives "[3条]" in front of the detail
            // or the fixed text.
            String title = (item.size == 1 ? "" : "[" + item.size + "条]")
                    + (MediatorHelper.getModuleApi(IMain.class).getNotifyShowDetail() ? explainDynamic(context, uid, content, msgType, type) : "任务消息");

            // The task title is shown only when showing details is enabled; otherwise a fixed
            // label is used.
            Notification.Builder status = new Notification.Builder(context)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapUtil.drawableToBitmap(context.getResources().getDrawable(R.drawable.public_task_notify_big)))
                    .setSmallIcon(R.drawable.public_notify_small)
                    .setContentTitle(MediatorHelper.getModuleApi(IMain.class).getNotifyShowDetail() ? taskTitle : "任务")
                    .setContentText(title)
                    .setTicker(title)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH);

            // Lights are always on; sound and vibrate are ORed in per setting, so both enabled
            // gives lights, sound and vibrate together.
            int defaults = Notification.DEFAULT_LIGHTS;
            if (MediatorHelper.getModuleApi(IMain.class).getNotifyVoice()) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            if (MediatorHelper.getModuleApi(IMain.class).getNotifyVibrate()) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            status.setDefaults(defaults);
            // build intent
            Intent intentToShowDetail = new Intent("com.evrerel.ercs.hwq.receiver_notif_task");
            // The receiver gets the task id as a long extra, together with notification type 0.
            intentToShowDetail.putExtra("task_id", taskId);
            intentToShowDetail.putExtra("notification_type", 0);
            // The notification id is used as the request code, so each notification here keeps
            // its own PendingIntent and its own task_id extra.
            PendingIntent pIntentForward = PendingIntent.getBroadcast(context, item.notifId, intentToShowDetail, PendingIntent.FLAG_UPDATE_CURRENT);
            status.setContentIntent(pIntentForward);

            // notification
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting under the recorded id is what lets clearTaskNotification cancel this
            // notification later.
            manager.notify(item.notifId, status.build());
        }
    }

    /**
     * Returns "" when data, msgType or type is null. Otherwise it gives the contact's name, if one
     * is found, followed by a suffix. When type is 0, msgType picks the suffix: codes 3, 2 and 1
     * add a string resource, 0 adds ": " and the text, and any other code adds nothing. Any other
     * type treats data as a change code instead; for example, type 1 with data "5" gives the name
     * followed by the phrase for code 5.
     */
    private static String explainDynamic(Context mContext, String userId, String data, Integer msgType, Integer type) {
        if (data == null || msgType == null || type == null) {
            return "";
        }
        // An unknown userId gives no contact, and the text then starts straight with the suffix.
        Contact c = ContactDaoHelper.getInstance().getDataById(userId);
        StringBuffer strBuff = new StringBuffer();
        if (c != null) {
            strBuff.append(c.getName());
        }
        // Comparing an Integer with an int literal unboxes it, so this is a value comparison.
        if (type == 0) {
            if (msgType == 3) {
                /*文件信息*/
                strBuff.append(mContext.getResources().getString(R.string.task_send_file));

            } else if (msgType == 2) {
                /*图片信息*/
                strBuff.append(mContext.getResources().getString(R.string.task_send_image));
            } else if (msgType == 1) {
                /*音频信息*/
                strBuff.append(mContext.getResources().getString(R.string.task_send_voice));
            } else if (msgType == 0) {
                /*文字信息*/
                strBuff.append(": ");
                strBuff.append(data);
            } else {
                strBuff.append("");
            }
        } else {
            /*任务变更操作*/
            if (data.length() == 1) {
                // A single character that is not in this chain falls through to the generic change
                // phrase at the end.
                if (data.equals("0")) {
                    strBuff.append("修改了内容");
                } else if (data.equals("1")) {
                    strBuff.append("增加了描述");
                } else if (data.equals("2")) {
                    strBuff.append("修改了描述");
                } else if (data.equals("3")) {
                    strBuff.append("修改了成员");
                } else if (data.equals("4")) {
                    strBuff.append("退出了任务");
                } else if (data.equals("5")) {
                    strBuff.append("修改了截止时间");
                } else if (data.equals("7")) {
                    strBuff.append("添加了截止时间");
                } else if (data.equals("6")) {
                    strBuff.append("归档了任务");
                } else if (data.equals("8")) {
                    strBuff.append("添加了附件");
                } else {
                    strBuff.append("修改了任务");
                }
            } else {
                // Any data that is not exactly one character long gets this batch phrase.
                strBuff.append("批量操作了");
            }
        }

        return strBuff.toString();
    }

    /**
     * Only notifId is read again in this class, for id derivation and cancelling.
     */
    private class NotifItem {
        public int notifId = 0;
        public String changeId;
        public int size = 0;
    }
}
