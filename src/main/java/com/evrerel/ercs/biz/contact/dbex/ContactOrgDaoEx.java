package com.evrerel.ercs.biz.contact.dbex;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.ContactOrg;
import com.evrerel.ercs.tech.db.dao.ContactOrgDao;

import java.util.List;

/** Bulk writes of the CONTACT_ORG table (department membership) for the contact sync, on the current account's database. */
public class ContactOrgDaoEx {

    private static ContactOrgDao dao;

    private static synchronized ContactOrgDao dao() {
        if (dao == null) {
            dao = DbManager.getInstance().getDaoSession().getContactOrgDao();
        }
        return dao;
    }

    /** Drops the DAO of the previous account; the next write takes the current session's. */
    public static synchronized void reset() {
        dao = null;
    }

    /** Replaces the whole table by the list (the caller holds the transaction). */
    public static void replaceAll(List<ContactOrg> list) {
        dao().deleteAll();
        dao().insertInTx(list);
    }
}
