package com.evrerel.ercs.yqx.app.event.businesscard;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** The server took a card's deletion or change. */
public class CardConfirmEvent implements IEventType {
}
