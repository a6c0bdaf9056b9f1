/*
 * Plain greenDAO entity for one comment row: a nullable Long key and the content text, both set
 * through the constructor or the setters with no checks.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table COMMENT (greenDAO). */
public class Comment {
    private Long id;
    private String content;

    public Comment() {
    }

    public Comment(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
