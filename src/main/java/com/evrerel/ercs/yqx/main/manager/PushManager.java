/*
 * Listens for gateway messages from the chat receiver and routes notification pushes to the report
 * and task managers. onGwMessage drops anything that is not GW_NOTIFY or has empty content. It
 * parses the rest as a fastjson object, reads its notification type and dispatches on it. Types
 * without a case are ignored, and unparseable content is logged and dropped.
 */
package com.evrerel.ercs.yqx.main.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.Msg;
import com.evrerel.ercs.biz.chat.service.MessageReceiver;
import com.evrerel.ercs.biz.todo.manager.TaskNotificationManager;
import com.evrerel.ercs.biz.workreport.manager.ReportMananger;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.log.MyLogger;
import com.selrilin.sdk.chat.bean.LCGwMessageBody;
import com.selrilin.sdk.chat.bean.LCMessage;

/**
 * Hands on the pushes (gateway notices) that arrive with the chat messages. The notice is JSON whose
 * notification_type names its kind: 15 (work report) a new report, or with workreport_msg_id a new
 * comment on one, to ReportMananger; 0 (task) to TaskNotificationManager with the task's fields.
 */
public class PushManager implements MessageReceiver.OnGwMessageListener {
    private static final String TAG = "PushManager";

    private final Context context;

    public PushManager(Context context) {
        // Only the application context is kept, so this long-lived listener does not hold on to
        // the screen that created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onGwMessage(LCMessage message) {
        LCGwMessageBody body = (LCGwMessageBody) message.LCMessageBody();
        if (body.getGwMsgType() != Msg.GWMsgType.GW_NOTIFY || TextUtils.isEmpty(body.getMessageContent())) {
            MyLogger.getLogger(TAG).d("not a notice: " + message.getMsgId());
            return;
        }
        JSONObject notice;
        try {
            notice = JSON.parseObject(body.getMessageContent());
        } catch (JSONException e) {
            MyLogger.getLogger(TAG).e("bad notice " + body.getMessageContent());
            return;
        }
        // Checks for a null parse result before any field is read.
        if (notice == null) {
            return;
        }
        // getIntValue yields 0 when the key is absent, so a notice without a type goes to
        // whichever case equals 0.
        int type = notice.getIntValue(DbConstants.NotificationContants.NOTIFICATION_TYPE);
        MyLogger.getLogger(TAG).d("notice " + type + " " + message.getMsgId());
        switch (type) {
            case DbConstants.NotificationContants.WORK_REPORT:
                // Only the key's presence matters here; its value is never read, and no further
                // check is made.
                if (notice.containsKey("workreport_msg_id")) {
                    ReportMananger.receiverNewReportMsg(context);
                } else {
                    ReportMananger.receiveNewReport(context);
                }
                break;
            case DbConstants.NotificationContants.TASKFLOW:
                // Absent keys give 0 from getLongValue and getIntValue but null from getString and
                // getInteger, so a missing msg_type or type reaches the manager as null.
                TaskNotificationManager.getInstance(context).showTaskNotification(notice.getLongValue("task_id"),
                        notice.getString("title"), notice.getIntValue("size"), notice.getString("uid"),
                        notice.getString("content"), notice.getInteger("msg_type"), notice.getInteger("type"));
                break;
            default:
                break;
        }
    }
}
