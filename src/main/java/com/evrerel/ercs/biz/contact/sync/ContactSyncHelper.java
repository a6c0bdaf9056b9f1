/*
 * Fetches the corp detail for Initor's uid and cid through CorpManager, turns departments, users
 * and their department ids into rows, and writes them with the admin list inside a runInTx block.
 * syncLock serialises whole syncs, and the instance monitor pairs the read in isNeedSync with the
 * write of the VTool sync time. That time is stored only after the write succeeds, so isNeedSync
 * stays true until one sync completes. Milestones and the outcome are posted to the UI thread for
 * every registered callback, and a success also starts the frequent-contact fetch.
 */
package com.evrerel.ercs.biz.contact.sync;

import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.biz.contact.Initor;
import com.evrerel.ercs.biz.contact.daohelper.AdminContactDaoHelper;
import com.evrerel.ercs.biz.contact.dbex.ContactDaoEx;
import com.evrerel.ercs.biz.contact.dbex.ContactOrgDaoEx;
import com.evrerel.ercs.biz.contact.dbex.OrgDaoEx;
import com.evrerel.ercs.biz.contact.favorite.FrequentContactMgr;
import com.evrerel.ercs.biz.contact.manager.CorpManager;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.ContactOrg;
import com.evrerel.ercs.tech.db.bean.Organization;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the current corp's contacts from the server (getCorpDetailInfo) and replaces the
 * Organization, Contact, ContactOrg and AdminContact tables in one transaction. Progress (0-100) and
 * the outcome reach the registered callbacks on the main thread. One sync runs at a time.
 */
public class ContactSyncHelper {
    private static final String TAG = "ContactSyncHelper";

    /** True while the first load's progress screen is meant to be up. */
    public static boolean firstSync = false;

    private static ContactSyncHelper instance;
    /**
     * Copy-on-write lets the loops on the UI thread iterate while other threads register or
     * unregister, without a ConcurrentModificationException.
     */
    private final List<ContactSyncCallback> callbacks = new CopyOnWriteArrayList<ContactSyncCallback>();
    private final Object syncLock = new Object();

    public static synchronized ContactSyncHelper getInstance() {
        if (instance == null) {
            instance = new ContactSyncHelper();
        }
        return instance;
    }

    public void register(ContactSyncCallback callback) {
        // A callback registered twice is kept once, so it is not notified twice.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unRegister(ContactSyncCallback callback) {
        callbacks.remove(callback);
    }

    /** True until the contacts of the current account and corp have been loaded once. */
    public synchronized boolean isNeedSync() {
        // VTool holds 0 until a sync stores a time, so any value at or below zero means no
        // complete load has happened yet.
        return VTool.getSyncModified() <= 0;
    }

    /** Blocking (call it off the main thread); true when the tables hold the server's data. */
    public boolean sync(boolean isNewTerminal) {
        synchronized (syncLock) {
            // Read before the fetch so that onCompleted can tell whether this run was the first
            // full load, since a success changes the answer.
            boolean isFullLoad = isNeedSync();
            boolean success = false;
            try {
                // The values 10, 40, 55, 75, 90 and 100 are fixed milestones, not measured work. A
                // failure stops the sequence where it is and goes straight to onCompleted.
                notifyProgress(10);
                User.GetCorpDetailInfoResponse detail = CorpManager.getInstance()
                        .getCorpDetail(Initor.getUid(), Initor.getCid(), isNewTerminal);
                notifyProgress(40);
                save(detail);
                // Locked on this instance to pair with isNeedSync, which synchronizes on the same
                // object.
                synchronized (this) {
                    // Reached only when save returned, so a failed transaction leaves the account
                    // marked as still needing a load.
                    VTool.setSyncModified(System.currentTimeMillis());
                }
                success = true;
                MyLogger.getLogger(TAG).d("sync ok, users:" + detail.getCorpUserInfosCount()
                        + ", depts:" + detail.getDeptInfosCount());
            } catch (Exception e) {
                MyLogger.getLogger(TAG).e("sync failed", e);
            }
            if (success) {
                notifyProgress(100);
                FrequentContactMgr.featchFrequent();
            }
            // Runs on success and on failure alike, so listeners always learn the outcome.
            notifyCompleted(isFullLoad, success);
            return success;
        }
    }

    private void save(final User.GetCorpDetailInfoResponse detail) {
        final List<Organization> orgs = new ArrayList<Organization>();
        final List<Contact> contacts = new ArrayList<Contact>();
        final List<ContactOrg> members = new ArrayList<ContactOrg>();
        // departments keep the server's order
        for (User.DeptInfo dept : detail.getDeptInfosList()) {
            // orgs.size() is taken before the add and serves as the position, so the first
            // department gets 0, the second 1, and so on.
            orgs.add(new Organization(dept.getDeptId(), dept.getName(), null, dept.getParentId(), orgs.size(), true));
        }
        for (User.CorpUserInfo user : detail.getCorpUserInfosList()) {
            contacts.add(toContact(user));
            for (Long deptId : user.getDeptIdList()) {
                // One membership row per department id of the user: a user in three departments
                // gives three rows, and a user in none gives none.
                members.add(new ContactOrg(null, user.getUserId(), deptId, null, user.getPosition(), null));
            }
        }
        // The four replacements share one transaction, so an exception inside rolls them back
        // together and reaches the catch in sync.
        DbManager.getInstance().getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                OrgDaoEx.replaceAll(orgs);
                notifyProgress(55);
                ContactDaoEx.replaceAll(contacts);
                notifyProgress(75);
                ContactOrgDaoEx.replaceAll(members);
                notifyProgress(90);
                AdminContactDaoHelper.getInstance().syncManagers(detail.getCorpAdminInfosList());
            }
        });
    }

    /** The local row of a server user; headAlphabet is the pinyin's first letter, else "#". */
    public static Contact toContact(User.CorpUserInfo user) {
        String pinyin = user.getPinyin();
        // Pinyin "zhang" gives "Z", and an empty pinyin gives "#".
        String head = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
        // A first character outside A to Z, such as the digit "3", also becomes "#".
        if (head.charAt(0) < 'A' || head.charAt(0) > 'Z') {
            head = "#";
        }
        return new Contact(user.getUserId(), user.getName(), pinyin, head, user.getMail(), user.getPhone(),
                user.getShortPhone(), user.getTele(), user.getThumbnailLink(), user.getPositionName(),
                user.getPosition(), user.getVPermission(), null, null, null);
    }

    private void notifyProgress(final int progress) {
        // The callbacks are posted rather than called directly, so they run on the main thread
        // whichever thread runs the sync.
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                for (ContactSyncCallback callback : callbacks) {
                    callback.onProgress(progress);
                }
            }
        });
    }

    private void notifyCompleted(final boolean isFullLoad, final boolean isSuccess) {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                for (ContactSyncCallback callback : callbacks) {
                    callback.onCompleted(isFullLoad, isSuccess);
                }
            }
        });
    }

    public interface ContactSyncCallback {
        void onProgress(int progress);

        void onCompleted(boolean isFullLoad, boolean isSuccess);
    }
}
