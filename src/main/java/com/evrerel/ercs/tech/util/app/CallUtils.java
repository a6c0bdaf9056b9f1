package com.evrerel.ercs.tech.util.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Phone calls. */
public class CallUtils {

    /** Opens the dialer with the number filled in. */
    public static void doCall(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
