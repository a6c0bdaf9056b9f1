/*
 * Holds the single app-wide controller that moves mail between the mail host and the local store
 * through Jakarta Mail. checkMail runs on a pool thread: it picks the account, announces the
 * start, then calls synchronizeMailbox to copy each inbox mail whose UID is not yet stored. It
 * then recomputes the unread count and reports finish or failure. toMime builds outgoing mail into
 * a MIME message, and both sendMessage (SMTP, in the background) and saveDraft (local drafts, on
 * the caller's thread) use it. Host and ports are read from MailAccount each time a session is
 * made.
 */
package com.evrerel.ercs.k9mail_library.mail.controller;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.ercs.biz.chat.daohelper.ConversationDaoHelper;
import com.evrerel.ercs.biz.chat.event.MessageDbOperateEvent;
import com.evrerel.ercs.biz.chat.utils.MsgUtils;
import com.evrerel.ercs.k9mail_library.Address;
import com.evrerel.ercs.k9mail_library.Message;
import com.evrerel.ercs.k9mail_library.mail.account.MailAccount;
import com.evrerel.ercs.k9mail_library.mail.helper.Utility;
import com.evrerel.ercs.k9mail_library.mail.mailstore.AttachmentViewInfo;
import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalStore;
import com.evrerel.ercs.k9mail_library.mail.preferences.Preferences;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.log.MyLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import de.greenrobot.event.EventBus;
import jakarta.mail.Folder;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Store;
import jakarta.mail.Transport;
import jakarta.mail.UIDFolder;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/** Moves mail between the mail host (IMAP in, SMTP out) and the local store. */
public class MessagingController {
    private static final String TAG = "MessagingController";
    /**
     * Created lazily by getInstance; because that method is synchronized, concurrent first calls
     * still produce one controller.
     */
    private static MessagingController instance;
    /**
     * Holding the application context keeps the singleton from retaining the activity that first
     * asked for it.
     */
    private final Context context;
    /**
     * The app-wide listener that checkMail reports to, in addition to the listener passed with
     * each call.
     */
    private MessagingListener checkMailListener;

    private MessagingController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MessagingController getInstance(Context context) {
        if (instance == null) {
            instance = new MessagingController(context);
        }
        return instance;
    }

    public MessagingListener getCheckMailListener() {
        return checkMailListener;
    }

    public void setCheckMailListener(MessagingListener checkMailListener) {
        this.checkMailListener = checkMailListener;
    }

    /**
     * Each call builds a new session from the stored host and ports; the same host serves both
     * IMAP and SMTP.
     */
    private Session session() {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", MailAccount.getHost(context));
        properties.put("mail.smtp.port", String.valueOf(MailAccount.getSmtpPort(context)));
        properties.put("mail.imap.host", MailAccount.getHost(context));
        properties.put("mail.imap.port", String.valueOf(MailAccount.getImapPort(context)));
        return Session.getInstance(properties);
    }

    /** Fetches the new mail of the account (of the user's account when null) into the local store. */
    public void checkMail(final Context context, final MailAccount account, boolean ignoreLastCheckedTime,
                          boolean useManualWakeLock, final MessagingListener listener) {
        Utility.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                // A null account falls back to the default account. If there is none, the check
                // fails through the MessagingException below and is reported as a failure.
                MailAccount checked = account != null ? account : Preferences.getIntance(context).getDefaultAccount();
                // The registered listener is read once, so the whole check reports to the same one
                // even if setCheckMailListener is called meanwhile.
                MessagingListener check = checkMailListener;
                // checkMailStarted is sent before the account is checked, so listeners may receive
                // it with a null account.
                notifyStarted(check, listener, checked);
                try {
                    if (checked == null) {
                        throw new MessagingException("no mail account");
                    }
                    synchronizeMailbox(checked, check, listener);
                    if (check != null) {
                        check.checkMailFinished(context, checked);
                    }
                    // When the same object is both the registered and the passed listener, it is
                    // told only once.
                    if (listener != null && listener != check) {
                        listener.checkMailFinished(context, checked);
                    }
                } catch (MessagingException | IOException e) {
                    MyLogger.getLogger(TAG).e("checkMail: " + e);
                    if (check != null) {
                        // String.valueOf passes the text "null" rather than a null reason when the
                        // exception has no message.
                        check.checkMailFailed(context, checked, String.valueOf(e.getMessage()));
                    }
                    if (listener != null && listener != check) {
                        listener.checkMailFailed(context, checked, String.valueOf(e.getMessage()));
                    }
                }
            }
        });
    }

    private void notifyStarted(MessagingListener check, MessagingListener listener, MailAccount account) {
        if (check != null) {
            check.checkMailStarted(context, account);
        }
        if (listener != null && listener != check) {
            listener.checkMailStarted(context, account);
        }
    }

    private void synchronizeMailbox(MailAccount account, MessagingListener check, MessagingListener listener)
            throws MessagingException, IOException {
        // Logs in with the account's email address and password.
        Store store = session().getStore("imap");
        store.connect(account.getEmail(), account.getPassword());
        // Example: an inbox of 10 mails, 7 of whose UIDs are already stored, saves 3 raw mails and
        // reports total 10 and added 3.
        int total;
        int added = 0;
        try {
            // Only the inbox is synchronized, and the local folder name doubles as the server
            // folder name.
            Folder inbox = store.getFolder(LocalStore.INBOX);
            // A read-only open makes no flag or mail changes on the server.
            inbox.open(Folder.READ_ONLY);
            jakarta.mail.Message[] messages = inbox.getMessages();
            total = messages.length;
            LocalStore localStore = LocalStore.getInstance(context);
            for (jakarta.mail.Message message : messages) {
                // The UID, not the message number, identifies a mail across checks, so already
                // stored mails are skipped. The cast relies on the IMAP folder implementing
                // UIDFolder.
                String uid = String.valueOf(((UIDFolder) inbox).getUID(message));
                if (!localStore.hasUid(LocalStore.INBOX, uid)) {
                    ByteArrayOutputStream raw = new ByteArrayOutputStream();
                    message.writeTo(raw);
                    // The complete raw message bytes are stored under the inbox and this UID.
                    localStore.save(LocalStore.INBOX, uid, raw.toByteArray(), false);
                    added++;
                }
            }
            // Closes without expunging. The finally block closes the store even if fetching fails;
            // the exception then skips the count update and listener calls and reaches checkMail.
            inbox.close(false);
        } finally {
            store.close();
        }
        // The unread count is recomputed after every successful sync, even when nothing was added.
        updateUnreadCount();
        if (check != null) {
            check.synchronizeMailboxFinished(account, LocalStore.INBOX, total, added);
        }
        if (listener != null && listener != check) {
            listener.synchronizeMailboxFinished(account, LocalStore.INBOX, total, added);
        }
    }

    /** The message tab's mail row shows the inbox's unread count. */
    public void updateUnreadCount() {
        Conversation mail = MsgUtils.createConvertionIfNoExits("mail", DbConstants.ConversationDbContants.TYPE_MAIL);
        mail.setUnread_count(LocalStore.getInstance(context).getUnreadCount(LocalStore.INBOX));
        ConversationDaoHelper.getInstance().updateData(mail);
        // MailListActivity, among any other subscribers, reloads when this event is posted.
        EventBus.getDefault().post(new MessageDbOperateEvent(MessageDbOperateEvent.TYPE_UPDATE, String.valueOf(mail.getId())));
    }

    /** Sends the mail through the SMTP host in the background. */
    public void sendMessage(final MailAccount account, final Message message, final MessagingListener listener) {
        Utility.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // This Transport.send overload opens its own SMTP connection with these
                    // credentials, sends, and closes it.
                    Transport.send(toMime(account, message), account.getEmail(), account.getPassword());
                    // Both outcomes are reported on the pool thread, not the UI thread.
                    listener.sendPendingMessagesCompleted(account);
                } catch (MessagingException | IOException e) {
                    MyLogger.getLogger(TAG).e("sendMessage: " + e);
                    listener.sendPendingMessagesFailed(account, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** Keeps the mail in the local drafts, in place of the draft it was edited from; returns its id. */
    public long saveDraft(MailAccount account, Message message, long draftId) {
        try {
            // The message is built and serialized before the old draft is deleted, so a build
            // failure leaves the existing draft in place.
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            toMime(account, message).writeTo(raw);
            LocalStore localStore = LocalStore.getInstance(context);
            // A positive draftId names the draft being edited, which is deleted so the new save
            // replaces it; 0 or a negative id just adds a new draft.
            if (draftId > 0) {
                localStore.delete(draftId);
            }
            // Drafts have no server UID, hence the null.
            return localStore.save(LocalStore.DRAFTS, null, raw.toByteArray(), true);
        } catch (MessagingException | IOException e) {
            MyLogger.getLogger(TAG).e("saveDraft: " + e);
            // -1 tells the caller the draft was not saved.
            return -1;
        }
    }

    public void deleteDraft(long draftId) {
        LocalStore.getInstance(context).delete(draftId);
    }

    /**
     * Produces multipart/mixed. The first part is the body: multipart/alternative with text then
     * HTML when an HTML body exists, otherwise plain text alone. Each attachment follows as its
     * own part.
     */
    private MimeMessage toMime(MailAccount account, Message message) throws MessagingException, IOException {
        MimeMessage mime = new MimeMessage(session());
        // The sender is always the account, with its name as the UTF-8 encoded display name.
        mime.setFrom(new InternetAddress(account.getEmail(), account.getName(), "UTF-8"));
        mime.setRecipients(jakarta.mail.Message.RecipientType.TO, toInternet(message.getTo()));
        mime.setRecipients(jakarta.mail.Message.RecipientType.CC, toInternet(message.getCc()));
        mime.setSubject(message.getSubject(), "UTF-8");
        mime.setSentDate(new Date());
        // The In-Reply-To header is added only when the message carries a value for it.
        if (!TextUtils.isEmpty(message.getInReplyTo())) {
            mime.setHeader("In-Reply-To", message.getInReplyTo());
        }
        MimeBodyPart body = new MimeBodyPart();
        if (!TextUtils.isEmpty(message.getHtmlBody())) {
            MimeMultipart alternative = new MimeMultipart("alternative");
            MimeBodyPart text = new MimeBodyPart();
            // A null text body becomes empty text so the alternative still leads with its plain
            // part; MIME readers prefer the last alternative they support, here the HTML.
            text.setText(message.getTextBody() == null ? "" : message.getTextBody(), "UTF-8");
            alternative.addBodyPart(text);
            MimeBodyPart html = new MimeBodyPart();
            html.setText(message.getHtmlBody(), "UTF-8", "html");
            alternative.addBodyPart(html);
            body.setContent(alternative);
        } else {
            body.setText(message.getTextBody() == null ? "" : message.getTextBody(), "UTF-8");
        }
        MimeMultipart mixed = new MimeMultipart("mixed");
        mixed.addBodyPart(body);
        for (AttachmentViewInfo attachment : message.getAttachments()) {
            MimeBodyPart part = new MimeBodyPart();
            // attachFile sets the part's data from the file at that path. The file name it sets is
            // then replaced by the encoded display name.
            part.attachFile(new File(attachment.getFilePath()));
            // With a null encoding, MimeUtility picks the encoding itself: non-ASCII names become
            // RFC 2047 encoded words, and ASCII names pass unchanged.
            part.setFileName(jakarta.mail.internet.MimeUtility.encodeText(attachment.displayName, "UTF-8", null));
            if (!TextUtils.isEmpty(attachment.getContentId())) {
                part.setContentID(attachment.getContentId());
            }
            mixed.addBodyPart(part);
        }
        mime.setContent(mixed);
        // saveChanges fills derived headers such as Message-ID and the content types before the
        // bytes are written or sent.
        mime.saveChanges();
        return mime;
    }

    private static InternetAddress[] toInternet(Address[] addresses) throws IOException {
        // A null address array yields an empty array rather than a null pointer.
        InternetAddress[] result = new InternetAddress[addresses == null ? 0 : addresses.length];
        for (int i = 0; i < result.length; i++) {
            // Personal names are encoded as UTF-8. This constructor can throw
            // UnsupportedEncodingException, which is an IOException.
            result[i] = new InternetAddress(addresses[i].getAddress(), addresses[i].getPersonal(), "UTF-8");
        }
        return result;
    }
}
