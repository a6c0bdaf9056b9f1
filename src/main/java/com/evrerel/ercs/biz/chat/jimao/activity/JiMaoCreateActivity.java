/*
 * Lets the user write the text of a jimao and returns it to the activity that started this screen.
 * showActivity opens the screen for a result and passes the member list as an extra. onCreate
 * shows that list and wires the send button. The button ends the screen only when there is text.
 */
package com.evrerel.ercs.biz.chat.jimao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.ercs.biz.chat.R;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

/**
 * Writes a jimao (urgent letter) to the given members (a JSON array of uids). The text comes back
 * under request code 51126: jimao_info (text), jimao_id_info, jimao_type (0 text), jimao_duration.
 */
public class JiMaoCreateActivity extends BaseActivity {
    /**
     * The caller matches this code in onActivityResult to pick out the jimao result from its other
     * results.
     */
    public static final int REQUEST_CODE = 51126;

    public static void showActivity(Activity activity, String members, String from) {
        Intent intent = new Intent(activity, JiMaoCreateActivity.class);
        intent.putExtra("members", members);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jimao_create);
        setTitle("鸡毛信");
        ((TextView) findViewById(R.id.tv_jimao_members)).setText(getIntent().getStringExtra("members"));
        final EditText content = (EditText) findViewById(R.id.et_jimao_content);
        findViewById(R.id.btn_jimao_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a text of only spaces count as empty, so the toast shows and the
                // screen stays open.
                String text = content.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(JiMaoCreateActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("jimao_info", text);
                // This screen writes only text, so the id, type and duration are fixed at 0.
                data.putExtra("jimao_id_info", 0L);
                data.putExtra("jimao_type", 0);
                data.putExtra("jimao_duration", 0);
                // This is the only place the result is set, so leaving with back returns Android's
                // default RESULT_CANCELED and no extras.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
