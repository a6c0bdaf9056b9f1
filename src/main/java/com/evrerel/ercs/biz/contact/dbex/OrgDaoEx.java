package com.evrerel.ercs.biz.contact.dbex;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Organization;
import com.evrerel.ercs.tech.db.dao.OrganizationDao;

import java.util.List;

/** Bulk writes of the Organization table (departments) for the contact sync, on the current account's database. */
public class OrgDaoEx {

    private static OrganizationDao dao;

    private static synchronized OrganizationDao dao() {
        if (dao == null) {
            dao = DbManager.getInstance().getDaoSession().getOrganizationDao();
        }
        return dao;
    }

    /** Drops the DAO of the previous account; the next write takes the current session's. */
    public static synchronized void reset() {
        dao = null;
    }

    /** Replaces the whole table by the list (the caller holds the transaction). */
    public static void replaceAll(List<Organization> list) {
        dao().deleteAll();
        dao().insertInTx(list);
    }
}
