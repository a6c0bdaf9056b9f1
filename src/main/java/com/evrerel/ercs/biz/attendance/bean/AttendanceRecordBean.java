package com.evrerel.ercs.biz.attendance.bean;

/**
 * One punch row of AttendanceRecordAdapter: time text, address or matched location, state ("3"
 * shows the state icon) and type (11/12 automatic, 11/13 Wi-Fi).
 */
public class AttendanceRecordBean {
    private String time;
    private String address;
    private String location;
    private String state;
    private int type;

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }

    public String getState() {
        return state;
    }

    public int getType() {
        return type;
    }
}
