/*
 * Callback that receives the new network connection state.
 */
package com.evrerel.ercs.biz.attendance;

import android.net.NetworkInfo;

public interface WifiStateListener {
    public void wifiStateChange(NetworkInfo.State state);
}
