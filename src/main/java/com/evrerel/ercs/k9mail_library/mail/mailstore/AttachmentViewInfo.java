/*
 * Holds one attachment of a stored mail: the name to show, the part's Content-ID and the absolute
 * path of the file LocalMessage copied the attachment to.
 */
package com.evrerel.ercs.k9mail_library.mail.mailstore;

import java.io.Serializable;

/** An attachment of a mail, kept as a file. */
public class AttachmentViewInfo implements Serializable {
    public final String displayName;
    /**
     * Null when the part has no Content-ID.
     */
    private final String contentId;
    private final String filePath;

    public AttachmentViewInfo(String displayName, String contentId, String filePath) {
        this.displayName = displayName;
        this.contentId = contentId;
        this.filePath = filePath;
    }

    public String getContentId() {
        return contentId;
    }

    public String getFilePath() {
        return filePath;
    }
}
