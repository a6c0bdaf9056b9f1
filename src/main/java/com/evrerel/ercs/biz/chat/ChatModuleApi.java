/*
 * Implements IChat for the chat module. It draws group and conference avatars through
 * HeadImgCreate and forwards conversation and message writes to their DAO helpers. It also posts
 * and cancels system notifications keyed by title. showNotification records each posted title with
 * its id in notifyIds, and cancelNotificationByTitle uses that record to cancel by the same tag
 * and id. Both access the map only while holding its lock.
 */
package com.evrerel.ercs.biz.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.evrerel.ercs.biz.chat.daohelper.ConversationDaoHelper;
import com.evrerel.ercs.biz.chat.daohelper.MessageDaoHelper;
import com.evrerel.ercs.biz.contact.util.HeadImgCreate;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IChat;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.view.app.BaseNotificationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Module entry point for IChat. Its notifications: one per title, with the caller's id, which is
 * also the notification_type its tap hands NotifClickReceiver (e.g. 15, work report). The settings
 * of IMain decide whether one is posted, with its text, sound and vibration. The members no caller in
 * the build uses keep to the chat's own tables.
 */
public final class ChatModuleApi implements IChat {
    private static final String TAG = "ChatModuleApi";

    /** Title of each posted notification -> its id, for cancelNotificationByTitle. */
    private final Map<String, Integer> notifyIds = new HashMap<>();

    /**
     * obj must be a GroupEQ; any other type fails the cast with ClassCastException.
     */
    @Override
    public void showGroupIcon(Context cxt, ImageView imageView, Object obj) {
        GroupEQ group = (GroupEQ) obj;
        HeadImgCreate.getAvatarBitmap(cxt, imageView, group.getPortrait(), group.getSubject());
    }

    @Override
    public void showConfMutiIcon(Context context, ImageView imageView, String username, String confName) {
        // No portrait is passed, so the avatar is built from the conference name alone.
        HeadImgCreate.getAvatarBitmap(context, imageView, null, confName);
    }

    @Override
    public void cancelNotificationByTitle(Context appCtx, String conversationId) {
        // The title is removed from the map before cancelling, so a second call for the same title
        // does nothing.
        Integer id;
        synchronized (notifyIds) {
            id = notifyIds.remove(conversationId);
        }
        if (id != null) {
            MyLogger.getLogger(TAG).d("cancelNotificationByTitle " + conversationId);
            ((NotificationManager) appCtx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(conversationId, id);
        }
    }

    /** The callers pass the notification's title as dispictureUrl and its text as abstract_. */
    @Override
    public void showNotification(Context appCxt, String dispictureUrl, String abstract_, int notifyId) {
        IMain main = MediatorHelper.getModuleApi(IMain.class);
        // With notifications switched off, nothing is posted and the title is not recorded.
        if (!main.getNotifyReceive()) {
            return;
        }
        Context context = appCxt.getApplicationContext();
        // With details switched off, a fixed generic text replaces the message text for both the
        // content and the ticker.
        String text = main.getNotifyShowDetail() ? abstract_ : "收到一条新消息";
        Notification.Builder builder = new Notification.Builder(context)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.public_notify_small)
                .setContentTitle(dispictureUrl)
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH);
        // Lights are always on. Sound and vibration are OR-ed in by setting: sound on and vibrate
        // off gives DEFAULT_LIGHTS | DEFAULT_SOUND.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (main.getNotifyVoice()) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (main.getNotifyVibrate()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);

        Intent intent = new Intent(BaseNotificationManager.RECEIVER_NOTIF_OF_TASK);
        // Restricting the broadcast to this package means only the app's own receivers get the
        // tap.
        intent.setPackage(context.getPackageName());
        intent.putExtra(DbConstants.NotificationContants.NOTIFICATION_TYPE, notifyId);
        // notifyId is also the request code. A later post with the same id reuses that
        // PendingIntent and FLAG_UPDATE_CURRENT updates its extras. FLAG_IMMUTABLE keeps the
        // extras from being changed by whoever fires it.
        builder.setContentIntent(PendingIntent.getBroadcast(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        synchronized (notifyIds) {
            // Posting the same title again overwrites the stored id, so only the latest id for a
            // title is kept for cancelling.
            notifyIds.put(dispictureUrl, notifyId);
        }
        MyLogger.getLogger(TAG).d("showNotification " + notifyId + " " + dispictureUrl);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(dispictureUrl, notifyId, builder.build());
    }

    @Override
    public void postConversationEvent() {
    }

    @Override
    public void showContactDetailByUid(Context context, long uid) {
    }

    @Override
    public <T> T getConversationByType(int type) {
        // Always returns null.
        return null;
    }

    @Override
    public <T> boolean updateConversation(T conversation) {
        // Returns true once the DAO call returns; conversation must be a Conversation.
        ConversationDaoHelper.getInstance().updateData((Conversation) conversation);
        return true;
    }

    @Override
    public void deleteConversation(String conv_id) {
        ConversationDaoHelper.getInstance().deleteData(conv_id);
    }

    @Override
    public <T> void addConversation(T conversation) {
        ConversationDaoHelper.getInstance().insertData((Conversation) conversation);
    }

    @Override
    public void notifyConvDataChanged(int type) {
    }

    @Override
    public <T> void updateMessage(T message) {
        // message must be a Message instance, or the cast throws.
        MessageDaoHelper.getInstance().updateData((Message) message);
    }

    @Override
    public <T> List<T> getContactListByUids(List<String> idsString, String keyword) {
        return null;
    }

    @Override
    public <T> List<T> getGroupList(long groupId) {
        return null;
    }
}
