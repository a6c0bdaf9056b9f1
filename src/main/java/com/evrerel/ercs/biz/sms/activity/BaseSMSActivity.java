package com.evrerel.ercs.biz.sms.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.activity.viewmanager.FrameworkActivityManager;
import com.evrerel.ercs.yqx.R;

/**
 * Base of the screens with the plain title bar (layout sms_title_bar: back, title, right action).
 * Subclasses set their content, then call initView(); the right action calls clickRight().
 */
public abstract class BaseSMSActivity extends BaseEventActivity implements View.OnClickListener {
    protected TextView tvTitle;
    protected TextView tvRight;

    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        findViewById(R.id.tvBack).setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    protected void initData() {
    }

    protected void clickRight() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBack) {
            finish();
        } else if (v.getId() == R.id.tvRight) {
            clickRight();
        }
    }

    /** Whether the activity in front of the app is of this class. */
    public boolean isTopActivy(String className, Context context) {
        Activity top = FrameworkActivityManager.getInstance().currentActivity();
        return top != null && top.getClass().getName().equals(className);
    }
}
