package com.evrerel.ercs.tech.db.bean;

/** Entity of table CALENDAR_POINT (greenDAO). Days ("d1,d2") of month date (yyyyMM) that have workflows. */
public class CalendarPoint {
    private Long date;
    private String days;

    public CalendarPoint() {
    }

    public CalendarPoint(Long date, String days) {
        this.date = date;
        this.days = days;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
