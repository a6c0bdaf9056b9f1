/*
 * Turns the mail open in MailDetailActivity into a task when its button is clicked. onClick logs
 * two analytics events, serializes the first message container's attachments into a JSON array,
 * builds a JSON object of the mail's uid, subject, HTML body, preview, sender and date, and hands
 * both as strings to the task module found through MediatorHelper. A toast is shown instead when
 * the message view is not ready or when either module cannot be resolved.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.biz.mediator.base.module.ITask;
import com.evrerel.ercs.k9mail_library.mail.mailstore.AttachmentViewInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 邮件详情页转任务点击事件，收集邮件信息和附件后交给任务模块
 *
 */
class MailToTaskClickListener implements View.OnClickListener {

    /**
     * Read on every click, so the activity's message fields must be loaded before the button is
     * used.
     */
    final MailDetailActivity activity;

    MailToTaskClickListener(MailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "MailConvertTaskInDetailPage");
        MobclickAgent.onEvent(activity, "Mail_To_Task");
        JSONArray attachmentJsonArray = new JSONArray();
        if (activity.mMessageView != null && activity.mMessageView.containers != null) {
            // Only the first container's attachments are collected.
            List<AttachmentViewInfo> list = activity.mMessageView.containers.get(0).attachments;
            for (AttachmentViewInfo attachment : list) {
                // A JSON error drops only that attachment; the loop goes on with the rest.
                try {
                    // Attachments with a content id carry it as contentId; the others also store
                    // their path under their display name as a key. Both kinds get filename and
                    // filepath.
                    if (!TextUtils.isEmpty(attachment.getContentId())) {
                        JSONObject temp = new JSONObject();
                        temp.put("contentId", attachment.getContentId());
                        temp.put("filename", attachment.displayName);
                        temp.put("filepath", attachment.getFilePath());
                        attachmentJsonArray.put(temp);
                    } else {
                        JSONObject temp = new JSONObject();
                        temp.put(attachment.displayName, attachment.getFilePath());
                        temp.put("filename", attachment.displayName);
                        temp.put("filepath", attachment.getFilePath());
                        attachmentJsonArray.put(temp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String title = activity.mMessage.getSubject();
            long time = activity.mMessage.getInternal_date();
            String abstractInfo = activity.mMessage.getPreview();
            // IMain is only tested for presence; without it the user-info failure toast is shown
            // and nothing is sent.
            IMain moduleApi = MediatorHelper.getModuleApi(IMain.class);
            if (moduleApi != null) {
                JSONObject mailInfo = new JSONObject();
                try {
                    mailInfo.put("UID", activity.mMessage.getUid());
                    mailInfo.put("TITLE", title);
                    mailInfo.put("HTMLCONTENT", activity.htmlContent);
                    mailInfo.put("ABSINFO", abstractInfo);
                    mailInfo.put("SENDER", activity.mMailDetail.getSender());
                    // The internal date is stored as a number, not as formatted text.
                    mailInfo.put("TIME", time);
                    ITask taskModuleApi = MediatorHelper.getModuleApi(ITask.class);
                    if (taskModuleApi != null) {
                        // Both mail data and attachments cross the module boundary as JSON
                        // strings.
                        taskModuleApi.startFromMailActivity(mailInfo.toString(), attachmentJsonArray.toString());
                    } else {
                        Toast.makeText(activity, "转任务服务启动失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(activity, "用户信息获取失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "邮件没有加载好，不能转任务！", Toast.LENGTH_SHORT).show();
        }
    }
}
