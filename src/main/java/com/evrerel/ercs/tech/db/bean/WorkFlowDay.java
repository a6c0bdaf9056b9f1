/*
 * Records one workflow on one calendar day as a nullable Long id, the workflow's long id, year,
 * month and day ints, and the hide flag. The full constructor sets every field, while the
 * four-argument one builds a fresh entry. Getters and setters store values unchanged, with no date
 * validation.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table WORK_FLOW_DAY (greenDAO). A workflow shown on a day; hide 1 = removed by the user. */
public class WorkFlowDay {
    private Long id;
    /**
     * Primitive long, so it is 0, never null, on an entity made with the empty constructor.
     */
    private long workflowId;
    private int year;
    private int month;
    private int day;
    private int hide;

    public WorkFlowDay() {
    }

    public WorkFlowDay(Long id, long workflowId, int year, int month, int day, int hide) {
        this.id = id;
        this.workflowId = workflowId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hide = hide;
    }

    /**
     * Leaves id null and hide 0, so the entry starts with no id and not hidden.
     */
    public WorkFlowDay(long workflowId, int year, int month, int day) {
        this.workflowId = workflowId;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(long workflowId) {
        this.workflowId = workflowId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }
}
