package com.selrilin.sdk.chat.bean;

/** Location message body: the place, its coordinates and the map picture. */
public class LCLocationMessageBody extends LCFileMessageBody {
    private double latitude;
    private double longitude;
    private String address;
    private String location_desc;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation_desc(String location_desc) {
        this.location_desc = location_desc;
    }
}
