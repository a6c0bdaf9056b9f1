package com.evrerel.ercs.k9mail_library.mail.mailstore;

import java.util.ArrayList;
import java.util.List;

/** What the mail detail shows: one container per mail, each with its attachments. */
public class MessageViewInfo {
    public final List<MessageViewContainer> containers = new ArrayList<>();

    public static class MessageViewContainer {
        public final List<AttachmentViewInfo> attachments;

        public MessageViewContainer(List<AttachmentViewInfo> attachments) {
            this.attachments = attachments;
        }
    }
}
