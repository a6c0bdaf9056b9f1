package com.evrerel.ercs.k9mail_library.mail.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.k9mail_library.mail.account.MailAccount;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;

/** The mail accounts set up on this device, kept in their own preferences file (one entry per account). */
public class Preferences {
    private static final String TAG = "Preferences";
    private static final String FILE = "mail_accounts";
    private static Preferences instance;
    private final SharedPreferences storage;

    private Preferences(Context context) {
        storage = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getIntance(Context context) {
        if (instance == null) {
            instance = new Preferences(context);
        }
        return instance;
    }

    /** Forgets every mail account (they belong to the enterprise being left). */
    public void removeAllAccount() {
        MyLogger.getLogger(TAG).d("removeAllAccount");
        storage.edit().clear().commit();
    }

    /**
     * The logged-in user's mail account: made from the user's mail address in the contacts the
     * first time and kept here; null while the user has no mail address.
     */
    public MailAccount getDefaultAccount() {
        IMain main = MediatorHelper.getModuleApi(IMain.class);
        Long uid = main == null ? null : main.getUid();
        if (uid == null) {
            return null;
        }
        String email = storage.getString(uid + ".email", null);
        if (email == null) {
            Contact contact = DbManager.getInstance().getDaoSession().getContactDao().load(uid);
            if (contact == null || contact.getMail() == null || contact.getMail().isEmpty()) {
                return null;
            }
            email = contact.getMail();
            storage.edit().putString(uid + ".email", email).putString(uid + ".name", contact.getName())
                    .putString(uid + ".password", LCChatConfig.LCChatGlobalStorage.getInstance().getLoginPassWord()).commit();
        }
        return new MailAccount(email, storage.getString(uid + ".name", null), storage.getString(uid + ".password", null));
    }
}
