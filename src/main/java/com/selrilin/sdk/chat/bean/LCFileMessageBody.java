package com.selrilin.sdk.chat.bean;

/** A body whose content is a file: its local path and the link the file server gave. */
public abstract class LCFileMessageBody extends LCMessageBody {
    private String localPath;
    private String originalUri;

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getOriginalUri() {
        return originalUri;
    }

    public void setOriginalUri(String originalUri) {
        this.originalUri = originalUri;
    }
}
