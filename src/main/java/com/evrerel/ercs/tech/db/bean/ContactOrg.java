/*
 * Plain greenDAO entity linking one contact uid to one department id, with the member's state,
 * position and authority in that department. It has its own id key rather than uid, and every
 * value is stored as given.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table CONTACT_ORG (greenDAO). Membership of a contact in a department. */
public class ContactOrg {
    private Long id;
    private Long uid;
    private Long org_id;
    /**
     * user_state is a free string, and nothing here checks its values.
     */
    private String user_state;
    /**
     * An Integer here, so it may be null, unlike the int position of Contact.
     */
    private Integer position;
    private String authority;

    public ContactOrg() {
    }

    /**
     * Takes every column in field order; id may be null for a new row.
     */
    public ContactOrg(Long id, Long uid, Long org_id, String user_state, Integer position, String authority) {
        this.id = id;
        this.uid = uid;
        this.org_id = org_id;
        this.user_state = user_state;
        this.position = position;
        this.authority = authority;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getOrg_id() {
        return org_id;
    }

    public void setOrg_id(Long org_id) {
        this.org_id = org_id;
    }

    public String getUser_state() {
        return user_state;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
