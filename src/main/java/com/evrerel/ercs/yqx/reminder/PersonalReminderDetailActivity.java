package com.evrerel.ercs.yqx.reminder;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;

/** 个人提醒详情: the content and time of the reminder it is handed. */
public class PersonalReminderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        setTitle("个人提醒");
        ((TextView) findViewById(R.id.tv_detail_content)).setText(getIntent().getStringExtra("content"));
        ((TextView) findViewById(R.id.tv_detail_extra)).setText(
                DateFormat.format("yyyy-MM-dd HH:mm", getIntent().getLongExtra("time", 0)));
    }
}
