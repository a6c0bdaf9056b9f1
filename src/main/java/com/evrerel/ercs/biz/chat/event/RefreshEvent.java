package com.evrerel.ercs.biz.chat.event;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** The logged-in account was deleted: open chats stop the user. */
public class RefreshEvent implements IEventType {
}
