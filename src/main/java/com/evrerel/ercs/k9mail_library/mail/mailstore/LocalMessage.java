/*
 * Parses the raw MIME bytes of one stored mail with jakarta.mail into the subject, addresses,
 * dates and ids of Message, then walks its part tree depth first. Attachment parts are copied to
 * files and listed, and the other HTML and text leaves become the bodies, with a later leaf
 * replacing an earlier one. LocalStore builds one per database row, passing the row's id, uid and
 * read flag, and later changes the read flag through setRead. A parse error is only logged, so any
 * field not yet reached keeps its initial value.
 */
package com.evrerel.ercs.k9mail_library.mail.mailstore;

import com.evrerel.ercs.k9mail_library.Address;
import com.evrerel.ercs.k9mail_library.Message;
import com.evrerel.ercs.k9mail_library.mail.misc.MessageReference;
import com.evrerel.ercs.tech.log.MyLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeUtility;

/** A mail of the local store: read from the MIME text it was stored as; its attachments are kept as files. */
public class LocalMessage extends Message {
    private static final String TAG = "LocalMessage";
    private final long mId;
    private final String mUid;
    private boolean mRead;
    private long mInternalDate;

    LocalMessage(long id, String uid, boolean read, byte[] raw, File attachmentDir) {
        mId = id;
        mUid = uid;
        mRead = read;
        try {
            MimeMessage mime = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(raw));
            mSubject = mime.getSubject();
            mFrom = addresses(mime.getFrom());
            mTo = addresses(mime.getRecipients(jakarta.mail.Message.RecipientType.TO));
            mCc = addresses(mime.getRecipients(jakarta.mail.Message.RecipientType.CC));
            mSentDate = mime.getSentDate();
            // Milliseconds of the Date header, or 0 when the mail has none.
            mInternalDate = mSentDate != null ? mSentDate.getTime() : 0;
            mMessageId = mime.getMessageID();
            // With a null delimiter only the first In-Reply-To value is returned, and null comes
            // back when the header is absent.
            mInReplyTo = mime.getHeader("In-Reply-To", null);
            readPart(mime, attachmentDir);
        } catch (MessagingException | IOException e) {
            MyLogger.getLogger(TAG).e("parse " + id + ": " + e);
        }
    }

    private static Address[] addresses(jakarta.mail.Address[] addresses) {
        // An absent header gives an empty array, so these fields hold an empty array rather than
        // null.
        if (addresses == null) {
            return new Address[0];
        }
        Address[] result = new Address[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            InternetAddress address = (InternetAddress) addresses[i];
            result[i] = new Address(address.getAddress(), address.getPersonal());
        }
        return result;
    }

    private void readPart(Part part, File dir) throws MessagingException, IOException {
        Object content = part.getContent();
        if (content instanceof Multipart) {
            Multipart multipart = (Multipart) content;
            for (int i = 0; i < multipart.getCount(); i++) {
                readPart(multipart.getBodyPart(i), dir);
            }
        } else if (part.getFileName() != null || Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
            String name = part.getFileName() != null ? MimeUtility.decodeText(part.getFileName()) : "attachment" + mAttachments.size();
            // The path is dir/<mail id>/<attachment index>/<name>, with the name cut after its
            // last slash or backslash; for example, the second attachment "docs/a.pdf" of mail 42
            // goes to dir/42/1/a.pdf.
            File file = new File(new File(new File(dir, String.valueOf(mId)), String.valueOf(mAttachments.size())), name.replaceAll(".*[/\\\\]", ""));
            // The same mail is parsed again on every load, so an existing file is reused instead
            // of copied again, which Files.copy would refuse anyway.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = part.getInputStream()) {
                    java.nio.file.Files.copy(in, file.toPath());
                }
            }
            String contentId = part instanceof MimeBodyPart ? ((MimeBodyPart) part).getContentID() : null;
            mAttachments.add(new AttachmentViewInfo(name, contentId, file.getAbsolutePath()));
        } else if (part.isMimeType("text/html")) {
            mHtmlBody = String.valueOf(content);
        } else if (part.isMimeType("text/*")) {
            mTextBody = String.valueOf(content);
        }
    }

    public long getId() {
        return mId;
    }

    public String getUid() {
        return mUid;
    }

    public boolean isRead() {
        return mRead;
    }

    void setRead(boolean read) {
        mRead = read;
    }

    public long getInternal_date() {
        return mInternalDate;
    }

    /** The first line of the text, for the list and the task. */
    public String getPreview() {
        // Prefers the plain text, else the HTML with each tag replaced by a space. Runs of
        // whitespace collapse and the result is cut to 100 characters; for example,
        // "<p>Hi</p>\n<b>all</b>" gives "Hi all".
        String text = mTextBody != null ? mTextBody : mHtmlBody != null ? mHtmlBody.replaceAll("<[^>]*>", " ") : "";
        text = text.replaceAll("\\s+", " ").trim();
        return text.length() > 100 ? text.substring(0, 100) : text;
    }

    /** The sender as shown: name and address. */
    public String getSender() {
        return Address.toString(mFrom);
    }

    public MessageReference makeMessageReference() {
        return new MessageReference(mId);
    }
}
