// Stands in for the ActivityRouter library (com.github.mzule.activityrouter), which no served registry holds.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens "scheme://key?k=v&..." with the activity (or method) mapped to key; the query parameters
 * become extras typed by the route's ExtraTypes.
 */
public class Routers {
    private static final String TAG = "Routers";
    private static final Map<String, Mapping> MAPPINGS = new HashMap<>();

    private static class Mapping {
        final Class<? extends Activity> activity;
        final MethodInvoker method;
        final ExtraTypes extraTypes;

        Mapping(Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
            this.activity = activity;
            this.method = method;
            this.extraTypes = extraTypes != null ? extraTypes : new ExtraTypes();
        }
    }

    static void map(String format, Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
        MAPPINGS.put(format, new Mapping(activity, method, extraTypes));
    }

    public static boolean open(Context context, String url) {
        return open(context, Uri.parse(url), null);
    }

    public static boolean open(Context context, String url, RouterCallback callback) {
        return open(context, Uri.parse(url), callback);
    }

    public static boolean open(Context context, Uri uri, RouterCallback callback) {
        return open(context, uri, -1, callback);
    }

    public static boolean openForResult(Activity activity, Uri uri, int requestCode) {
        return open(activity, uri, requestCode, null);
    }

    public static boolean openForResult(Activity activity, Uri uri, int requestCode, RouterCallback callback) {
        return open(activity, uri, requestCode, callback);
    }

    private static boolean open(Context context, Uri uri, int requestCode, RouterCallback callback) {
        // Only the URI host is looked up, as an exact key, so a format with path segments or
        // ":name" placeholders never matches in this stub, unlike ActivityRouter, which matches
        // the host and path against each format and turns placeholder segments into extras.
        Mapping mapping = MAPPINGS.get(uri.getHost());
        if (mapping == null) {
            Log.w(TAG, "no route for " + uri);
            if (callback != null) callback.notFound(context, uri);
            return false;
        }
        if (callback != null) callback.beforeOpen(context, uri);
        try {
            Bundle extras = new Bundle();
            for (String name : uri.getQueryParameterNames()) {
                mapping.extraTypes.putExtra(extras, name, uri.getQueryParameter(name));
            }
            if (mapping.method != null) {
                mapping.method.invoke(context, extras);
            } else {
                Intent intent = new Intent(context, mapping.activity);
                intent.putExtras(extras);
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "open " + uri + " failed", e);
            if (callback != null) callback.error(context, uri, e);
            return false;
        }
        if (callback != null) callback.afterOpen(context, uri);
        return true;
    }
}
