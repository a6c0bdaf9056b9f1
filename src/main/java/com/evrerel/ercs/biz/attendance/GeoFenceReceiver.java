/*
 * Broadcast receiver that turns broadcasts carrying GEOFENCE_BROADCAST_ACTION into onEnter or
 * onLeave calls on the listener given to its constructor, passing along the "fenceid" extra.
 */
package com.evrerel.ercs.biz.attendance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrerel.ercs.tech.log.MyLogger;

public class GeoFenceReceiver extends BroadcastReceiver{
    private GeoFenceListener listener;

    private static final String TAG = "GeoFenceReceiver";
    /*
    * 自定义动作
    * */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    public GeoFenceReceiver(GeoFenceListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        MyLogger.getLogger(TAG).d("GeoFenceReceiverlocation receive!");
        // Broadcasts with another action, or arriving without a listener, are only logged.
        if(listener != null && intent.getAction().equals(GEOFENCE_BROADCAST_ACTION)) {
            Bundle bundle = intent.getExtras();
            // The "event" extra selects the callback: 1 calls onEnter, 2 calls onLeave, and any
            // other value, including the 0 that getInt returns for a missing key, is ignored.
            int status = bundle.getInt("event");
            String geoFenceId = bundle.getString("fenceid");
            // status=1：进入 status=2：离开
            if (status == 1){
                listener.onEnter(geoFenceId);
                MyLogger.getLogger(TAG).d("GeoFenceReceiver进入围栏区域");
            }else if(status == 2){
                MyLogger.getLogger(TAG).d("GeoFenceReceiver离开围栏区域");
                listener.onLeave(geoFenceId);
            }
        }

    }

    public interface GeoFenceListener {
        public void onEnter(String geoFenceId);
        public void onLeave(String geoFenceId);
    }
}
