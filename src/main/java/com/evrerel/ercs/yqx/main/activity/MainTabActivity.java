/*
 * Hosts the main screen's tabs once an account database is open, and otherwise hands over to login
 * and closes. Each tab button calls showTab. showTab creates a tab's fragment the first time it is
 * needed, hides the previous fragment and shows the chosen one in a single transaction, so pages
 * and currentTab together record what is on screen. Intents from notifications, both at start and
 * when the running activity is reused, go through handleNotification, which can switch tabs or
 * open the work report screen. Activity results are passed to the attendance page, and bus events
 * reload that page or start the mail poll.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrerel.ercs.biz.attendance.fragment.AttendanceFragment;
import com.evrerel.ercs.biz.contact.event.ContactFirstLoadEvent;
import com.evrerel.ercs.biz.workreport.activity.ReportMainActivity;
import com.evrerel.ercs.k9mail_library.mail.service.MailPollService;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.callback.MainTabFragHiddenListener;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.app.event.main.ChangeCropEvent;
import com.evrerel.ercs.yqx.main.fragment.ContactTabFragment;
import com.evrerel.ercs.yqx.main.fragment.MainFragment;
import com.evrerel.ercs.yqx.main.fragment.MeTabFragment;
import com.evrerel.ercs.yqx.main.fragment.MessageTabFragment;
import com.welravio.widget.ActionBarMainView;

/**
 * 主界面 (the launcher). Without a logged-in account, i.e. no account database open, it hands over
 * to the login screen. Otherwise it hosts the main tabs and opens the tab a notification names.
 */
public class MainTabActivity extends BaseEventActivity implements MainTabFragHiddenListener {
    private static final String TAG = "MainTabActivity";
    /**
     * Tab indexes. Each is the position of its button id in TAB_VIEW_IDS and of its fragment in
     * pages, so both arrays must keep this order.
     */
    public static final int TAB_MESSAGE = 0;
    public static final int TAB_CONTACT = 1;
    public static final int TAB_CALL = 2;
    public static final int TAB_ME = 3;
    public static final int TAB_ATTENDANCE = 4;

    private static final int[] TAB_VIEW_IDS = {R.id.tab_message, R.id.tab_contact, R.id.tab_call, R.id.tab_me, R.id.tab_attendance};
    /**
     * Filled lazily by showTab; a null slot means that tab's fragment has not been added yet.
     */
    private final Fragment[] pages = new Fragment[TAB_VIEW_IDS.length];
    private ActionBarMainView actionBar;
    /**
     * It is -1 until the first showTab call, so that call never matches the current tab and
     * nothing is hidden.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(DbManager.getDbName())) {
            MyLogger.getLogger(TAG).d("no account logged in, go to login");
            LoginActivity.startByStart(this);
            finish();
            // Returning right after finish keeps the tab setup below from running on an activity
            // that is closing.
            return;
        }
        setContentView(R.layout.activity_main_tab);
        actionBar = (ActionBarMainView) findViewById(R.id.main_action_bar);
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            // Copied into a final local so each anonymous listener captures its own index.
            final int tab = i;
            findViewById(TAB_VIEW_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // The message tab is shown first, and handleNotification may then switch to another tab;
        // showTab returns at once if asked for the tab already shown.
        showTab(TAB_MESSAGE);
        handleNotification(getIntent());
        // the logged-in user's mail is checked now, then every 15 minutes (MailPullReceiver)
        MailPollService.startService(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent later returns this notification intent rather than the one that
        // first launched the activity.
        setIntent(intent);
        handleNotification(intent);
    }

    /** The notification_type extra NotifClickReceiver and the other notifiers send picks the tab. */
    private void handleNotification(Intent intent) {
        // A missing intent or a missing extra becomes DEFAULT_CODE, which the default branch
        // ignores, so the current tab stays as it is.
        int type = intent == null ? DbConstants.NotificationContants.DEFAULT_CODE
                : intent.getIntExtra(DbConstants.NotificationContants.NOTIFICATION_TYPE, DbConstants.NotificationContants.DEFAULT_CODE);
        MyLogger.getLogger(TAG).d("notification_type " + type);
        switch (type) {
            case DbConstants.NotificationContants.VIEWCHATLIST:
            case DbConstants.NotificationContants.STARTCHAT:
            case DbConstants.NotificationContants.STARTGROUPCHAT:
            case DbConstants.NotificationContants.GROUPTEAM:
            case DbConstants.NotificationContants.TASKFLOW:
                showTab(TAB_MESSAGE);
                break;
            case DbConstants.NotificationContants.SIGN:
                showTab(TAB_ATTENDANCE);
                break;
            case DbConstants.NotificationContants.WORK_REPORT:
                // Work reports open their own screen on top, and the current tab is left
                // unchanged.
                ReportMainActivity.showActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Switches to tab, an index into TAB_VIEW_IDS. Example: going from message (0) to contact (1)
     * the first time hides fragment 0 and adds a new ContactTabFragment. Going back later only
     * hides 1 and shows 0, so each fragment keeps its state between switches.
     */
    public void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && pages[currentTab] != null) {
            ft.hide(pages[currentTab]);
        }
        if (pages[tab] == null) {
            pages[tab] = createPage(tab);
            ft.add(R.id.main_tab_content, pages[tab]);
        } else {
            ft.show(pages[tab]);
        }
        // commitAllowingStateLoss lets a switch go through even after the activity's state has
        // been saved, as when a notification intent arrives in the background; such a switch may
        // be lost on restore.
        ft.commitAllowingStateLoss();
        // Exactly one button ends up selected: the one for the new tab.
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            findViewById(TAB_VIEW_IDS[i]).setSelected(i == tab);
        }
        currentTab = tab;
        // the attendance tab has its own header
        actionBar.setVisibility(tab == TAB_ATTENDANCE ? View.GONE : View.VISIBLE);
        // The action bar is given the tab index so it can update its content for that tab.
        actionBar.updateView(tab);
    }

    private Fragment createPage(int tab) {
        if (tab == TAB_MESSAGE) {
            return new MessageTabFragment();
        }
        if (tab == TAB_CONTACT) {
            return new ContactTabFragment();
        }
        if (tab == TAB_ME) {
            return new MeTabFragment();
        }
        if (tab == TAB_ATTENDANCE) {
            return new MainFragment();
        }
        // A tab without a page of its own, which here is the call tab, gets an empty Fragment.
        return new Fragment();
    }

    /** The attendance tab opens the location picker through this activity (request 2323): hand it the result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only forwarded once the attendance page exists; before that page is first
        // shown, nothing receives it.
        if (pages[TAB_ATTENDANCE] != null) {
            pages[TAB_ATTENDANCE].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void childFragmentHiddenChange(int tab, boolean hidden) {
        MyLogger.getLogger(TAG).d("tab " + tab + (hidden ? " hidden" : " shown"));
    }

    /**
     * After a switch of enterprise the attendance tab reloads for the new one; once the contacts are
     * loaded (the mail account comes from the user's contact) the mail is checked.
     */
    @Override
    public void onEventMainThread(Object event) {
        // An enterprise change is ignored while the attendance page has not been created.
        if (event instanceof ChangeCropEvent && pages[TAB_ATTENDANCE] != null) {
            ((AttendanceFragment) pages[TAB_ATTENDANCE]).updateAfterCropChanged();
        } else if (event instanceof ContactFirstLoadEvent && ((ContactFirstLoadEvent) event).getType() == ContactFirstLoadEvent.TYPE_SUCCESS) {
            // The poll service is started again only on a TYPE_SUCCESS load; a failed first load
            // starts nothing.
            MailPollService.startService(this);
        }
    }
}
