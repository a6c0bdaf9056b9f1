/*
 * Holds one task row as a nullable Long id, a title and an int category, with getters and setters
 * that store values unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table Task (greenDAO). category holds DbConstants.TaskDbContants bits. */
public class Task {
    private Long id;
    private String title;
    /**
     * setCategory replaces the whole int, so to change one bit, read the value, OR or mask it, and
     * write the result back.
     */
    private int category;

    public Task() {
    }

    public Task(Long id, String title, int category) {
        this.id = id;
        this.title = title;
        this.category = category;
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

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
