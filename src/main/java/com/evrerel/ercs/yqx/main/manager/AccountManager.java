/*
 * Keeps the logged-in account and reads the device address book for the corporation lookup. The
 * default account's user id is stored in the account preference file under "_default". getAccount
 * loads that account once and caches it, while setDefaultAccount and removeDefaultAccout change
 * the preference and the cache together, all under the singleton's lock. getPhoneContacts produces
 * the comma-separated number list that getCorplistByContacts sends to the server. The answer comes
 * back as a GetCorpEvent posted from a pool thread.
 */
package com.evrerel.ercs.yqx.main.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.evrerel.ercs.tech.net.grpc.builder.LCDirector;
import com.evrerel.ercs.yqx.app.RCSApp;
import com.evrerel.ercs.yqx.app.event.main.GetCorpEvent;
import com.evrerel.ercs.yqx.main.bean.Account;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

/** The default (logged-in) account, and the corporations the user's phone contacts belong to. */
public class AccountManager {
    private static final String TAG = "AccountManager";
    private static final String KEY_DEFAULT = "_default";

    private static AccountManager instance;
    private Account account;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return RCSApp.getInstance().getSharedPreferences(Account.PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The logged-in account, or null. */
    public synchronized Account getAccount() {
        // A null cache is reloaded on each call, so with no default account every call reads the
        // preferences again.
        if (account == null) {
            String userId = prefs().getString(KEY_DEFAULT, null);
            account = userId == null ? null : Account.load(userId);
        }
        return account;
    }

    /** Makes userId's account (its stored settings kept) the default one, with the phone it logged in by. */
    public synchronized Account setDefaultAccount(String userId, String phone) {
        // An existing stored account is reused so its settings survive; only its phone is
        // replaced.
        Account a = Account.load(userId);
        if (a == null) {
            a = new Account(userId, phone);
        }
        a.setPhone(phone);
        a.save();
        // commit writes synchronously, so the new default is on disk before the method returns.
        prefs().edit().putString(KEY_DEFAULT, userId).commit();
        account = a;
        return a;
    }

    /** No account is logged in any more; its stored settings stay for its next login. */
    public synchronized void removeDefaultAccout() {
        prefs().edit().remove(KEY_DEFAULT).commit();
        account = null;
    }

    /** The phone numbers of the device's address book, digits only, comma separated ("" when none can be read). */
    public String getPhoneContacts() {
        StringBuilder numbers = new StringBuilder();
        Cursor cursor = null;
        try {
            cursor = RCSApp.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                // Non-digits are stripped first, e.g. "+86 139-0000-0000" becomes "8613900000000".
                String number = cursor.getString(0) == null ? "" : cursor.getString(0).replaceAll("\\D", "");
                // A 13-digit number that starts with 86 loses that prefix, so "8613900000000"
                // becomes "13900000000". Numbers of any other length keep all their digits.
                if (number.startsWith("86") && number.length() == 13) {
                    number = number.substring(2);
                }
                if (!number.isEmpty()) {
                    numbers.append(numbers.length() == 0 ? "" : ",").append(number);
                }
            }
        } catch (SecurityException e) {
            MyLogger.getLogger(TAG).e("getPhoneContacts no permission", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return numbers.toString();
    }

    /**
     * Asks the server (pool thread) which corporations the contacts belong to; posts GetCorpEvent with
     * a JSON array of {corp_id, corp_name}, or type 1 with the failure.
     */
    public void getCorplistByContacts(final String contacts, final String loginNumber) {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    User.GetCorpListByContactsRequest.Builder request = User.GetCorpListByContactsRequest.newBuilder()
                            .setApp(LCDirector.APP_NAME).setPhone(loginNumber == null ? "" : loginNumber);
                    // An empty contact string sends no contacts rather than one empty entry.
                    if (!TextUtils.isEmpty(contacts)) {
                        request.addAllContacts(Arrays.asList(contacts.split(",")));
                    }
                    Connector.UnaryResponse response = LCGrpcClient.getInstance().sendUnaryRequest(Connector.UnaryRequest.newBuilder()
                            .setServiceName("selrilin-user").setMethodName("getCorpListByContacts")
                            .setData(request.build().toByteString()).build());
                    // Parsing comes before the status check, so data that cannot be parsed goes to
                    // the catch branch and is reported there.
                    User.GetCorpListByContactsResponse list = User.GetCorpListByContactsResponse.parseFrom(response.getData());
                    if (response.getRetValue() != 0 || list.getRetValue() != 0) {
                        // Either status being nonzero is a failure; e.g. "ret 0/5" means the call
                        // went through but the lookup was refused.
                        EventBus.getDefault().post(new GetCorpEvent(1, "ret " + response.getRetValue() + "/" + list.getRetValue()));
                        return;
                    }
                    JSONArray corps = new JSONArray();
                    for (User.CorpInfo corp : list.getCorpInfosList()) {
                        corps.put(new JSONObject().put("corp_id", corp.getCorpId()).put("corp_name", corp.getCorpName()));
                    }
                    EventBus.getDefault().post(new GetCorpEvent(0, corps.toString()));
                } catch (Exception e) {
                    MyLogger.getLogger(TAG).e("getCorplistByContacts failed", e);
                    EventBus.getDefault().post(new GetCorpEvent(1, e.getMessage()));
                }
            }
        });
    }
}
