/*
 * Progress callback giving the total and current counts; it returns a boolean.
 */
package com.evrerel.ercs.tech.net.temphttp.http.callback;

public interface RequestCallBackHandler {

    boolean updateProgress(long total, long current, boolean forceUpdateUI);

}
