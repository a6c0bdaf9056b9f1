package com.evrerel.ercs.biz.attendance.bean;

/**
 * A contact's absence shown above the punch rows: state "7" leave or "8" business trip, with its
 * start and end dates.
 */
public class ContactStates {
    private String state;
    private String start_time;
    private String end_time;

    public String getState() {
        return state;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
