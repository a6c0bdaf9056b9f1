package com.evrerel.ercs.yqx.main.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** One corporation (企业) of the account, as the corporation list returns it. */
public class Corporation {
    private final long corp_id;
    private final String corp_name;
    private final boolean last_login;
    private final String configInfo;

    public Corporation(long corp_id, String corp_name, boolean last_login, String configInfo) {
        this.corp_id = corp_id;
        this.corp_name = corp_name;
        this.last_login = last_login;
        this.configInfo = configInfo;
    }

    public long getCorp_id() {
        return corp_id;
    }

    public String getCorp_name() {
        return corp_name;
    }

    /** Whether the user last logged in to this corporation. */
    public boolean isLast_login() {
        return last_login;
    }

    /** The corporation's settings as JSON ("qrcode", "portal", ...). */
    public String getConfigInfo() {
        return configInfo;
    }

    /** The name, as the corporation picker lists it. */
    @Override
    public String toString() {
        return corp_name;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("corp_id", corp_id).put("corp_name", corp_name)
                .put("last_login", last_login).put("config_info", configInfo);
    }

    static Corporation fromJson(JSONObject o) {
        return new Corporation(o.optLong("corp_id"), o.optString("corp_name"), o.optBoolean("last_login"),
                o.optString("config_info"));
    }
}
