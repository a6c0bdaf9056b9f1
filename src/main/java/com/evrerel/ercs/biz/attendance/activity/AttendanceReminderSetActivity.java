package com.evrerel.ercs.biz.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.manager.AttendanceMgr;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

public class AttendanceReminderSetActivity extends BaseActivity {

    private Switch switch_signin_set_notify;

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, AttendanceReminderSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_warming_set);
        initView();
    }

    protected void initView() {
        setTitle("考勤设置");
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        AttendanceMgr.getInstance().init();
        switch_signin_set_notify = (Switch) findViewById(R.id.switch_signin_set_notify);
        // The switch is set from the stored value before the listener is attached, so this initial
        // state is not written back.
        switch_signin_set_notify.setChecked(AttendanceMgr.NOTIFY_SHOW_WRAN);
        switch_signin_set_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Every user toggle is written straight through, with no confirm step.
                AttendanceMgr.getInstance().set_notify_show_warn(b, true);
            }
        });

    }
}
