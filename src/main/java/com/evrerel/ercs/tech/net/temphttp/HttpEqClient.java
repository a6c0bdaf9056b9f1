package com.evrerel.ercs.tech.net.temphttp;

import android.text.TextUtils;

import com.evrerel.ercs.tech.net.grpc.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.json.JSONObject;

/** The backend's HTTP side: the file server address and the error text of a failed request. */
public class HttpEqClient {

    private static AsyncHttpClientEx client;

    private static synchronized AsyncHttpClientEx client() {
        if (client == null) {
            client = new AsyncHttpClientEx(true, 80, 443);
        }
        return client;
    }

    /** url is absolute, as the Sky getters give it. */
    public static void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        client().get(url, params, responseHandler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        client().post(url, params, responseHandler);
    }

    /** The sky disk (cloud disk) calls of the file server; a disk's files are filed by corp and task id. */
    public static class Sky {

        /** GET with creatorId, corpId, taskId: a JSON array of the task's files. */
        public static String getSkyFiles(long cid) {
            return getHttpAppFileServer() + "/skydisk/rest/corps/" + cid + "/files";
        }

        /** POST multipart: the fields creatorId, corpId, taskId, path and the part "file"; answers the new file. */
        public static String getUploadUrl(long cid) {
            return getHttpAppFileServer() + "/skydisk/rest/corps/" + cid + "/upload";
        }

        /** POST with id. */
        public static String getSkyDiskDeleteUrl() {
            return getHttpAppFileServer() + "/skydisk/rest/files/delete";
        }
    }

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
