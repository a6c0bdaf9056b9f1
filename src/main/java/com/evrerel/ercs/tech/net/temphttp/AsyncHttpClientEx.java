/*
 * Lets single requests on this async client carry their own extra headers. The caller first calls
 * generateRequestId(params), which puts a unique id into the request params under KEY_REQUSTID,
 * and then calls addSpecHead(id, name, value) for each header. A request interceptor on the
 * underlying DefaultHttpClient reads that id from the query of the request URI, takes the header
 * map stored for it and writes those headers onto the outgoing request. The id has to end up in
 * the URL query for the interceptor to find it. Both maps are shared with the interceptor thread,
 * and every access locks this client instance.
 */
package com.evrerel.ercs.tech.net.temphttp;

import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.utils.CommonUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.RequestLine;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class AsyncHttpClientEx extends AsyncHttpClient{
    private static final String TAG = "AsyncHttpClientEx";
    /**
     * Params key under which the id is sent, and the query parameter the interceptor looks up.
     */
    private static final String KEY_REQUSTID ="KEY_REQUSTID";
    /**
     * Pending headers per request id. Keys are weak, but pendingRequestIds holds each id until its
     * headers are applied or removed.
     */
    WeakHashMap<String,HashMap<String,String>>  specialHeadMap = new WeakHashMap<>();
    /**
     * Kept in step with specialHeadMap: an id is added when its map is first created and dropped
     * whenever that map is removed.
     */
    private final HashSet<String> pendingRequestIds = new HashSet<>();
    /**
     * Last id issued, so that ids strictly increase even when the clock returns the same or an
     * earlier time.
     */
    private long lastRequestTime;

    public AsyncHttpClientEx(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        super(fixNoHttpResponseException, httpPort, httpsPort);

        HttpClient httpClient = getHttpClient();
        if (httpClient != null) {
            // The interceptor is installed only when the client is a DefaultHttpClient; with any
            // other client, headers stored by addSpecHead are never applied.
            if(httpClient instanceof DefaultHttpClient) {
                DefaultHttpClient defaultHttpClient = (DefaultHttpClient) httpClient;
                defaultHttpClient.addRequestInterceptor(new HttpRequestInterceptor() {

                    @Override
                    public void process(HttpRequest request, HttpContext httpContext) {
                        // Uses the same monitor as the synchronized methods, so a header map
                        // cannot change while it is being applied.
                        synchronized (AsyncHttpClientEx.this) {
                            MyLogger.getLogger(TAG).d("AsyncHttpClient ex add Request Interceptor process!");
                            try {
                                RequestLine requestLine = request.getRequestLine();
                                if (requestLine != null) {
                                    String uri = requestLine.getUri();
                                    if (!TextUtils.isEmpty(uri)) {
                                        Uri uri1 = Uri.parse(uri);
                                        String key = uri1.getQueryParameter(KEY_REQUSTID);
                                        if (!TextUtils.isEmpty(key)) {
                                            // The map is removed when it is applied, so each id's
                                            // headers are used once; a later pass with the same id
                                            // finds nothing and logs "headMap null".
                                            HashMap<String, String> headMap = specialHeadMap.remove(key);
                                            pendingRequestIds.remove(key);
                                            if (headMap != null) {
                                                if(headMap.size()==0){
                                                    MyLogger.getLogger(TAG).e("headMap size 0");
                                                }
                                                for (String k : headMap.keySet()) {
                                                    // Only the first header with that name is removed,
                                                    // so if a request already has several headers with
                                                    // that name, the others remain.
                                                    if (request.containsHeader(k)) {
                                                        // replace the existing header instead of adding a duplicate
                                                        Header firstHeader = request.getFirstHeader(k);
                                                        request.removeHeader(firstHeader);
                                                    }
                                                    request.addHeader(k, headMap.get(k));
                                                }
                                            } else {
                                                MyLogger.getLogger(TAG).e("headMap null");
                                            }
                                        } else {
                                            MyLogger.getLogger(TAG).e("key null");
                                        }
                                    } else {
                                        MyLogger.getLogger(TAG).e("uri null");
                                    }
                                } else {
                                    MyLogger.getLogger(TAG).e("readLine null");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * The id is the current time as text, moved past the previous id if needed, put into params
     * under KEY_REQUSTID. Call this before addSpecHead so both use the same id.
     */
    public synchronized String  generateRequestId(RequestParams params) {
        long time = CommonUtils.getCurrentTime();
        // Example: if the clock reads 1000 on two calls in a row, the ids are "1000" and "1001"; a
        // third call at 1000 gives "1002".
        if (time <= lastRequestTime) {
            time = lastRequestTime + 1;
        }
        lastRequestTime = time;
        String requestId = String.valueOf(time);
        params.put(KEY_REQUSTID, String.valueOf(requestId));
        return requestId;
    }

    /**
     * The map for an id is created with its first header; adding the same header name again
     * overwrites the earlier value. Headers stored under an id that never appears in the request
     * URL are not applied.
     */
    public synchronized void addSpecHead(String requestId, String key, String value){
        HashMap<String, String> hashMap = specialHeadMap.get(requestId);
        if(hashMap==null){
            hashMap = new HashMap<>();
            specialHeadMap.put(requestId, hashMap);
            pendingRequestIds.add(requestId);
        }
        hashMap.put(key, value);
    }

    /**
     * Does nothing if the id or the header name is unknown. Removing the last header drops the id
     * entirely.
     */
    public synchronized void removepecHead(String requestId, String key){
        HashMap<String,String> hashMap =  specialHeadMap.get(requestId);
        if(hashMap!=null&&hashMap.containsKey(key)){
            hashMap.remove(key);
            if(hashMap.size()==0){
                specialHeadMap.remove(requestId);
                pendingRequestIds.remove(requestId);
            }
        }
    }
    /**
     * Also clears all pending per-request headers, so ids already generated lose any headers still
     * waiting for their request.
     */
    @Override
    public synchronized void removeAllHeaders() {
        super.removeAllHeaders();
        specialHeadMap.clear();
        pendingRequestIds.clear();
    }

}
