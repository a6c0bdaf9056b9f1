/*
 * Entity that accepts a RequestCallBackHandler to report upload progress.
 */
package com.evrerel.ercs.tech.net.temphttp.http.client.entity;

import com.evrerel.ercs.tech.net.temphttp.http.callback.RequestCallBackHandler;

public interface UploadEntity {

    public void setCallBackHandler(RequestCallBackHandler handler);
}
