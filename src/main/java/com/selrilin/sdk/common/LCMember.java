package com.selrilin.sdk.common;

/** A member of a chat group as the group callbacks (LCGroupChangeListener) hand it over. */
public class LCMember {
    private String uid;
    private String nick;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
