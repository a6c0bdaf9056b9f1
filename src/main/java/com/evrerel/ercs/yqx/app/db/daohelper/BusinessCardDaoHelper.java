/*
 * Wraps the generated CardContactDao as a lazily created singleton for the local business-card
 * cache. If obtaining the DAO fails, the helper stays usable, but writes do nothing and reads
 * return an empty list.
 */
package com.evrerel.ercs.yqx.app.db.daohelper;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.CardContact;
import com.evrerel.ercs.tech.db.dao.CardContactDao;
import com.evrerel.ercs.tech.db.daohelper.IDaoHelper;
import com.evrerel.ercs.tech.log.MyLogger;

import java.util.ArrayList;
import java.util.List;

/** Local cache of the business cards (table CARD_CONTACT). */
public class BusinessCardDaoHelper extends IDaoHelper {
    private static final String TAG = "BusinessCardDaoHelper";

    private static BusinessCardDaoHelper instance;
    private CardContactDao cardContactDao;

    public static BusinessCardDaoHelper getInstance() {
        if (instance == null) {
            instance = new BusinessCardDaoHelper();
        }
        return instance;
    }

    private BusinessCardDaoHelper() {
        try {
            // The DAO is taken from the database session open at construction time. A failure is
            // only logged and leaves the field null.
            cardContactDao = DbManager.getInstance().getDaoSession().getCardContactDao();
        } catch (Exception e) {
            MyLogger.getLogger(TAG).w("BusinessCardDaoHelper exception:" + e.toString());
        }
    }

    public void deleteAll() {
        if (cardContactDao != null) {
            cardContactDao.deleteAll();
        }
    }

    public void addList(List<CardContact> cards) {
        if (cardContactDao != null && cards != null) {
            // Rows whose key already exists are replaced, and the whole list is written in one
            // transaction.
            cardContactDao.insertOrReplaceInTx(cards);
        }
    }

    /** Empty when nothing is stored or no database is open. */
    public List<CardContact> getAllData() {
        return cardContactDao == null ? new ArrayList<CardContact>() : cardContactDao.loadAll();
    }

    @Override
    public void release() {
        MyLogger.getLogger(TAG).d("BusinessCardDaoHelper release");
        // Dropping the instance makes the next getInstance build a new helper that fetches the DAO
        // again from the current session.
        instance = null;
    }
}
