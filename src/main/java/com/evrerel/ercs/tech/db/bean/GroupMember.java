/*
 * Holds one group membership row that links a String group_id to a member's Long uid. Its own
 * nullable Long id is kept apart from both, and values pass through the constructor, getters and
 * setters unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table GROUP_MEMBER (greenDAO). */
public class GroupMember {
    private Long id;
    private String group_id;
    private Long uid;

    public GroupMember() {
    }

    public GroupMember(Long id, String group_id, Long uid) {
        this.id = id;
        this.group_id = group_id;
        this.uid = uid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
