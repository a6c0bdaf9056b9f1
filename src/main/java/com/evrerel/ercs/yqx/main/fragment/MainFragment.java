/*
 * The attendance screen, reusing AttendanceFragment. It adds only a NetBroadcastReceiver that
 * listens for connectivity-change broadcasts, registered on the host activity in onCreate and
 * unregistered in onDestroy.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.evrerel.ercs.biz.attendance.fragment.AttendanceFragment;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.yqx.main.receiver.NetBroadcastReceiver;

/**
 * 描述:考勤页面
 */
public class MainFragment extends AttendanceFragment {
    private static final String TAG = "MainFragment";

    private NetBroadcastReceiver netBroadcastReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLogger.getLogger(TAG).d("tab state onCreate");
        // The null check stops a second registration if onCreate runs again on the same instance.
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetBroadcastReceiver();
            getActivity().registerReceiver(netBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (netBroadcastReceiver != null) {
            // Unregisters from the same activity the receiver was registered on in onCreate.
            getActivity().unregisterReceiver(netBroadcastReceiver);
        }
    }
}
