/*
 * Describes a change to a work-report list as an IEventType event, holding an operation code
 * (EVENT_INSERT, EVENT_UPDATE or EVENT_DELETE) and the list area it affects (AREA_ALL,
 * AREA_MY_REPORT or AREA_MY_APPROVE).
 */
package com.evrerel.ercs.biz.workreport.event;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

public class WorkReportListChangeEvent implements IEventType {
    public static final int AREA_ALL = 0;
    public static final int AREA_MY_REPORT = 1;
    public static final int AREA_MY_APPROVE = 2;

    public static final int EVENT_INSERT = 1;
    public static final int EVENT_UPDATE = 2;
    public static final int EVENT_DELETE = 3;


    int eventArea;
    int eventType;

    /**
     * eventArea is not set here, so it starts at 0, which equals AREA_ALL until setEventArea is
     * called.
     */
    public WorkReportListChangeEvent( int eventType){

        this.eventType = eventType;
    }

    public int getEventArea() {
        return eventArea;
    }

    public void setEventArea(int eventArea) {
        this.eventArea = eventArea;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
