package com.cmcc.sso.sdk.auth;

import org.json.JSONObject;

/** Answer of the sign-in SDK: "resultCode" and, on success, "passid" and "token". */
public interface TokenListener {
    void onGetTokenComplete(JSONObject data);
}
