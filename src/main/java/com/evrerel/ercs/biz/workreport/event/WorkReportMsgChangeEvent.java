package com.evrerel.ercs.biz.workreport.event;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** The comments of a report changed; reportId 0 means "any report" (a pushed comment). */
public class WorkReportMsgChangeEvent implements IEventType {
    private final long reportId;

    public WorkReportMsgChangeEvent(long reportId) {
        this.reportId = reportId;
    }

    public long getReportId() {
        return reportId;
    }
}
