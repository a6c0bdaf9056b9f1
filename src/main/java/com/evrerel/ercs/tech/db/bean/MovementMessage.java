/*
 * Holds one movement message row: a nullable Long id, text content and a Date, with getters and
 * setters that store values unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

import java.util.Date;

/** Entity of table MOVEMENT_MESSAGE (greenDAO). */
public class MovementMessage {
    private Long id;
    private String content;
    /**
     * The Date object given is kept as is, not copied, so changing it afterwards also changes this
     * entity.
     */
    private Date time;

    public MovementMessage() {
    }

    public MovementMessage(Long id, String content, Date time) {
        this.id = id;
        this.content = content;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
