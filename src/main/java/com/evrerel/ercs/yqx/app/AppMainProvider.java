/*
 * Serves the main module's data to other modules through IMain and ICorporation. It reads from the
 * application object, the shared login storage, the contact and public-account tables, and the
 * account kept by AccountManager. The contact-field flags reparse the login corporation's JSON
 * config on every call through corpConfig, and the notification flags read RCSApp's static fields.
 * Each getter therefore reflects the state at the moment it is called.
 */
package com.evrerel.ercs.yqx.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.PubAccountDaoHelper;
import com.evrerel.ercs.biz.mediator.base.module.ICorporation;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.PubAccount;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.evrerel.ercs.yqx.main.bean.Account;
import com.evrerel.ercs.yqx.main.bean.Corporation;
import com.evrerel.ercs.yqx.main.manager.AccountManager;

/**
 * The main module's side of the mediator: the application, the logged-in account and its settings, and the
 * login corp's contact field visibility.
 */
public class AppMainProvider implements IMain, ICorporation {
    private final RCSApp app;

    AppMainProvider(RCSApp app) {
        this.app = app;
    }

    @Override
    public Application getApplication() {
        return app;
    }

    @Override
    public SharedPreferences getPerfer() {
        // Each user id gets its own preferences file: uid 42 gives "account_42", and a null uid
        // concatenates as "account_null".
        return app.getSharedPreferences("account_" + getUid(), Context.MODE_PRIVATE);
    }

    @Override
    public Long getCid() {
        return UserInfoSP.getLong("corpId");
    }

    @Override
    public Long getUid() {
        return LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
    }

    @Override
    public String getUName() {
        Contact self = ContactDaoHelper.getInstance().getDataById(getUid().longValue());
        // When the contact table has no row for the logged-in user, the name stored at login is
        // returned instead.
        return self != null ? self.getName() : LCChatConfig.LCChatGlobalStorage.getInstance().getLoginUserName();
    }

    @Override
    public String getPubAccountName(long pubAccountId) {
        // Public accounts are keyed by the id as a string, so 7 is looked up as "7".
        PubAccount account = PubAccountDaoHelper.getInstance().getDataById(String.valueOf(pubAccountId));
        return account != null ? account.getPubaccount_name() : null;
    }

    @Override
    public Class<?> getMainTabClass() {
        return MainTabActivity.class;
    }

    @Override
    public String getLeaderVisbileRule() {
        // "leaderVisibleRule" maps a visibility level to the positions it sees
        return corpConfig("leaderVisibleRule");
    }

    /** ICorporation: a field the corp's config sets to false is shown only as the leader rule allows. */
    @Override
    public boolean getLongNumSee() {
        // Only the exact string "false" hides a field. A missing key, an absent or unparsable
        // config, or any other value gives true.
        return !"false".equals(corpConfig("longNumSee"));
    }

    @Override
    public boolean getShortNumSee() {
        return !"false".equals(corpConfig("shortNumSee"));
    }

    @Override
    public boolean getFixedNumSee() {
        return !"false".equals(corpConfig("fixedNumSee"));
    }

    @Override
    public boolean getEmailSee() {
        return !"false".equals(corpConfig("emailSee"));
    }

    /** A value of the login corp's config (JSON), null when unset. */
    private String corpConfig(String key) {
        Account account = AccountManager.getInstance().getAccount();
        Corporation corp = account == null ? null : account.getLoginCorporation();
        // No account, no login corporation or an empty config string all read as unset.
        if (corp == null || TextUtils.isEmpty(corp.getConfigInfo())) {
            return null;
        }
        try {
            // A config that fails to parse is caught and reads as unset, which leaves every field
            // visible.
            return JSON.parseObject(corp.getConfigInfo()).getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean getVoicePlayInCell() {
        // These five getters return RCSApp's public static flags, which any code may reassign, so
        // each returns whatever value was last stored there.
        return RCSApp.VOICE_PLAY_IN_CELL;
    }

    @Override
    public boolean getNotifyReceive() {
        return RCSApp.NOTIFY_RECEVICE;
    }

    @Override
    public boolean getNotifyShowDetail() {
        return RCSApp.NOTIFY_SHOW_DETAIL;
    }

    @Override
    public boolean getNotifyVoice() {
        return RCSApp.NOTIFY_VOICE;
    }

    @Override
    public boolean getNotifyVibrate() {
        return RCSApp.NOTIFY_VIBRATE;
    }
}
