/*
 * Holds one telephone conference row as a nullable Long id and a title, built empty or from both
 * values, with getters and setters that store them unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table TELE_CONF (greenDAO). Telephone conference. */
public class TeleConf {
    private Long id;
    private String title;

    public TeleConf() {
    }

    public TeleConf(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
