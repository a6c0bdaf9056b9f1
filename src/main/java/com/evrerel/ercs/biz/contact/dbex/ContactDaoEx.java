package com.evrerel.ercs.biz.contact.dbex;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.dao.ContactDao;

import java.util.List;

/** Bulk writes of the CONTACT table (contacts) for the contact sync, on the current account's database. */
public class ContactDaoEx {

    private static ContactDao dao;

    private static synchronized ContactDao dao() {
        if (dao == null) {
            dao = DbManager.getInstance().getDaoSession().getContactDao();
        }
        return dao;
    }

    /** Drops the DAO of the previous account; the next write takes the current session's. */
    public static synchronized void reset() {
        dao = null;
    }

    /** Replaces the whole table by the list (the caller holds the transaction). */
    public static void replaceAll(List<Contact> list) {
        dao().deleteAll();
        dao().insertInTx(list);
    }

    /** Adds or overwrites one contact. */
    public static void save(Contact contact) {
        dao().insertOrReplace(contact);
    }
}
