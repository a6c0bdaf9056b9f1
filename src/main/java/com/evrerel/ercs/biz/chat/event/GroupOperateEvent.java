package com.evrerel.ercs.biz.chat.event;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** An operation on a chat group; type 2: its notification setting changed. */
public class GroupOperateEvent implements IEventType {
    private final int type;
    private final String group_id;

    public GroupOperateEvent(int type, String group_id) {
        this.type = type;
        this.group_id = group_id;
    }

    public int getType() {
        return type;
    }

    public String getGroup_id() {
        return group_id;
    }
}
