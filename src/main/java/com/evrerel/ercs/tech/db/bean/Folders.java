/*
 * Holds one mail folder row as a nullable Long id and a name, built empty or from both values,
 * with getters and setters that pass values straight through.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table FOLDERS (greenDAO). Mail folder. */
public class Folders {
    private Long id;
    private String name;

    public Folders() {
    }

    public Folders(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
