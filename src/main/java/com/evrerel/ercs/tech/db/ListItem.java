package com.evrerel.ercs.tech.db;

import com.evrerel.ercs.tech.db.bean.Contact;

/** Row of the contact selector list: a contact, a section header, or the company / group entry. */
public class ListItem {
    public static final int TYPE_CONTACT = 0;
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_COMPANY = 2;
    public static final int TYPE_GROUP = 3;

    private final int type;
    private String title;
    private Contact contact;

    public ListItem(int type) {
        this.type = type;
    }

    public ListItem(String title) {
        this.type = TYPE_SECTION;
        this.title = title;
    }

    public ListItem(Contact contact) {
        this.type = TYPE_CONTACT;
        this.contact = contact;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Contact getContact() {
        return contact;
    }
}
