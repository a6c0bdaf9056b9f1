package com.evrerel.ercs.yqx.app.event.businesscard;

import com.evrerel.ercs.tech.db.bean.CardContact;
import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** The card the server read from an uploaded photo; from is the source the upload was started with. */
public class CardUploadEvent implements IEventType {
    private final CardContact contact;
    private final int from;

    public CardUploadEvent(CardContact contact, int from) {
        this.contact = contact;
        this.from = from;
    }

    public CardContact getContact() {
        return contact;
    }

    public int getFrom() {
        return from;
    }
}
