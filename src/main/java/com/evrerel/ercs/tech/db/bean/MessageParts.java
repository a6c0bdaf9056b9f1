package com.evrerel.ercs.tech.db.bean;

/** Entity of table MESSAGE_PARTS (greenDAO). Mail message part; root is set by a trigger. */
public class MessageParts {
    private Long id;
    private Long root;

    public MessageParts() {
    }

    public MessageParts(Long id, Long root) {
        this.id = id;
        this.root = root;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRoot() {
        return root;
    }

    public void setRoot(Long root) {
        this.root = root;
    }
}
