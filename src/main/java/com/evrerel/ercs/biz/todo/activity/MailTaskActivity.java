/*
 * Shows a task draft built from a mail. showActivity carries the mail and its attachment list as
 * two JSON strings in the intent, and onCreate parses them into the title, sender, abstract and
 * attachment-name views. The mail fields are filled before the attachment list is parsed, so bad
 * attachment JSON still leaves the mail part shown. A JSONException is only logged.
 */
package com.evrerel.ercs.biz.todo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evrerel.ercs.biz.todo.R;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A new task made from a mail: its title, sender, abstract and attachments as handed over. */
public class MailTaskActivity extends BaseActivity {
    private static final String TAG = "MailTaskActivity";
    private static final String EXTRA_MAIL = "mail_info";
    private static final String EXTRA_ATTACHMENTS = "mail_attachments";

    public static void showActivity(Context context, String mailJson, String attachJson) {
        Intent intent = new Intent(context, MailTaskActivity.class);
        intent.putExtra(EXTRA_MAIL, mailJson);
        intent.putExtra(EXTRA_ATTACHMENTS, attachJson);
        // TaskModuleApi passes the application context, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_task);
        setTitle(R.string.mail_task_title);
        try {
            // The optString calls below give "" for a missing key, so only malformed JSON reaches
            // the catch.
            JSONObject mail = new JSONObject(getIntent().getStringExtra(EXTRA_MAIL));
            ((TextView) findViewById(R.id.tv_mail_task_title)).setText(mail.optString("TITLE"));
            ((TextView) findViewById(R.id.tv_mail_task_sender)).setText(mail.optString("SENDER"));
            ((TextView) findViewById(R.id.tv_mail_task_content)).setText(mail.optString("ABSINFO"));
            JSONArray attachments = new JSONArray(getIntent().getStringExtra(EXTRA_ATTACHMENTS));
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < attachments.length(); i++) {
                // Names are joined one per line, and the trim below removes the final newline: two
                // attachments "a.doc" and "b.png" give "a.doc\nb.png". An attachment without
                // "filename" adds an empty line.
                names.append(attachments.getJSONObject(i).optString("filename")).append('\n');
            }
            ((TextView) findViewById(R.id.tv_mail_task_attachments)).setText(names.toString().trim());
        } catch (JSONException e) {
            MyLogger.getLogger(TAG).e("mail task: " + e);
        }
    }
}
