/*
 * Singleton over the contact DAO, which it looks up once when first created. If the database
 * session fails then, the DAO stays null and each read returns null until release drops the
 * instance and the next getInstance tries again. String uids are parsed to long and loaded by
 * primary key. getGroupTeam scans the conversation table for the team chat's address and turns it
 * into a contact.
 */
package com.evrerel.ercs.biz.contact.daohelper;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.dao.ContactDao;
import com.evrerel.ercs.tech.db.dao.ConversationDao;
import com.evrerel.ercs.tech.db.daohelper.IDaoHelper;
import com.evrerel.ercs.tech.log.MyLogger;

import java.util.List;

/** Reads the contact table (key uid). With no open database every read returns null. */
public class ContactDaoHelper extends IDaoHelper {
    private static final String TAG = "ContactDaoHelper";

    private static ContactDaoHelper instance;
    /**
     * Null when the session lookup in the constructor threw; every read checks it first.
     */
    private ContactDao contactDao;

    public static ContactDaoHelper getInstance() {
        if (instance == null) {
            instance = new ContactDaoHelper();
        }
        return instance;
    }

    private ContactDaoHelper() {
        try {
            contactDao = DbManager.getInstance().getDaoSession().getContactDao();
        } catch (Exception e) {
            MyLogger.getLogger(TAG).w("ContactDaoHelper exception:" + e.toString());
        }
    }

    public Contact getContactByUid(String uid) {
        return getDataById(uid);
    }

    public Contact getDataById(long uid) {
        // load goes by primary key and gives null when no row has that uid.
        return contactDao == null ? null : contactDao.load(uid);
    }

    public Contact getDataById(String uid) {
        try {
            // For example "1001" loads key 1001, while "abc" is logged and gives null instead of
            // throwing.
            return getDataById(Long.parseLong(uid));
        } catch (NumberFormatException e) {
            MyLogger.getLogger(TAG).e("getDataById not a uid:" + uid);
            return null;
        }
    }

    /** The contact of the team chat: the one the stored team conversation (type 2, not a public account) is with. */
    public Contact getGroupTeam() {
        if (contactDao == null) {
            return null;
        }
        // Picks conversations of type 2 whose address is not "group_team"; the loop then skips
        // addresses ending in "PUB", and the first one left in query order wins.
        List<Conversation> teams = DbManager.getInstance().getDaoSession().getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.Type.eq(2), ConversationDao.Properties.Recipient_address.notIn("group_team"))
                .list();
        for (Conversation team : teams) {
            if (!team.getRecipient_address().endsWith("PUB")) {
                return getDataById(team.getRecipient_address());
            }
        }
        return null;
    }

    public List<Contact> getDataByIds(List<Long> uids) {
        if (contactDao == null) {
            // With no DAO this gives null, not an empty list, so callers must check for it.
            return null;
        }
        return contactDao.queryBuilder().where(ContactDao.Properties.Uid.in(uids)).list();
    }

    @Override
    public void release() {
        MyLogger.getLogger(TAG).d("ContactDaoHelper release");
        // Only the singleton is dropped; the next getInstance builds a new helper and looks up the
        // DAO again.
        instance = null;
    }
}
