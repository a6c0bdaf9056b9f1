/*
 * Holds one account and its per-user settings, and writes all of it as one JSON string in the
 * rcs_accounts preferences, keyed by the user id. Each notification or voice setter pushes the new
 * value into the RCSApp flags through applySettings and then saves. The gesture lock setter saves
 * too, while the other setters only change the object until save is called. load rebuilds an
 * account from the stored string and uses defaults for any setting key that is absent.
 */
package com.evrerel.ercs.yqx.main.bean;

import android.content.Context;

import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.yqx.app.RCSApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A logged-in account: phone, user id, corporations, the corporation logged in to and the user's
 * settings. Kept as JSON in the preferences "rcs_accounts" under its user id, so the settings
 * outlive a logout.
 */
public class Account {
    private static final String TAG = "Account";
    public static final String PREF_NAME = "rcs_accounts";

    private final String userId;
    private String phone;
    /**
     * Starts empty rather than null, so getLoginCorporation and save can loop over it right away.
     */
    private List<Corporation> corporationList = new ArrayList<Corporation>();
    private long loginCorpId;
    /**
     * Notification and voice settings; these defaults match the ones load uses for absent keys.
     */
    private boolean notify_recevice = true;
    private boolean notify_show_detail = true;
    private boolean notify_voice = true;
    private boolean notify_vibrate = true;
    private boolean voice_play_in_cell = false;
    private boolean gesturelock = false;
    private long gestureId;

    public Account(String userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<Corporation> getCorporationList() {
        return corporationList;
    }

    public void setCorporationList(List<Corporation> corporationList) {
        this.corporationList = corporationList;
    }

    public void setLoginCorpId(long loginCorpId) {
        this.loginCorpId = loginCorpId;
    }

    /** The corporation logged in to, or null when it is not in the list. */
    public Corporation getLoginCorporation() {
        // Linear search by id. With loginCorpId at 0, as after loading a string without
        // login_corp, it finds a corporation only if one has id 0.
        for (Corporation corp : corporationList) {
            if (corp.getCorp_id() == loginCorpId) {
                return corp;
            }
        }
        return null;
    }

    public boolean getIsGesturelock() {
        return gesturelock;
    }

    /**
     * Saves at once, but unlike the other settings it does not touch RCSApp.
     */
    public void set_gesturelock(boolean on, long gestureId) {
        this.gesturelock = on;
        this.gestureId = gestureId;
        save();
    }

    public void set_notify_recevice(boolean on) {
        notify_recevice = on;
        saveSettings();
    }

    public void set_notify_show_detail(boolean on) {
        notify_show_detail = on;
        saveSettings();
    }

    public void set_notify_voice(boolean on) {
        notify_voice = on;
        saveSettings();
    }

    public void set_notify_vibrate(boolean on) {
        notify_vibrate = on;
        saveSettings();
    }

    public void set_voice_play_in_cell(boolean on) {
        voice_play_in_cell = on;
        saveSettings();
    }

    /** Makes the notification and voice settings the app's current ones (RCSApp). */
    public void applySettings() {
        RCSApp.NOTIFY_RECEVICE = notify_recevice;
        RCSApp.NOTIFY_SHOW_DETAIL = notify_show_detail;
        RCSApp.NOTIFY_VOICE = notify_voice;
        RCSApp.NOTIFY_VIBRATE = notify_vibrate;
        RCSApp.VOICE_PLAY_IN_CELL = voice_play_in_cell;
    }

    /**
     * Applying first means the running app uses the new value even if the write below fails with a
     * JSON error.
     */
    private void saveSettings() {
        applySettings();
        save();
    }

    /**
     * Writes every field synchronously through commit, so a load right afterwards sees the change.
     * A JSON error is only logged, and the previously stored value stays.
     */
    public void save() {
        try {
            JSONArray corps = new JSONArray();
            for (Corporation corp : corporationList) {
                corps.put(corp.toJson());
            }
            JSONObject o = new JSONObject().put("phone", phone).put("corps", corps).put("login_corp", loginCorpId)
                    .put("notify_recevice", notify_recevice).put("notify_show_detail", notify_show_detail)
                    .put("notify_voice", notify_voice).put("notify_vibrate", notify_vibrate)
                    .put("voice_play_in_cell", voice_play_in_cell).put("gesturelock", gesturelock)
                    .put("gesture_id", gestureId);
            prefs().edit().putString(userId, o.toString()).commit();
        } catch (JSONException e) {
            MyLogger.getLogger(TAG).e("save " + userId, e);
        }
    }

    /** The stored account of userId, or null when none is stored. */
    public static Account load(String userId) {
        String text = prefs().getString(userId, null);
        if (text == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(text);
            Account account = new Account(userId, o.optString("phone"));
            // corps is required: a stored string without it throws, and load returns null. Every
            // other key falls back to a default.
            JSONArray corps = o.getJSONArray("corps");
            for (int i = 0; i < corps.length(); i++) {
                account.corporationList.add(Corporation.fromJson(corps.getJSONObject(i)));
            }
            // A missing login_corp gives 0.
            account.loginCorpId = o.optLong("login_corp");
            account.notify_recevice = o.optBoolean("notify_recevice", true);
            account.notify_show_detail = o.optBoolean("notify_show_detail", true);
            account.notify_voice = o.optBoolean("notify_voice", true);
            account.notify_vibrate = o.optBoolean("notify_vibrate", true);
            account.voice_play_in_cell = o.optBoolean("voice_play_in_cell", false);
            account.gesturelock = o.optBoolean("gesturelock", false);
            account.gestureId = o.optLong("gesture_id");
            return account;
        } catch (JSONException e) {
            MyLogger.getLogger(TAG).e("load " + userId, e);
            return null;
        }
    }

    private static android.content.SharedPreferences prefs() {
        return RCSApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
