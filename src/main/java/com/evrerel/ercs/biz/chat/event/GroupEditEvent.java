package com.evrerel.ercs.biz.chat.event;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** A chat group's stored data (name, members) changed or the group was removed. */
public class GroupEditEvent implements IEventType {
    private final String group_id;

    public GroupEditEvent(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_id() {
        return group_id;
    }
}
