package com.evrerel.ercs.biz.login.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Host of the login pages: one container (fl_login_content) whose fragments the subclass places.
 * Receives EventBus events through the subclass's onEventMainThread methods while it exists.
 * Extra "loginNumber" fills in the phone.
 */
public abstract class AbstractLoginActivity extends BaseActivity {
    protected FragmentManager fragmentManager;
    protected String loginNumber;
    protected View fl_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_login);
        fragmentManager = getSupportFragmentManager();
        fl_content = findViewById(R.id.fl_login_content);
        loginNumber = getIntent().getStringExtra("loginNumber");
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            initLoginFragment();
        }
    }

    /** A closing login screen no longer acts on login events. */
    @Override
    public void finish() {
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Places the first login page. */
    abstract public void initLoginFragment();

    /** The page shown on top, or null. */
    public Fragment getVisibleFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Back on the first page leaves the login screen instead of emptying it. */
    @Override
    public void onBackPressed() {
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
