/*
 * Receives Wi-Fi network state broadcasts and, when a listener is set and the broadcast carries
 * NetworkInfo, passes its NetworkInfo.State to WifiStateListener.wifiStateChange. The state is
 * logged first, including null when the extra is absent.
 */
package com.evrerel.ercs.biz.attendance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.evrerel.ercs.tech.log.MyLogger;

/**
 * Passes the state of each Wi-Fi network change (NETWORK_STATE_CHANGED_ACTION) to its listener.
 */
public class WifiReceiver extends BroadcastReceiver {
    private static final String TAG = "WifiReceiver";
    private final WifiStateListener listener;

    public WifiReceiver(WifiStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null listener, is ignored.
        if (listener != null && WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            MyLogger.getLogger(TAG).d("wifi network state: " + (info == null ? null : info.getState()));
            // A broadcast without NetworkInfo is only logged, not passed on.
            if (info != null) {
                listener.wifiStateChange(info.getState());
            }
        }
    }
}
