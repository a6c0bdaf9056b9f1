package com.evrerel.ercs.tech.net.grpc.utils;

import android.net.Uri;

import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;

/** Links and time of the backend. */
public class CommonUtils {

    /** The HTTP file server: the backend setting's host, at the port after the gateway's. */
    public static String getHttpBase() {
        Uri uri = Uri.parse(LCGrpcClient.getApiHost());
        return "http://" + uri.getHost() + ":" + (uri.getPort() + 1);
    }

    /** A server-relative link ("/upload/...") made absolute; absolute links are kept. */
    public static String getFullLink(String link) {
        if (link == null || link.contains("://")) {
            return link;
        }
        String base = getHttpBase();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (link.startsWith("/") ? link : "/" + link);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
