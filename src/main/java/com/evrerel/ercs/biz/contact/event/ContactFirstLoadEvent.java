package com.evrerel.ercs.biz.contact.event;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** Posted when the first contact load after login ends: type 0 ok, 1 failed. */
public class ContactFirstLoadEvent implements IEventType {
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;

    private final int type;

    public ContactFirstLoadEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
