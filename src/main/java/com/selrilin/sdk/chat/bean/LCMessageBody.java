package com.selrilin.sdk.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Body of a chat message; the subclass gives its kind (text, image, audio, location, gateway). */
public abstract class LCMessageBody implements Parcelable {
    protected LCMessage.ContentType contentType;

    public LCMessage.ContentType getContentType() {
        return contentType;
    }

    public void setContentType(LCMessage.ContentType contentType) {
        this.contentType = contentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentType == null ? -1 : contentType.value());
    }
}
