package com.evrerel.ercs.yqx.contact;

import com.cmcc.selrilin.proto.outer.Pubaccount;
import com.evrerel.ercs.tech.db.bean.Contact;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Users and public accounts known in this run but not kept in the local tables, by id. A miss
 * gives null; the lists then show the row without a name.
 */
public class ContactCache {
    private static ContactCache instance;

    private final ConcurrentHashMap<Long, Contact> contacts = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, Pubaccount.OuterPubaccountInfo> pubAccounts = new ConcurrentHashMap<>();

    public static synchronized ContactCache getInstance() {
        if (instance == null) {
            instance = new ContactCache();
        }
        return instance;
    }

    public Contact getContact(long uid) {
        return contacts.get(uid);
    }

    public Pubaccount.OuterPubaccountInfo getPubAccount(long pubId) {
        return pubAccounts.get(pubId);
    }
}
