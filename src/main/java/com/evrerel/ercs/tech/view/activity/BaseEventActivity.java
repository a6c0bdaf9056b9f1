package com.evrerel.ercs.tech.view.activity;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/** A BaseActivity that receives EventBus events on the main thread while it exists. */
public abstract class BaseEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public abstract void onEventMainThread(Object event);
}
