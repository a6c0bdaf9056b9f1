package com.evrerel.ercs.tech.db;

import com.evrerel.ercs.tech.db.bean.Contact;

/** Row of the contact selector list: a contact, a section header, or the company (2) / group (3) entry. */
public class ListItem {
    private final int type;
    private String title;
    private Contact contact;

    public ListItem(int type) {
        this.type = type;
    }

    public ListItem(String title) {
        this.type = 1;
        this.title = title;
    }

    public ListItem(Contact contact) {
        this.type = 0;
        this.contact = contact;
    }
}
