/*
 * Shows contact sync progress in a ContactProgressView and ignores the back button while the sync
 * runs. onCreate registers the activity as a callback with the ContactSyncHelper singleton and,
 * while holding that object's lock, finishes at once if no sync is needed. Progress callbacks are
 * posted to mHandler; progress of 100 or a successful completion clears
 * ContactSyncHelper.firstSync and finishes. onDestroy clears the flag again, unregisters, and
 * stops the progress view's animator.
 */
package com.evrerel.ercs.biz.contact.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.ercs.biz.contact.R;
import com.evrerel.ercs.biz.contact.sync.ContactSyncHelper;
import com.evrerel.ercs.tech.aop.annotation.IgnoreLog;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.tech.view.activity.viewmanager.FrameworkActivityManager;

/**
 * 同步通讯录界面
 */
@IgnoreLog
public class ContactSyncActivity extends BaseActivity implements ContactSyncHelper.ContactSyncCallback, Runnable{

    private static final String TAG = "ContactSyncActivity";
    private ContactProgressView progressView;
    private TextView msgTextView;
    private int currentProgress = 0;
    /**
     * Stores the latest reported progress; currentProgress appears only in the log line.
     */
    private int targetProgress = 0;
    /**
     * Bound to the thread that constructs the activity, normally the main thread, so posted work
     * runs there.
     */
    private Handler mHandler = new Handler();
    private ClipDrawable drawable = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLogger.getLogger("ContactSyncActivity").d(" onCreate");
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_contact_sync);
        msgTextView = (TextView) findViewById(R.id.dialog_msg);
        ImageView clipVImg = (ImageView) findViewById(R.id.clipImg);
        drawable = (ClipDrawable) clipVImg.getDrawable();
        // 10000 is the ClipDrawable maximum level, so the whole image shows unclipped.
        drawable.setLevel(10000);
        progressView = (ContactProgressView) findViewById(R.id.progress_contact);

        // Registration comes before the need check; if the check finishes the activity, onDestroy
        // unregisters it.
        ContactSyncHelper.getInstance().register(this);

        synchronized (ContactSyncHelper.getInstance()) {
            if (!ContactSyncHelper.getInstance().isNeedSync()) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLogger.getLogger("ContactSyncActivity").d("onResume");
    }

    public static void showActivity(Context context) {
        // Not started when the current activity is already this screen, so no second copy is
        // stacked.
        if (context != null && !(FrameworkActivityManager.getInstance().currentActivity() instanceof ContactSyncActivity)) {
            Intent intent = new Intent(context, ContactSyncActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onProgress(final int progress) {
        MyLogger.getLogger("ContactSyncActivity").d("progress:" + progress + ",currentProgress:" + currentProgress);
        targetProgress = progress;
        // The view update and finish run on mHandler's thread rather than the caller's.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                progressView.setProgressWithAnim(progress);
                // Progress of 100 or more ends the screen without waiting for onCompleted.
                if (progress >= 100) {
                    ContactSyncHelper.firstSync = false;
                    finish();
                }
            }
        });
    }

    @Override
    public void run() {
    }

    @Override
    public void onCompleted(boolean isFullLoad,boolean isSuccess) {
        MyLogger.getLogger("ContactSyncActivity").d("onCompleted:,isFullLoad:" + isFullLoad
                + ",isSuccess:" + isSuccess);
        // On failure the screen stays open.
        if(isSuccess){
            mHandler.removeCallbacks(this);
            ContactSyncHelper.firstSync = false;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
       // Swallowing the back press keeps the user on this screen until the sync ends.
       return;
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base class's status bar setup with no action.
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLogger.getLogger("ContactSyncActivity").d(" onDestroy");
        // Cleared even when the sync did not finish, so leaving the screen always resets the flag.
        ContactSyncHelper.firstSync = false;
        ContactSyncHelper.getInstance().unRegister(this);
        if(progressView != null){
            progressView.destroy();
        }
    }



}
