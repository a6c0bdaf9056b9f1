/*
 * Carries the cards parsed from the card service's list answer to EventBus subscribers; the list
 * is stored and returned as given.
 */
package com.evrerel.ercs.yqx.app.event.businesscard;

import com.evrerel.ercs.tech.db.bean.CardContact;
import com.evrerel.ercs.tech.db.daohelper.IEventType;

import java.util.List;

/** The user's cards as the server lists them. */
public class GetListEvent implements IEventType {
    private final List<CardContact> cards;

    public GetListEvent(List<CardContact> cards) {
        this.cards = cards;
    }

    public List<CardContact> getCards() {
        return cards;
    }
}
