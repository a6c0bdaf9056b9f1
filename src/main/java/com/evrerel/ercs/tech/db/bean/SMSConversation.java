/*
 * Holds one SMS conversation row: a nullable Long id, the recipient address and a Date, built
 * empty or from all three, with getters and setters that store values unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

import java.util.Date;

/** Entity of table SMSCONVERSATION (greenDAO). */
public class SMSConversation {
    private Long id;
    private String recipient_address;
    /**
     * The Date object given is kept, not copied, so later changes to it show here too.
     */
    private Date date;

    public SMSConversation() {
    }

    public SMSConversation(Long id, String recipient_address, Date date) {
        this.id = id;
        this.recipient_address = recipient_address;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecipient_address() {
        return recipient_address;
    }

    public void setRecipient_address(String recipient_address) {
        this.recipient_address = recipient_address;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
