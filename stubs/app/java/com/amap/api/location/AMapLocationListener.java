// Stands in for the AMap location SDK (com.amap.api.location), a device service no served registry holds.
package com.amap.api.location;

/** Receives each fix (or failure) of an AMapLocationClient, on the main thread. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
