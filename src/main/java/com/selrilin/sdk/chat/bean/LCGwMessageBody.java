/*
 * A message body carrying text content, a notification string, a Msg.GWMsgType value, a
 * display-notification flag and an optional Pubaccount protobuf message. The public constructor
 * sets all five fields, and the setters let each one be replaced afterwards. For Android
 * parceling, writeToParcel flattens the inherited content type and these fields into a Parcel.
 * CREATOR rebuilds an instance through the private Parcel constructor, which must read the values
 * in the same order they were written. The protobuf message crosses the parcel as its serialized
 * bytes.
 */
package com.selrilin.sdk.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cmcc.littlec.proto.common.Msg;
import com.google.protobuf.InvalidProtocolBufferException;
import com.cmcc.selrilin.proto.outer.Pubaccount;

public class LCGwMessageBody extends LCMessageBody {
    private String messageContent;
    private String notification;
    private Msg.GWMsgType gwMsgType = null;
    private boolean is_display_notify = false;
    private Pubaccount.PubaccountMsg pubaccountMsg = null;


    public LCGwMessageBody(Msg.GWMsgType gwMsgType, String messageContent, String notification, boolean is_display_notify, Pubaccount.PubaccountMsg pubaccountMsg) {
        this.gwMsgType = gwMsgType;
        this.messageContent = messageContent;
        this.notification = notification;
        this.is_display_notify = is_display_notify;
        this.pubaccountMsg = pubaccountMsg;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public Msg.GWMsgType getGwMsgType() {
        return gwMsgType;
    }

    public void setGwMsgType(Msg.GWMsgType gwMsgType) {
        this.gwMsgType = gwMsgType;
    }

    public boolean is_display_notify() {
        return is_display_notify;
    }

    public void setIs_display_notify(boolean is_display_notify) {
        this.is_display_notify = is_display_notify;
    }

    public Pubaccount.PubaccountMsg getPubaccountMsg() {
        return pubaccountMsg;
    }

    public void setPubaccountMsg(Pubaccount.PubaccountMsg pubaccountMsg) {
        this.pubaccountMsg = pubaccountMsg;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null content type is written as -1 so the reader can restore null; otherwise its
        // value() number is written.
        dest.writeInt(contentType == null ? -1 : (contentType.value()));
        dest.writeString(messageContent);
        dest.writeString(notification);
        dest.writeInt(gwMsgType.getNumber());
        dest.writeInt(is_display_notify?1:0);
        // With no public-account message a null array is written, which the reader gets back from
        // createByteArray as null.
        dest.writeByteArray(pubaccountMsg == null ? null : pubaccountMsg.toByteArray());
    }

    private LCGwMessageBody(Parcel in) {
        int tmpContentType = in.readInt();
        // Any value other than -1 is used directly as an index into
        // LCMessage.ContentType.values().
        contentType = tmpContentType == -1 ? null : LCMessage.ContentType.values()[tmpContentType];
        messageContent = in.readString();
        notification = in.readString();
        gwMsgType = Msg.GWMsgType.forNumber(in.readInt());
        is_display_notify = in.readByte() > 0 ? true : false;
        byte[] pubaccountBytes = in.createByteArray();
        if (pubaccountBytes != null) {
            try {
                pubaccountMsg = Pubaccount.PubaccountMsg.parseFrom(pubaccountBytes);
            } catch (InvalidProtocolBufferException e) {
                // If the bytes fail to parse, pubaccountMsg is left null instead of the exception
                // escaping the constructor.
                pubaccountMsg = null;
            }
        }
    }

    public static final Parcelable.Creator<LCGwMessageBody> CREATOR = new Parcelable.Creator<LCGwMessageBody>() {
        @Override
        public LCGwMessageBody createFromParcel(Parcel in) {
            return new LCGwMessageBody(in);
        }

        @Override
        public LCGwMessageBody[] newArray(int size) {
            return new LCGwMessageBody[size];
        }
    };
}
