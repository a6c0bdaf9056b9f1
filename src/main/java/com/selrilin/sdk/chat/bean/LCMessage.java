package com.selrilin.sdk.chat.bean;

import com.selrilin.sdk.database.entity.MessageEntity;

/** One chat message of the SDK: its envelope (MessageEntity) and its body. */
public class LCMessage {

    /** Kinds of body; value() is the SDK content type code and the constant's position. */
    public enum ContentType {
        TXT(0), IMAGE(1), AT(2), AUDIO(3), LOCATION(4), GW(5);

        private final int value;

        ContentType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The kind for an SDK content type code, null when there is none. */
        public static ContentType forValue(int value) {
            for (ContentType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    private final MessageEntity messageEntity;
    private final LCMessageBody messageBody;

    public LCMessage(MessageEntity messageEntity, LCMessageBody messageBody) {
        this.messageEntity = messageEntity;
        this.messageBody = messageBody;
    }

    public MessageEntity LCMessageEntity() {
        return messageEntity;
    }

    public LCMessageBody LCMessageBody() {
        return messageBody;
    }

    public ContentType contentType() {
        return messageBody != null && messageBody.getContentType() != null
                ? messageBody.getContentType() : ContentType.forValue(messageEntity.getContentType());
    }

    public String getMsgId() {
        return messageEntity.getMsgId();
    }

    public String getFrom() {
        return messageEntity.getFrom();
    }

    public long getCreateTime() {
        return messageEntity.getCreateTime();
    }

    public long getGuid() {
        return messageEntity.getGuid();
    }
}
