package com.evrerel.ercs.tech.db.bean;

/** Entity of table MESSAGE_PARTS (greenDAO). Mail message part; root is set by a trigger. */
public class MessageParts {
    private Long id;
    private Long root;
    private byte[] data;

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

    /** The part's content: for a root part the whole mail as sent (MIME). */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Long getRoot() {
        return root;
    }

    public void setRoot(Long root) {
        this.root = root;
    }
}
