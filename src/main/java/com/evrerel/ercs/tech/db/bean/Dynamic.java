/*
 * Holds one task dynamic row in memory: a nullable Long id and task_id, the text content, five int
 * codes (category, action, type, read, voice_read) and a Date. It can be built empty or from every
 * field in declared order. Each getter and setter returns or stores its field unchanged, with no
 * validation, copying or defaulting beyond Java's null and zero.
 */
package com.evrerel.ercs.tech.db.bean;

import java.util.Date;

/** Entity of table Dynamic (greenDAO). Task dynamic; values in DbConstants.DynamicDbContants. */
public class Dynamic {
    /**
     * Long rather than long, so an entity without an id can carry null here.
     */
    private Long id;
    private Long task_id;
    private String content;
    private int category;
    private int action;
    private int type;
    private int read;
    private int voice_read;
    /**
     * Both the setter and the constructor keep the caller's Date object itself, so later changes
     * to that object show up here.
     */
    private Date time;

    public Dynamic() {
    }

    public Dynamic(Long id, Long task_id, String content, int category, int action, int type, int read, int voice_read, Date time) {
        this.id = id;
        this.task_id = task_id;
        this.content = content;
        this.category = category;
        this.action = action;
        this.type = type;
        this.read = read;
        this.voice_read = voice_read;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getVoice_read() {
        return voice_read;
    }

    public void setVoice_read(int voice_read) {
        this.voice_read = voice_read;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
