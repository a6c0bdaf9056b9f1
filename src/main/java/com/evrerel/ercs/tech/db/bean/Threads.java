/*
 * Holds one mail thread link row: a nullable Long id, the Long message_id and a Long root, with
 * getters and setters that store values unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table THREADS (greenDAO). Mail thread link. */
public class Threads {
    private Long id;
    private Long message_id;
    /**
     * Long, so it can be null when root is not set.
     */
    private Long root;

    public Threads() {
    }

    public Threads(Long id, Long message_id, Long root) {
        this.id = id;
        this.message_id = message_id;
        this.root = root;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(Long message_id) {
        this.message_id = message_id;
    }

    public Long getRoot() {
        return root;
    }

    public void setRoot(Long root) {
        this.root = root;
    }
}
