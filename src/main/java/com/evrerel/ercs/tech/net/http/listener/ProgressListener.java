/*
 * Callbacks for one HTTP transfer: the final response, error text, and progress updates with a
 * done flag.
 */
package com.evrerel.ercs.tech.net.http.listener;

import com.squareup.okhttp.Response;

public interface ProgressListener {
    public void onSuccess(Response response);
    public void onError(String errorMsg);
    public void update(int progress,boolean done);
}
