/*
 * Sends POST requests synchronously on the calling thread through one shared OkHttp client, whose
 * timeouts are set once when the class loads.
 */
package com.evrerel.ercs.tech.net.http;

import com.evrerel.ercs.tech.log.MyLogger;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Blocking HTTP POST through OkHttp. */
public class HttpPostTask {
    private static final String TAG = "HttpPostTask";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    static {
        // 15 seconds to connect and 60 seconds each for writing the body and reading the answer;
        // these apply to every call.
        CLIENT.setConnectTimeout(15, TimeUnit.SECONDS);
        CLIENT.setWriteTimeout(60, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(60, TimeUnit.SECONDS);
    }

    /** Posts the body and returns the response, or null when the request fails. */
    public Response doSynsExcute(String url, RequestBody body) {
        try {
            // execute blocks until the answer arrives, so this must run off the main thread; a 4xx
            // or 5xx answer is still returned as a Response, and only an I/O failure gives null.
            return CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute();
        } catch (IOException e) {
            MyLogger.getLogger(TAG).e("post " + url + " failed", e);
            return null;
        }
    }
}
