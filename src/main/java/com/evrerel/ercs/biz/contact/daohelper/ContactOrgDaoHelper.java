/*
 * Singleton over the contact-to-department table, like ContactDaoHelper. It looks up its DAO once
 * when first created. If that lookup fails, the DAO stays null and lookups give an empty list
 * rather than null. release clears the singleton, so the next getInstance looks up the DAO again.
 */
package com.evrerel.ercs.biz.contact.daohelper;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.ContactOrg;
import com.evrerel.ercs.tech.db.dao.ContactOrgDao;
import com.evrerel.ercs.tech.db.daohelper.IDaoHelper;
import com.evrerel.ercs.tech.log.MyLogger;

import java.util.ArrayList;
import java.util.List;

/** Reads which departments a contact belongs to (table CONTACT_ORG). */
public class ContactOrgDaoHelper extends IDaoHelper {
    private static final String TAG = "ContactOrgDaoHelper";

    private static ContactOrgDaoHelper instance;
    private ContactOrgDao contactOrgDao;

    public static ContactOrgDaoHelper getInstance() {
        if (instance == null) {
            instance = new ContactOrgDaoHelper();
        }
        return instance;
    }

    private ContactOrgDaoHelper() {
        try {
            contactOrgDao = DbManager.getInstance().getDaoSession().getContactOrgDao();
        } catch (Exception e) {
            MyLogger.getLogger(TAG).w("ContactOrgDaoHelper exception:" + e.toString());
        }
    }

    /** Department ids of the contact; empty when none is stored. */
    public List<Long> getDeptIdsByUid(Long uid) {
        List<Long> ids = new ArrayList<Long>();
        if (contactOrgDao != null) {
            // Each stored row adds one id in query order, so a contact in departments 10 and 20
            // gives [10, 20], and duplicate rows give duplicate ids.
            for (ContactOrg org : contactOrgDao.queryBuilder().where(ContactOrgDao.Properties.Uid.eq(uid)).list()) {
                ids.add(org.getOrg_id());
            }
        }
        return ids;
    }

    @Override
    public void release() {
        MyLogger.getLogger(TAG).d("ContactOrgDaoHelper release");
        // Dropping the instance forces the next getInstance to look up the DAO from the current
        // session again.
        instance = null;
    }
}
