package com.evrerel.ercs.k9mail_library.mail.dbhelper;

import android.text.TextUtils;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.dao.ContactDao;

import java.util.List;

/** The mail area's look-ups in the app's contacts. */
public class ContactDaoHelper {

    /** The contact whose mail address this is, or null. */
    public static Contact getContactByMail(String mail) {
        if (TextUtils.isEmpty(mail)) {
            return null;
        }
        List<Contact> contacts = DbManager.getInstance().getDaoSession().getContactDao().queryBuilder()
                .where(ContactDao.Properties.Mail.eq(mail)).limit(1).list();
        return contacts.isEmpty() ? null : contacts.get(0);
    }
}
