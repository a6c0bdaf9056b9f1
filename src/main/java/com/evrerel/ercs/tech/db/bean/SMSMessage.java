/*
 * Holds one SMS message row: a nullable Long id, the address, the text content and a Date, built
 * empty or from all four, with getters and setters that store values unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

import java.util.Date;

/** Entity of table SMSMESSAGE (greenDAO). */
public class SMSMessage {
    private Long id;
    private String address;
    private String content;
    /**
     * Kept as the caller's Date object rather than a copy, so mutating that object later also
     * changes this message.
     */
    private Date time;

    public SMSMessage() {
    }

    public SMSMessage(Long id, String address, String content, Date time) {
        this.id = id;
        this.address = address;
        this.content = content;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
