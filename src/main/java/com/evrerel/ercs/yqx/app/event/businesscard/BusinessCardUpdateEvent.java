package com.evrerel.ercs.yqx.app.event.businesscard;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** The local card cache was rewritten: the card list reloads it. */
public class BusinessCardUpdateEvent implements IEventType {
}
