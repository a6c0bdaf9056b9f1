/*
 * Plain greenDAO entity for one blacklist row: a nullable Long key and the number string, filled
 * by the constructor or the setters and stored as given.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table BLACK_LIST (greenDAO). */
public class BlackList {
    private Long id;
    private String number;

    public BlackList() {
    }

    public BlackList(Long id, String number) {
        this.id = id;
        this.number = number;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
