package com.evrerel.ercs.biz.chat.event;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/**
 * A change to the messages of one conversation: 1 new messages, 2 / 3 changed messages (reload what
 * is shown), 4 older messages to show.
 */
public class MessageDbOperateEvent implements IEventType {
    public static final int TYPE_NEW = 1;
    public static final int TYPE_UPDATE = 2;

    private final int type;
    private final String conv_id;

    public MessageDbOperateEvent(int type, String conv_id) {
        this.type = type;
        this.conv_id = conv_id;
    }

    public int getType() {
        return type;
    }

    public String getConv_id() {
        return conv_id;
    }
}
