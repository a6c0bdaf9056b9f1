/*
 * Plain greenDAO entity for one conversation row: its type and recipient address, two dates,
 * copies of the last message's content, content type, status and send/receive fields plus its
 * address, and the unread and total counts. The class only stores and returns values, and nothing
 * in it keeps the counts or the copied message fields in step.
 */
package com.evrerel.ercs.tech.db.bean;

import java.util.Date;

/** Entity of table Conversation (greenDAO). Triggers in RcsOpenHelper copy the last message and the counts in. */
public class Conversation {
    /**
     * Nullable key; it is null before the row is stored.
     */
    private Long id;
    private int type;
    private String recipient_address;
    /**
     * date and edit_date are separate Date values, and nothing here orders or compares them.
     */
    private Date date;
    private Date edit_date;
    private String msg_content;
    /**
     * Boxed Integers, so these three may be null, while the int fields read 0 when unset.
     */
    private Integer msg_content_type;
    private Integer msg_status;
    private Integer msg_send_recv;
    /**
     * unread_count and total_count are plain ints, and this class never checks that unread stays
     * at most total.
     */
    private int unread_count;
    private int total_count;
    /**
     * An int stored as given, which is 0 when unset.
     */
    private int top;
    private String last_msg_address;

    public Conversation() {
    }

    /**
     * Takes every column in field order; id may be null for a new row.
     */
    public Conversation(Long id, int type, String recipient_address, Date date, Date edit_date, String msg_content, Integer msg_content_type, Integer msg_status, Integer msg_send_recv, int unread_count, int total_count, int top, String last_msg_address) {
        this.id = id;
        this.type = type;
        this.recipient_address = recipient_address;
        this.date = date;
        this.edit_date = edit_date;
        this.msg_content = msg_content;
        this.msg_content_type = msg_content_type;
        this.msg_status = msg_status;
        this.msg_send_recv = msg_send_recv;
        this.unread_count = unread_count;
        this.total_count = total_count;
        this.top = top;
        this.last_msg_address = last_msg_address;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public Date getEdit_date() {
        return edit_date;
    }

    public void setEdit_date(Date edit_date) {
        this.edit_date = edit_date;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public Integer getMsg_content_type() {
        return msg_content_type;
    }

    public void setMsg_content_type(Integer msg_content_type) {
        this.msg_content_type = msg_content_type;
    }

    public Integer getMsg_status() {
        return msg_status;
    }

    public void setMsg_status(Integer msg_status) {
        this.msg_status = msg_status;
    }

    public Integer getMsg_send_recv() {
        return msg_send_recv;
    }

    public void setMsg_send_recv(Integer msg_send_recv) {
        this.msg_send_recv = msg_send_recv;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getLast_msg_address() {
        return last_msg_address;
    }

    public void setLast_msg_address(String last_msg_address) {
        this.last_msg_address = last_msg_address;
    }
}
