/*
 * Pairs a kind, TYPE_PLAY or TYPE_RECORD, with an integer that VoicePlayer and VoiceRecorder post
 * on EventBus once per elapsed second.
 */
package com.evrerel.ercs.base.chatinput.event;

import com.evrerel.ercs.tech.db.daohelper.IEventType;

/**
 * Desc: 录音/播放计时通过eventbus更新界面
 */
public class RecordEvent implements IEventType {
    public static final int TYPE_PLAY = 0;
    public static final int TYPE_RECORD = 1;

    private int type = TYPE_PLAY;
    /**
     * For both kinds the posters fill this with the running count of seconds.
     */
    private int msg;

    public RecordEvent(int type, int msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public int getMsg() {
        return msg;
    }
}
