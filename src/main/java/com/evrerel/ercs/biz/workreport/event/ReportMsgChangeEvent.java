/*
 * Carries a changed work-report message as an IEventType event: the WorkReportMsgBean, a message
 * id and a needAdd flag, all mutable through setters. Constructors fill only some fields; the
 * others keep Java defaults, so msgId is 0 and needAdd is false unless set.
 */
package com.evrerel.ercs.biz.workreport.event;

import com.evrerel.ercs.biz.workreport.bean.WorkReportMsgBean;
import com.evrerel.ercs.tech.db.daohelper.IEventType;

public class ReportMsgChangeEvent implements IEventType {
    long msgId;
    WorkReportMsgBean bean;
    boolean needAdd;
    public ReportMsgChangeEvent(long msgId, WorkReportMsgBean bean){
        this.msgId = msgId;
        this.bean = bean;
    }


    /**
     * Only the bean is set here; msgId stays 0 and needAdd false until their setters are called.
     */
    public ReportMsgChangeEvent(WorkReportMsgBean bean){

        this.bean = bean;
    }

    public ReportMsgChangeEvent(long msgId, WorkReportMsgBean bean, boolean needAdd){
        this.msgId = msgId;
        this.bean = bean;
        this.needAdd = needAdd;
    }

    public long getMsgId() {
        return msgId;
    }

    public WorkReportMsgBean getBean() {
        return bean;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setBean(WorkReportMsgBean bean) {
        this.bean = bean;
    }


    public boolean isNeedAdd() {
        return needAdd;
    }

    public void setNeedAdd(boolean needAdd) {
        this.needAdd = needAdd;
    }
}
