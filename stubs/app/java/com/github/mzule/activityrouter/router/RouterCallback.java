// Stands in for the ActivityRouter library (com.github.mzule.activityrouter), which no served registry holds.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;

/** Told how an open request went. */
public interface RouterCallback {
    void notFound(Context context, Uri uri);

    void beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    void error(Context context, Uri uri, Throwable e);
}
