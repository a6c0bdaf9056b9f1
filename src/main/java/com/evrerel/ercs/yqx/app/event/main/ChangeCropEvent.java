package com.evrerel.ercs.yqx.app.event.main;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** Posted after the account data of a newly chosen corporation is loaded. */
public class ChangeCropEvent implements IEventType {
}
