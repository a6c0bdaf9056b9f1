/*
 * Tracks live activities through lifecycle callbacks, so currentActivity gives the most recently
 * created or resumed one not yet destroyed. One shared instance holds the list. Created and
 * resumed move an activity to the end, destroyed removes it, and the other callbacks do nothing.
 * Only activities created after register are tracked, and list access is synchronized on the
 * instance.
 */
package com.evrerel.ercs.tech.view.activity.viewmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the stack of live activities; the Application calls register at start. */
public class FrameworkActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final FrameworkActivityManager INSTANCE = new FrameworkActivityManager();
    private final List<Activity> stack = new ArrayList<Activity>();

    public static FrameworkActivityManager getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        // Unregistering first means a repeated register call leaves one registration, so callbacks
        // never run twice per event.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The activity on top of the stack, or null. */
    public synchronized Activity currentActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing before adding keeps each activity in the list at most once.
        stack.remove(activity);
        stack.add(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // a resumed activity is the one in front
        stack.remove(activity);
        stack.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
