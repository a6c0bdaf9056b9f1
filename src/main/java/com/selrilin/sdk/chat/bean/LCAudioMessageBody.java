package com.selrilin.sdk.chat.bean;

/** Voice message body: the clip and its length in seconds. */
public class LCAudioMessageBody extends LCFileMessageBody {
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
