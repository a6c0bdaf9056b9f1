/*
 * Holds one public account row as its Long pubaccount_id and pubaccount_name, with getters and
 * setters that store values unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table PUB_ACCOUNT (greenDAO). Public account. */
public class PubAccount {
    /**
     * Serves as the identifier; the class has no separate id field, and this Long may be null.
     */
    private Long pubaccount_id;
    private String pubaccount_name;

    public PubAccount() {
    }

    public PubAccount(Long pubaccount_id, String pubaccount_name) {
        this.pubaccount_id = pubaccount_id;
        this.pubaccount_name = pubaccount_name;
    }

    public Long getPubaccount_id() {
        return pubaccount_id;
    }

    public void setPubaccount_id(Long pubaccount_id) {
        this.pubaccount_id = pubaccount_id;
    }

    public String getPubaccount_name() {
        return pubaccount_name;
    }

    public void setPubaccount_name(String pubaccount_name) {
        this.pubaccount_name = pubaccount_name;
    }
}
