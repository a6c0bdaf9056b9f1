package com.selrilin.sdk.chat.bean;

/** Text (and @) message body. */
public class LCTextMessageBody extends LCMessageBody {
    private String messageContent;

    public LCTextMessageBody(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageContent() {
        return messageContent;
    }
}
