/*
 * Holds one mail as plain mutable fields with getters and setters, and implements Part so its
 * bodies and attachments can also be read through that interface. Sender, message id and sent date
 * have getters only, so, the fields being protected, they can be filled only by subclasses or code
 * in the same package.
 */
package com.evrerel.ercs.k9mail_library;

import com.evrerel.ercs.k9mail_library.mail.mailstore.AttachmentViewInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A mail: headers, a plain text body, an optional HTML body and file attachments. */
public class Message implements Part {
    protected String mSubject;
    /**
     * The address arrays start empty rather than null, so callers can loop over them without a
     * null check unless a setter stores null.
     */
    protected Address[] mFrom = new Address[0];
    protected Address[] mTo = new Address[0];
    protected Address[] mCc = new Address[0];
    protected Date mSentDate;
    protected String mMessageId;
    protected String mInReplyTo;
    protected String mTextBody;
    protected String mHtmlBody;
    /**
     * getAttachments hands out this live list and there is no setter, so attachments are added by
     * mutating the returned list.
     */
    protected List<AttachmentViewInfo> mAttachments = new ArrayList<>();

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public Address[] getFrom() {
        return mFrom;
    }

    public Address[] getTo() {
        return mTo;
    }

    public void setTo(Address[] to) {
        mTo = to;
    }

    public Address[] getCc() {
        return mCc;
    }

    public void setCc(Address[] cc) {
        mCc = cc;
    }

    public Date getSentDate() {
        return mSentDate;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getInReplyTo() {
        return mInReplyTo;
    }

    public void setInReplyTo(String inReplyTo) {
        mInReplyTo = inReplyTo;
    }

    @Override
    public String getTextBody() {
        return mTextBody;
    }

    public void setTextBody(String textBody) {
        mTextBody = textBody;
    }

    @Override
    public String getHtmlBody() {
        return mHtmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        mHtmlBody = htmlBody;
    }

    @Override
    public List<AttachmentViewInfo> getAttachments() {
        return mAttachments;
    }
}
