/*
 * Holds one mail message row: a nullable Long id, the ids of its folder and its message part, a
 * String uid and a Boolean read flag, with getters and setters that store values unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table MAIL_MESSAGES (greenDAO). Mail message. */
public class MailMessages {
    private Long id;
    private Long folder_id;
    private Long message_part_id;
    private String uid;
    /**
     * Boolean, so null (never set) is kept apart from false.
     */
    private Boolean read;

    public MailMessages() {
    }

    /**
     * Sets only the three ids; uid and read stay null until their setters are called.
     */
    public MailMessages(Long id, Long folder_id, Long message_part_id) {
        this.id = id;
        this.folder_id = folder_id;
        this.message_part_id = message_part_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(Long folder_id) {
        this.folder_id = folder_id;
    }

    public Long getMessage_part_id() {
        return message_part_id;
    }

    public void setMessage_part_id(Long message_part_id) {
        this.message_part_id = message_part_id;
    }
}
