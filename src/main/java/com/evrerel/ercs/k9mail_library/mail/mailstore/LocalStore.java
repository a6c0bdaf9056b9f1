/*
 * Keeps the device's mails in the greenDAO session of whichever account database DbManager has
 * open. save stores the raw MIME bytes in a message part row and links that row from a message row
 * carrying the folder id, server uid and read flag. The readers load those rows and rebuild
 * LocalMessage objects from the bytes. Folder rows are looked up by name and created on first use.
 * getInstance returns a new instance on each call, so the synchronized methods only serialize
 * calls made through one instance.
 */
package com.evrerel.ercs.k9mail_library.mail.mailstore;

import android.content.Context;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Folders;
import com.evrerel.ercs.tech.db.bean.MailMessages;
import com.evrerel.ercs.tech.db.bean.MessageParts;
import com.evrerel.ercs.tech.db.dao.DaoSession;
import com.evrerel.ercs.tech.db.dao.FoldersDao;
import com.evrerel.ercs.tech.db.dao.MailMessagesDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The mails kept on the device, in the account's database: a folder row per folder, a mail_messages
 * row per mail (its server uid and read flag) and the mail's root part holding its MIME text.
 */
public class LocalStore {
    public static final String INBOX = "INBOX";
    public static final String DRAFTS = "Drafts";

    private final File attachmentDir;

    private LocalStore(Context context) {
        attachmentDir = new File(context.getApplicationContext().getFilesDir(), "mail_attachments");
    }

    public static LocalStore getInstance(Context context) {
        return new LocalStore(context);
    }

    /**
     * The session is fetched on each call so the store follows the open account. DbManager returns
     * null when no account database is open, so these methods need one to be open.
     */
    private DaoSession session() {
        return DbManager.getInstance().getDaoSession();
    }

    private long folderId(String name) {
        FoldersDao dao = session().getFoldersDao();
        Folders folder = dao.queryBuilder().where(FoldersDao.Properties.Name.eq(name)).unique();
        // An unknown folder name gets a row on first use, and insert fills in the new id, so
        // callers always receive a key.
        if (folder == null) {
            folder = new Folders(null, name);
            dao.insert(folder);
        }
        return folder.getId();
    }

    public synchronized boolean hasUid(String folder, String uid) {
        return session().getMailMessagesDao().queryBuilder()
                .where(MailMessagesDao.Properties.Folder_id.eq(folderId(folder)), MailMessagesDao.Properties.Uid.eq(uid))
                .count() > 0;
    }

    /** Stores a mail given as MIME text; returns its id. */
    public synchronized long save(String folder, String uid, byte[] raw, boolean read) {
        // The part row is inserted first so its generated id can be stored in the message row.
        MessageParts part = new MessageParts();
        part.setData(raw);
        session().getMessagePartsDao().insert(part);
        MailMessages message = new MailMessages(null, folderId(folder), part.getId());
        message.setUid(uid);
        message.setRead(read);
        return session().getMailMessagesDao().insert(message);
    }

    public synchronized List<LocalMessage> getMessages(String folder) {
        List<LocalMessage> result = new ArrayList<>();
        for (MailMessages row : session().getMailMessagesDao().queryBuilder()
                .where(MailMessagesDao.Properties.Folder_id.eq(folderId(folder)))
                .orderDesc(MailMessagesDao.Properties.Id).list()) {
            result.add(toLocal(row));
        }
        return result;
    }

    public synchronized LocalMessage getMessage(long id) {
        MailMessages row = session().getMailMessagesDao().load(id);
        if (row == null) {
            return null;
        }
        return toLocal(row);
    }

    private LocalMessage toLocal(MailMessages row) {
        MessageParts part = session().getMessagePartsDao().load(row.getMessage_part_id());
        // A null read column counts as unread, and each call parses the MIME text again.
        return new LocalMessage(row.getId(), row.getUid(), Boolean.TRUE.equals(row.getRead()),
                part.getData(), attachmentDir);
    }

    /**
     * Always marks the mail as read, first in the row and then in the given object.
     */
    public synchronized void setRead(LocalMessage message) {
        MailMessages row = session().getMailMessagesDao().load(message.getId());
        row.setRead(true);
        session().getMailMessagesDao().update(row);
        message.setRead(true);
    }

    public synchronized int getUnreadCount(String folder) {
        return (int) session().getMailMessagesDao().queryBuilder()
                .where(MailMessagesDao.Properties.Folder_id.eq(folderId(folder)), MailMessagesDao.Properties.Read.eq(false))
                .count();
    }

    public synchronized void delete(long id) {
        session().getMailMessagesDao().deleteByKey(id);
    }
}
