package com.evrerel.ercs.tech.net.temphttp.http.client.multipart.content;

/**
 * What a multipart part says about its content in its headers.
 */
public interface ContentDescriptor {
    /** e.g. "text/plain" or "application/octet-stream". */
    String getMimeType();
    /** null when the content is not text. */
    String getCharset();
    String getTransferEncoding();
    /** -1 when unknown. */
    long getContentLength();
}
