/*
 * Holds one workflow item keyed by its long workflowId, with a type code and name, a long time, a
 * title, content, a link and a red_point flag. equals and hashCode use workflowId alone. A unit
 * made from just an id with the one-argument constructor therefore finds the full unit in lists,
 * sets and maps. Getters and setters store values unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table WORK_FLOW_UNIT (greenDAO). Workflow item (0 todo, 1 approval, 2 meeting, 3 notice, 4 reminder, 5 attendance). */
public class WorkFlowUnit {
    private long workflowId;
    private String specId;
    private int type;
    private String type_name;
    private long time;
    private String title;
    private String content;
    private String link;
    private boolean red_point;

    public WorkFlowUnit() {
    }

    public WorkFlowUnit(long workflowId, String specId, int type, String type_name, long time, String title, String content, String link, boolean red_point) {
        this.workflowId = workflowId;
        this.specId = specId;
        this.type = type;
        this.type_name = type_name;
        this.time = time;
        this.title = title;
        this.content = content;
        this.link = link;
        this.red_point = red_point;
    }

    /**
     * Sets only workflowId; every other field stays 0, false or null, which is enough for equality
     * lookups.
     */
    public WorkFlowUnit(long workflowId) {
        this.workflowId = workflowId;
    }

    @Override
    public boolean equals(Object o) {
        // Compares workflowId only, so units with the same id but different titles or times are
        // equal.
        return this == o || o instanceof WorkFlowUnit && workflowId == ((WorkFlowUnit) o).workflowId;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits onto the low 32, as Long.hashCode does: workflowId 4294967298
        // gives 4294967298 ^ 1 = 4294967299, which casts to int 3.
        return (int) (workflowId ^ (workflowId >>> 32));
    }

    public long getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(long workflowId) {
        this.workflowId = workflowId;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean getRed_point() {
        return red_point;
    }

    public void setRed_point(boolean red_point) {
        this.red_point = red_point;
    }
}
