package com.evrerel.ercs.yqx.app.event.main;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/** Result of the corporation look-up by phone contacts: type 0 with a JSON array of corporations, else failure. */
public class GetCorpEvent implements IEventType {
    private final int response_type;
    private final String response_msg;

    public GetCorpEvent(int response_type, String response_msg) {
        this.response_type = response_type;
        this.response_msg = response_msg;
    }

    public int getResponse_type() {
        return response_type;
    }

    public String getResponse_msg() {
        return response_msg;
    }
}
