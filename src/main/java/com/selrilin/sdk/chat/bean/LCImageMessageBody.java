package com.selrilin.sdk.chat.bean;

/** Picture message body: the original, middle and small links, the thumbnail and its size. */
public class LCImageMessageBody extends LCFileMessageBody {
    private String smallUri;
    private String middleUri;
    private String thumbPath;
    private int small_width;
    private int small_height;

    public String getSmallUri() {
        return smallUri;
    }

    public void setSmallUri(String smallUri) {
        this.smallUri = smallUri;
    }

    public String getMiddleUri() {
        return middleUri;
    }

    public void setMiddleUri(String middleUri) {
        this.middleUri = middleUri;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getSmall_width() {
        return small_width;
    }

    public int getSmall_height() {
        return small_height;
    }
}
