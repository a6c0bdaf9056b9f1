package com.evrerel.ercs.biz.chat.event;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** News about jimao (urgent letters); action 2: the day's limit left (jimao_limit) is too small. */
public class JiMaoEvent implements IEventType {
    private final int action;
    private final int jimao_limit;

    public JiMaoEvent(int action, int jimao_limit) {
        this.action = action;
        this.jimao_limit = jimao_limit;
    }

    public int getAction() {
        return action;
    }

    public int getJimao_limit() {
        return jimao_limit;
    }
}
