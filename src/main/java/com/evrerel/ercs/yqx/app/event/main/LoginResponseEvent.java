package com.evrerel.ercs.yqx.app.event.main;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/**
 * Result of a LoginManager request: request type 0 login, 1 token login, 2 corporation list,
 * 3 default corporation; response type 0 success, else failure with the text (or JSON) in response_msg.
 */
public class LoginResponseEvent implements IEventType {
    private final int request_type;
    private final int response_type;
    private final String response_msg;

    public LoginResponseEvent(int request_type, int response_type, String response_msg) {
        this.request_type = request_type;
        this.response_type = response_type;
        this.response_msg = response_msg;
    }

    public int getRequest_type() {
        return request_type;
    }

    public int getResponse_type() {
        return response_type;
    }

    public String getResponse_msg() {
        return response_msg;
    }
}
