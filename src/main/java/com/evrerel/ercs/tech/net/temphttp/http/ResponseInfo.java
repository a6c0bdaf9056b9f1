package com.evrerel.ercs.tech.net.temphttp.http;

/**
 * The result of a finished request; for a download, the local file.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
