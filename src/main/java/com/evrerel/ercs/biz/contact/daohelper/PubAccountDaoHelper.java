/*
 * Lazily created singleton over the PubAccount DAO of the current DbManager session, which reads
 * accounts by their numeric primary key and bulk-writes them. Both methods do nothing, returning
 * null or writing nothing, when the DAO could not be obtained. release clears the singleton so the
 * next getInstance binds to the session that is current then.
 */
package com.evrerel.ercs.biz.contact.daohelper;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.PubAccount;
import com.evrerel.ercs.tech.db.dao.PubAccountDao;
import com.evrerel.ercs.tech.db.daohelper.IDaoHelper;
import com.evrerel.ercs.tech.log.MyLogger;

import java.util.List;

/** Reads the public accounts (table PUB_ACCOUNT). */
public class PubAccountDaoHelper extends IDaoHelper {
    private static final String TAG = "PubAccountDaoHelper";

    private static PubAccountDaoHelper instance;
    private PubAccountDao pubAccountDao;

    public static PubAccountDaoHelper getInstance() {
        if (instance == null) {
            instance = new PubAccountDaoHelper();
        }
        return instance;
    }

    private PubAccountDaoHelper() {
        try {
            pubAccountDao = DbManager.getInstance().getDaoSession().getPubAccountDao();
        } catch (Exception e) {
            MyLogger.getLogger(TAG).w("PubAccountDaoHelper exception:" + e.toString());
        }
    }

    /** id is the account id, or a chat address "id_PUB". */
    public PubAccount getDataById(String id) {
        if (pubAccountDao == null || id == null) {
            return null;
        }
        try {
            // The "_PUB" suffix is four characters, so "123_PUB" becomes "123" and loads row 123,
            // while a plain "123" is parsed as it is.
            return pubAccountDao.load(Long.parseLong(id.endsWith("_PUB") ? id.substring(0, id.length() - 4) : id));
        } catch (NumberFormatException e) {
            MyLogger.getLogger(TAG).e("getDataById not an account id:" + id);
            return null;
        }
    }

    /** Adds or replaces these accounts. */
    public void saveAll(List<PubAccount> accounts) {
        if (pubAccountDao != null) {
            // All accounts are written in one transaction, and accounts already stored are
            // overwritten by key.
            pubAccountDao.insertOrReplaceInTx(accounts);
        }
    }

    @Override
    public void release() {
        MyLogger.getLogger(TAG).d("PubAccountDaoHelper release");
        instance = null;
    }
}
