// Stands in for the AMap location SDK (com.amap.api.location), a device service no served registry holds.
package com.amap.api.location;

/** One fix: error code 0 with coordinates and address, or an error code with its text. */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final double longitude;
    private final double latitude;
    private final String address;
    private final String province;
    private final String city;

    AMapLocation(int errorCode, String errorInfo, double longitude, double latitude, String address, String province, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.province = province;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorCode == 0 ? "" : "mock_location: " + errorInfo;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
