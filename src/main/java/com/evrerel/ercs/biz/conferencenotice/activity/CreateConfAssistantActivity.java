/*
 * Collects topic, content and place from three fields and sends a new conference to the server,
 * with the moment of the tap as its start time. Only the topic is required. The send runs on the
 * thread pool. On success it shows a toast and closes the screen; on failure the screen stays open
 * with the input kept, so the user can try again.
 */
package com.evrerel.ercs.biz.conferencenotice.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cmcc.selrilin.proto.outer.Confassistant;
import com.evrerel.ercs.biz.conferencenotice.manager.ConfAssistantManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;

/** 发起会议 (route confassistant_createConfActivity): topic, content and place of a conference starting now. */
public class CreateConfAssistantActivity extends BaseActivity {
    private static final String TAG = "CreateConfAssistantActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_conf_assistant);
        setTitle("发起会议");
        findViewById(R.id.btn_conf_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
    }

    private void create() {
        // Trimmed, so a topic of only spaces counts as empty and stops here before any request.
        String title = ((EditText) findViewById(R.id.et_conf_title)).getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入会议主题");
            return;
        }
        // Content and address go out untrimmed and may be empty; the start time is the current
        // time in millis.
        final Confassistant.ConferenceInfo conference = Confassistant.ConferenceInfo.newBuilder().setTitle(title)
                .setContent(((EditText) findViewById(R.id.et_conf_content)).getText().toString())
                .setAddress(((EditText) findViewById(R.id.et_conf_address)).getText().toString())
                .setStartTime(System.currentTimeMillis()).build();
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // The returned id is not needed here; reaching the next line without an
                    // exception means the server answered OK.
                    ConfAssistantManager.createConference(conference);
                    showToast("创建成功");
                    finish();
                } catch (LCException e) {
                    MyLogger.getLogger(TAG).e("createConference " + e);
                    // The screen is not finished on failure, so the typed fields are still there
                    // for another try.
                    showToast("创建失败，请稍后重试");
                }
            }
        });
    }
}
