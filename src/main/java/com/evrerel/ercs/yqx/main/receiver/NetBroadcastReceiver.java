package com.evrerel.ercs.yqx.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.utils.LCNetworkUtil;

/**
 * Registered by the attendance tab for connectivity changes; logs whether the device is online.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "NetBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        MyLogger.getLogger(TAG).d("connectivity changed, connected: " + LCNetworkUtil.isNetworkConnected(context));
    }
}
