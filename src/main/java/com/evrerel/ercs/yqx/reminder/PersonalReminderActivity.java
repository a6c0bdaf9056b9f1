/*
 * Edits a personal reminder and saves it through WorkFlowManager on a pool thread. The workflow_id
 * extra picks the mode: 0 or absent creates a new reminder, and any other value edits that one.
 * time starts from the time extra, or now, and then follows the date-time picker. Content is
 * prefilled from the content extra while the title starts empty, and save refuses blank content.
 */
package com.evrerel.ercs.yqx.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.tech.view.picker.DateTimePicker;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.message.manager.WorkFlowManager;

/**
 * 个人提醒: title, content and time of a new reminder, or of the one with extra workflow_id (the
 * timeline's edit icon hands its content and time); saved on the server.
 */
public class PersonalReminderActivity extends BaseActivity {
    private static final String TAG = "PersonalReminderActivity";

    private EditText etTitle;
    private EditText etContent;
    private long time;
    /**
     * 0 means a new reminder; any other value is the id of the one being edited.
     */
    private long workflowId;

    /** A new reminder at the time given (its day and clock shown in the picker). */
    public static void showActivity(Context context, long time) {
        Intent intent = new Intent(context, PersonalReminderActivity.class);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_reminder);
        workflowId = getIntent().getLongExtra("workflow_id", 0);
        setTitle(workflowId == 0 ? "新建提醒" : "编辑提醒");
        time = getIntent().getLongExtra("time", System.currentTimeMillis());
        etTitle = (EditText) findViewById(R.id.et_reminder_title);
        etContent = (EditText) findViewById(R.id.et_reminder_content);
        etContent.setText(getIntent().getStringExtra("content"));
        DateTimePicker picker = (DateTimePicker) findViewById(R.id.dtp_reminder_time);
        picker.setDate(time, "singletime");
        picker.setOnDateChangedListener(new DateTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DateTimePicker view, long dateTime) {
                // The picker updates time directly, and save sends whatever value it holds.
                time = dateTime;
            }
        });
        findViewById(R.id.btn_reminder_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // An empty title is sent as null rather than as an empty string, and unlike content it is
        // not trimmed.
        final String title = TextUtils.isEmpty(etTitle.getText()) ? null : etTitle.getText().toString();
        // Content is trimmed, so text made only of spaces counts as empty and blocks saving.
        final String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入提醒内容");
            return;
        }
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // The branch reads workflowId and time when the task runs, after the content
                    // check has passed.
                    if (workflowId == 0) {
                        WorkFlowManager.addPersonalReminder(title, content, time);
                    } else {
                        WorkFlowManager.editPersonalRemind(title, content, time, workflowId);
                    }
                    showToast("保存成功");
                    // The screen closes only after the server call returns without an LCException;
                    // on failure it stays open with the entered text.
                    finish();
                } catch (LCException e) {
                    MyLogger.getLogger(TAG).e("save reminder " + e);
                    showToast("保存失败，请稍后重试");
                }
            }
        });
    }
}
