package com.evrerel.ercs.yqx.app.event.base;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** A failed background request; the screen on top shows the text. */
public class ErrorEvent implements IEventType {
    private final String errorStr;

    public ErrorEvent(String errorStr) {
        this.errorStr = errorStr;
    }

    public String getErrorStr() {
        return errorStr;
    }
}
