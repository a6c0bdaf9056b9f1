// Stands in for the ActivityRouter library (com.github.mzule.activityrouter), which no served registry holds.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

/** A route target that is a method instead of an activity. */
public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
