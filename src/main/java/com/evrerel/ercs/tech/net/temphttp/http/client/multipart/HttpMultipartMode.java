/*
 * Two multipart encoding modes: strict and browser compatible.
 */
package com.evrerel.ercs.tech.net.temphttp.http.client.multipart;

public enum HttpMultipartMode {
    STRICT, BROWSER_COMPATIBLE
}
