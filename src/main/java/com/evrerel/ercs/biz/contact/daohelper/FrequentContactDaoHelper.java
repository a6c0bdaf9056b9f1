/*
 * Keeps the user's frequent contacts behind a lazily created singleton wrapping the greenDAO
 * FrequentContactDao. Writes use insertOrReplace, so a row whose key already exists is overwritten
 * rather than duplicated. getAllFrequentContact reads the stored rows and resolves their uids to
 * full Contact records through ContactDaoHelper.getDataByIds. Every method checks for a null DAO,
 * which results when the constructor's lookup fails. release clears the singleton so the next
 * getInstance repeats the lookup.
 */
package com.evrerel.ercs.biz.contact.daohelper;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.FrequentContact;
import com.evrerel.ercs.tech.db.dao.FrequentContactDao;
import com.evrerel.ercs.tech.db.daohelper.IDaoHelper;
import com.evrerel.ercs.tech.db.daohelper.IEventType;
import com.evrerel.ercs.tech.log.MyLogger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FrequentContactDaoHelper extends IDaoHelper {
    private static final String TAG = "FrequentContactDaoHelper";

    private static FrequentContactDaoHelper instance;
    private FrequentContactDao frequentContactDao;

    public static FrequentContactDaoHelper getInstance() {
        if (instance == null) {
            instance = new FrequentContactDaoHelper();
        }
        return instance;
    }

    /**
     * The constructor is private, so instances come only from getInstance. A failed DAO lookup is
     * logged and leaves the field null.
     */
    private FrequentContactDaoHelper() {
        try {
            frequentContactDao = DbManager.getInstance().getDaoSession().getFrequentContactDao();
        } catch (Exception e) {
            MyLogger.getLogger(TAG).w("FrequentContactDaoHelper exception:" + e.toString());
        }
    }

    public <T> boolean addData(T t) {
        if (frequentContactDao != null && t != null) {
            // A T that is not a FrequentContact throws ClassCastException here, and nothing in
            // this method catches it.
            FrequentContact temp = (FrequentContact) t;
            frequentContactDao.insertOrReplace(temp);
        }
        return false;
    }

    public <T> boolean addList(Iterable<T> t) {
        try {
            if (frequentContactDao != null && t != null) {
                // The raw List cast fails for an Iterable that is not a List. That exception, and
                // any from the insert, is printed and swallowed.
                frequentContactDao.insertOrReplaceInTx((List) t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean addContacts(Iterable<Contact> contacts){
        try {

            List<FrequentContact> temp = new ArrayList<FrequentContact>();
            for (Contact contact : contacts){
                // Each contact keeps only its uid and name, and the third field is set to null. A
                // null iterable throws inside the try and is swallowed by the catch.
                temp.add(new FrequentContact(contact.getUid(), contact.getName(), null));
            }

            if (frequentContactDao != null && temp != null) {
                frequentContactDao.insertOrReplaceInTx(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public <T> boolean updateData(T t) {
        return false;
    }

    public boolean deleteData(String id) {
        boolean result = false;
        if (frequentContactDao != null) {
            // The id must parse as a long; for example, "42" deletes key 42. A non-numeric id
            // throws NumberFormatException out of this method, because there is no try here.
            frequentContactDao.deleteByKey(Long.parseLong(id));
            result = true;
        }
        return result;
    }

    public <T> boolean deleteList(Iterable<T> t) {
        return false;
    }

    public FrequentContact getDataById(Long id) {
        try {
            if (frequentContactDao != null) {
                // greenDAO's load returns null when no row has this key, the same value returned
                // when the DAO is missing.
                return frequentContactDao.load(id);
            }
        } catch (ClassCastException e) {
            MyLogger.getLogger(TAG).e("FrequentContactDaoHelper getDataById Exception:" + e.toString());
        }
        return null;
    }

    public List<FrequentContact> getAllData() {
        try {
            if (frequentContactDao != null) {
                QueryBuilder<FrequentContact> qb = frequentContactDao.queryBuilder();
                // Any query exception is swallowed. A null result therefore means either no DAO or
                // a failure, while an empty list means the table has no rows.
                return qb.list();
            }
        } catch (Exception e) {

        }
        return null;
    }

    public List<Contact> getAllFrequentContact() {
        List<Contact> result = null;
        List<FrequentContact> temps = getAllData();
        // A null from getAllData passes straight through. An empty table yields an empty id list
        // for getDataByIds.
        if (temps == null) {
            result = null;
        } else {
            List<Long> ids = new ArrayList<Long>();
            for (FrequentContact fcontact : temps) {
                ids.add(fcontact.getUid());
            }
            result = ContactDaoHelper.getInstance().getDataByIds(ids);
        }
        return result;
    }

    public <T> void delete(FrequentContact t) {
        try {
            if (frequentContactDao != null && t != null) {
                frequentContactDao.delete(t);
            }
        } catch (ClassCastException e) {
            MyLogger.getLogger(TAG).e("ContactDaoHelper delete Exception:" + e.toString());
        }
    }


    public List<Long> getAllUids() {
        try {
            List<Long> list = new ArrayList<Long>();
            // Returns null, not an empty list, when the DAO is missing or the query throws. Uids
            // are collected in query order.
            if (frequentContactDao != null) {
                QueryBuilder<FrequentContact> qb = frequentContactDao.queryBuilder();
                List<FrequentContact> fcList = qb.list();
                if (fcList != null) {
                    for (FrequentContact fcontact : fcList) {
                        list.add(fcontact.getUid());
                    }
                    return list;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    public boolean hasKey(String id) {
        return false;
    }

    public long getTotalCount() {
        return 0;
    }

    public boolean deleteAll() {
        boolean result = false;
        if (frequentContactDao != null) {
            // The result is true whenever the DAO exists, whether or not any rows were present.
            frequentContactDao.deleteAll();
            result = true;
        }
        return result;
    }

    public void notifyEventBus(IEventType eventType) {
        // The event goes to the process-wide default EventBus, so only subscribers registered
        // there receive it.
        EventBus.getDefault().post(eventType);
    }

    @Override
    public void release() {
        MyLogger.getLogger(TAG).d("FrequentContactDaoHelper release");
        // Only the static reference is dropped. The DAO itself is not closed here.
        setEmpty();
    }

    private static void setEmpty(){
        instance = null;
    }

}
