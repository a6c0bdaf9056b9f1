package com.evrerel.ercs.yqx.app.event.main;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** Tells the login screens to close: the main screen has been opened. */
public class LoginSuicideEvent implements IEventType {
}
