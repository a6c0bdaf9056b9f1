package com.evrerel.ercs.biz.contact.event;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/**
 * The frequent (top) contact table changed: count added (-1 = the uid was removed), uid of the one
 * contact or -1 for several; the no-arg form means the whole list was reloaded.
 */
public class FrequentContactDaoEvent implements IEventType {
    private final int count;
    private final Long uid;

    public FrequentContactDaoEvent() {
        this(0, null);
    }

    public FrequentContactDaoEvent(int count, Long uid) {
        this.count = count;
        this.uid = uid;
    }
}
