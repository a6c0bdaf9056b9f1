package com.evrerel.ercs.yqx.app.event.main;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** Asks the settings screen to close its logout confirmation. */
public class FShow implements IEventType {
}
