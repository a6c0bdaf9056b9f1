package com.evrerel.ercs.k9mail_library;

import com.evrerel.ercs.k9mail_library.mail.mailstore.AttachmentViewInfo;

import java.util.List;

/** A part of a mail: its bodies and its attachments. */
public interface Part {
    String getTextBody();

    String getHtmlBody();

    List<AttachmentViewInfo> getAttachments();
}
