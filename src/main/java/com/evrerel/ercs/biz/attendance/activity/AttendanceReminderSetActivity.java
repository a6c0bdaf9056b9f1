/*
 * A settings screen with one switch that turns attendance reminders on or off for the signed-in
 * user. initView initialises AttendanceMgr and looks up the switch. It sets the switch from the
 * per-user preference and then attaches a listener. Each toggle both updates AttendanceMgr and
 * writes the preference back.
 */
package com.evrerel.ercs.biz.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.manager.AttendanceMgr;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.util.SharedAccountPrefUtil;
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
        // Called before the listener is attached, so AttendanceMgr is initialised before any
        // toggle can reach set_notify_show_warn.
        AttendanceMgr.getInstance().init();
        switch_signin_set_notify = (Switch) findViewById(R.id.switch_signin_set_notify);
        // The switch is set from the stored value before the listener is attached, so this initial
        // state is not written back.
        // The reminders read "set_attendance_reminder" (0 on, 1 muted), the key settings' switch writes too.
        final String uid = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId() + "";
        // The switch shows checked when the stored value is 0 or less; a stored 1 shows it
        // unchecked.
        switch_signin_set_notify.setChecked(SharedAccountPrefUtil.getLong(uid, SharedAccountPrefUtil.SET_ATTENDANCE_REMINDER) <= 0);
        switch_signin_set_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Example: turning the switch on passes true to AttendanceMgr and stores 0;
                // turning it off stores 1.
                AttendanceMgr.getInstance().set_notify_show_warn(b, true);
                SharedAccountPrefUtil.putLong(uid, SharedAccountPrefUtil.SET_ATTENDANCE_REMINDER, b ? 0L : 1L);
            }
        });

    }
}
