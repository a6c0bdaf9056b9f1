package com.evrerel.ercs.tech.net.temphttp;

import android.text.TextUtils;

import com.evrerel.ercs.tech.net.grpc.utils.CommonUtils;

import org.json.JSONObject;

/** The backend's HTTP side: the file server address and the error text of a failed request. */
public class HttpEqClient {

    public static String getHttpAppFileServer() {
        return CommonUtils.getHttpBase();
    }

    /** The "error_description" of a JSON error answer; empty when there is none. */
    public static String getErrorStr(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        try {
            return new JSONObject(msg).optString("error_description");
        } catch (Exception e) {
            return "";
        }
    }
}
