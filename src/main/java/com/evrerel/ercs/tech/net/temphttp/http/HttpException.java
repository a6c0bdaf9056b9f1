package com.evrerel.ercs.tech.net.temphttp.http;

/**
 * A request that failed: no answer, an answer that is not 2xx, or a local file that cannot be written.
 */
public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
