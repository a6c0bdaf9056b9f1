// Stands in for the AMap location SDK (com.amap.api.location), a device service no served registry holds.
// The device's position comes from a setting: default preferences key "mock_location", "lng,lat" or
// "lng,lat,address"; unset means the demo enterprise's office (inside its sign-in area); a value that
// does not parse reports a failed fix. A change of the setting reaches running clients as a new fix.
package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Reports fixes to its listener on the main thread (one, or one per interval) and raises geofence broadcasts. */
public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";
    public static final String PREF_MOCK_LOCATION = "mock_location";
    public static final String DEFAULT_LOCATION = "116.480000,39.990000,北京市朝阳区示例路1号";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Fence> fences = new ArrayList<>();
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation last;
    private boolean started;

    /** A changed setting is the device moving: a running client reports the new fix, fences are checked. */
    private final SharedPreferences.OnSharedPreferenceChangeListener moved = (prefs, key) -> {
        if (!PREF_MOCK_LOCATION.equals(key)) {
            return;
        }
        if (started) {
            startLocation();
        } else {
            last = readLocation();
            checkFences();
        }
    };

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            last = readLocation();
            if (listener != null) {
                listener.onLocationChanged(last);
            }
            checkFences();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    private static class Fence {
        final String id;
        final double latitude;
        final double longitude;
        final float radius;
        final PendingIntent intent;
        Boolean inside;

        Fence(String id, double latitude, double longitude, float radius, PendingIntent intent) {
            this.id = id;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.intent = intent;
        }
    }

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(this.context).registerOnSharedPreferenceChangeListener(moved);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(moved);
        listener = null;
        synchronized (fences) {
            fences.clear();
        }
    }

    /** Adds a circular fence; entering and leaving it sends the PendingIntent with extras "event" (1 enter, 2 leave) and "fenceid". */
    public void addGeoFenceAlert(String fenceId, double latitude, double longitude, float radius, long expiration, PendingIntent intent) {
        // The expiration argument is ignored in this stub, so a fence stays until
        // removeGeoFenceAlert or onDestroy drops it, unlike the public SDK, which takes it as how
        // long in milliseconds the fence stays active.
        synchronized (fences) {
            fences.add(new Fence(fenceId, latitude, longitude, radius, intent));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (last == null) {
                    last = readLocation();
                }
                checkFences();
            }
        });
    }

    public void removeGeoFenceAlert(PendingIntent intent) {
        synchronized (fences) {
            for (int i = fences.size() - 1; i >= 0; i--) {
                if (fences.get(i).intent.equals(intent)) {
                    fences.remove(i);
                }
            }
        }
    }

    private void checkFences() {
        if (last == null || last.getErrorCode() != 0) {
            return;
        }
        List<Fence> changed = new ArrayList<>();
        synchronized (fences) {
            for (Fence fence : fences) {
                boolean inside = distance(fence.latitude, fence.longitude, last.getLatitude(), last.getLongitude()) <= fence.radius;
                if (fence.inside == null || fence.inside != inside) {
                    fence.inside = inside;
                    changed.add(fence);
                }
            }
        }
        for (Fence fence : changed) {
            Intent fillIn = new Intent();
            fillIn.putExtra("event", fence.inside ? 1 : 2);
            fillIn.putExtra("fenceid", fence.id);
            try {
                fence.intent.send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                Log.w(TAG, "fence intent cancelled", e);
            }
        }
    }

    private AMapLocation readLocation() {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_MOCK_LOCATION, DEFAULT_LOCATION);
        try {
            String[] parts = value.split(",", 3);
            double lng = Double.parseDouble(parts[0].trim());
            double lat = Double.parseDouble(parts[1].trim());
            if (value.equals(DEFAULT_LOCATION)) {
                return new AMapLocation(0, "success", lng, lat, parts[2], "北京市", "北京市");
            }
            String address = parts.length > 2 ? parts[2] : String.format("经度%.6f 纬度%.6f", lng, lat);
            return new AMapLocation(0, "success", lng, lat, address, "", "");
        } catch (RuntimeException e) {
            return new AMapLocation(12, "定位失败，无法获取位置", 0, 0, "", "", "");
        }
    }

    /** Metres between two points on the earth (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
