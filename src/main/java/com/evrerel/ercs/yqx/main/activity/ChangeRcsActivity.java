/*
 * Shows the user's corporations and switches the session into the one tapped. The list starts from
 * the account's cached corporation list. If that cache is empty, a corporation-list request is
 * sent, and the LoginResponseEvent for request type 2 refills the same list the adapter holds. A
 * tap, guarded by clickFlag, shows a dialog, then on a pool thread releases the login state, sets
 * the chosen corporation id and syncs through LCClient. The request-type-3 event either rebuilds
 * account data, posts ChangeCropEvent and closes the screen, or re-enables taps and shows an error
 * toast.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.ercs.k9mail_library.mail.helper.Utility;
import com.evrerel.ercs.k9mail_library.mail.preferences.Preferences;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.temphttp.HttpEqClient;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.dialog.DialogFactory;
import com.evrerel.ercs.tech.view.dialog.SimpleDialogFragment;
import com.evrerel.ercs.tech.view.recyclerview.DividerItemDecoration;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.app.event.main.ChangeCropEvent;
import com.evrerel.ercs.yqx.app.event.main.LoginResponseEvent;
import com.evrerel.ercs.yqx.main.adapter.CorporationAdapter;
import com.evrerel.ercs.yqx.main.bean.Corporation;
import com.evrerel.ercs.yqx.main.manager.AccountManager;
import com.evrerel.ercs.yqx.main.manager.LoginManager;
import com.selrilin.sdk.manager.managerimpl.LCClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChangeRcsActivity extends BaseEventActivity {
    /**
     * Used both as the logger tag and as a prefix inside several log messages.
     */
    public String TAG = "ChangeRcsActivity";

    private RelativeLayout rl_title_bar_back;
    private TextView tv_title_bar_title;
    private TextView tv_title_bar_next;
    private boolean clickFlag = true;// 判断是否点击了企业列表————>true

    /**
     * The adapter is built on this same list object, so every refresh clears and refills it in
     * place and then calls notifyDataSetChanged instead of replacing the reference.
     */
    private List<Corporation> mCorporationList = new ArrayList<>();
    private RecyclerView mCorporationListview = null;
    private CorporationAdapter mCorporationAdapter = null;

    /**
     * Set while the corporation list is being fetched; the request-type-2 branch of
     * onEventMainThread dismisses it and sets it back to null.
     */
    private SimpleDialogFragment mLoadingDialog = null;
    /**
     * Set while a switch is running; dismissed by the failure branch for request type 3 or by
     * finishActivity.
     */
    private SimpleDialogFragment mChangeDialog = null;

    /**
     * Starts the screen with a plain explicit intent carrying no extras.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, ChangeRcsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_changeteam);
        initView();

        // Deferred through the RecyclerView's queue, so it runs after onCreate returns. By then
        // initView has already copied whatever cached list exists.
        mCorporationListview.post(new Runnable() {
            @Override
            public void run() {
                List<Corporation> tempList = AccountManager.getInstance().getAccount().getCorporationList();
                // A fetch is only started when the cache is null or empty; a non-empty cache is
                // shown as is, with no refresh.
                if (tempList == null || tempList.isEmpty()) {
                    mLoadingDialog = DialogFactory.getLoadingDialog(ChangeRcsActivity.this, "获取企业信息中…");
                    mLoadingDialog.show();
                    LoginManager.getInstance().requestCorpList(ChangeRcsActivity.this);
                }
            }
        });
    }

    protected void initView() {
        rl_title_bar_back = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        tv_title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
        tv_title_bar_next = (TextView) findViewById(R.id.tv_title_bar_next);

        tv_title_bar_title.setText(getResources().getString(R.string.rcs_change));
        tv_title_bar_next.setVisibility(View.VISIBLE);
        tv_title_bar_next.setEnabled(true);
        tv_title_bar_next.setAlpha(1.0f);
        tv_title_bar_next.setText(getResources().getString(R.string.change_to_team));
        tv_title_bar_next.setTextSize(16);
        rl_title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        tv_title_bar_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateRcsActivity.startActivity(ChangeRcsActivity.this);
            }
        });

        mCorporationListview = (RecyclerView) findViewById(R.id.team_rv);
        mCorporationListview.setHasFixedSize(true);
        mCorporationListview.setItemAnimator(new DefaultItemAnimator());
        mCorporationListview.setLayoutManager(new LinearLayoutManager(this));
        mCorporationListview.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL));

        // A null cache leaves mCorporationList empty here; the posted check in onCreate then
        // requests the list from the server.
        List<Corporation> tempList = AccountManager.getInstance().getAccount().getCorporationList();
        if (tempList != null) {
            MyLogger.getLogger(TAG).d(TAG + " CorporationList length is :" + tempList.size());
            mCorporationList.addAll(tempList);
        }

        mCorporationAdapter = new CorporationAdapter(mCorporationList, ChangeRcsActivity.this);
        mCorporationListview.setAdapter(mCorporationAdapter);
        mCorporationAdapter.setOnItemClickListener(new CorporationAdapter.OnItemClickListener() {
            @Override
            public void itemClick(Corporation corporation) {
                // An item with id -1 opens nothing but still clears clickFlag. Later taps stay
                // ignored until a failed switch or a RESULT_CANCELED activity result sets it back
                // to true.
                if (corporation.getCorp_id() == -1) {
                    clickFlag = false;
                } else if (clickFlag) {
                    clickFlag = false;
                    goIntoCorp(corporation);
                }
            }
        });
    }

    private void goIntoCorp(final Corporation corporation) {
        MyLogger.getLogger(TAG).d(TAG + " goIntoCorp:" + "corporation is null ? " + (corporation == null));

        // A null corporation or an id of 0 starts no switch. The else branch re-enables taps so
        // the list does not stay locked.
        if (corporation != null && corporation.getCorp_id() != 0) {
            mChangeDialog = DialogFactory.getLoadingDialog(this, "切换中…");
            MyLogger.getLogger(TAG).d("goIntoCorp mChangeDialog show ");
            mChangeDialog.show();
            // The release, corporation change and LCClient sync calls run off the main thread.
            // Their outcome is handled only through the request-type-3 event, not through a return
            // value here.
            ThreadUtil.runInThreadPool(new Runnable() {
                @Override
                public void run() {
                    LoginManager.getInstance().release(ChangeRcsActivity.this);
                    LoginManager.getInstance().setLogingetCorporation(corporation.getCorp_id());
                    LCClient.getInstance().synSendGuid();
                    LCClient.getInstance().synRecAndSendMessage();
                }
            });
        } else {
            clickFlag = true;
        }
    }

    /**
     * Both dialogs are dismissed first so neither stays shown while the activity finishes; the
     * isShowing checks make repeated calls harmless.
     */
    private void finishActivity() {
        MyLogger.getLogger(TAG).e("finishChangeRcsActivity");
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        if (mChangeDialog != null && mChangeDialog.isShowing()) {
            mChangeDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onEventMainThread(Object o) {
        if (o instanceof LoginResponseEvent) {
            LoginResponseEvent loginResponseEvent = (LoginResponseEvent) o;
            // 3: REQUEST_DEFAULT_CORP, 2: REQUEST_CORP_LIST, response 0: success
            if (3 == loginResponseEvent.getRequest_type()) {
                MyLogger.getLogger(TAG).d(":onEventMainThread:eventType is LoginResponseEvent,requestType is :REQUEST_DEFAULT_CORP");
                if (loginResponseEvent.getResponse_type() == 0) {
                    MyLogger.getLogger(TAG).d(":onEventMainThread:REQUEST_DEFAULT_CORP,------_SUCCESS");
                    // On success all stored accounts are removed and account data and groups are
                    // rebuilt for the new corporation before ChangeCropEvent tells other listeners
                    // about the switch.
                    Preferences.getIntance(ChangeRcsActivity.this).removeAllAccount();
                    LoginManager.getInstance().initAccountDataAfterLogin(ChangeRcsActivity.this, false);
                    LoginManager.getInstance().initGroup();
                    EventBus.getDefault().post(new ChangeCropEvent());
                    // A zero delay still queues finishActivity behind the current event dispatch,
                    // so the activity closes only after this handler returns.
                    mCorporationListview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishActivity();
                        }
                    }, 0);
                } else {
                    // Failure re-enables taps and redraws the list so the user can pick again.
                    clickFlag = true;
                    MyLogger.getLogger(TAG).d(":onEventMainThread:REQUEST_DEFAULT_CORP,---Failed");
                    if (mChangeDialog != null && mChangeDialog.isShowing()) {
                        mChangeDialog.dismiss();
                    }
                    mCorporationAdapter.notifyDataSetChanged();
                    // The server message is turned into display text; when that yields nothing,
                    // the fixed "切换失败" text is shown instead.
                    String errorStr = HttpEqClient.getErrorStr(loginResponseEvent.getResponse_msg());
                    if (TextUtils.isEmpty(errorStr)) {
                        errorStr = "切换失败";
                    }
                    Toast.makeText(ChangeRcsActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                }
            } else if (2 == loginResponseEvent.getRequest_type()) {
                MyLogger.getLogger(TAG).d(":onEventMainThread:eventType is LoginResponseEvent,requestType is :REQUEST_CORP_LIST");
                // The loading dialog is closed for both success and failure responses, but the
                // list is only refreshed on success.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
                if (loginResponseEvent.getResponse_type() == 0) {
                    MyLogger.getLogger(TAG).d(":onEventMainThread:REQUEST_CORP_LIST >>>>>> LOGIN_REPONSE_SUCCESS");
                    // The account is saved before its corporation list is read back, so the cached
                    // copy matches what is then displayed.
                    AccountManager.getInstance().getAccount().save();
                    List<Corporation> tempList = AccountManager.getInstance().getAccount().getCorporationList();
                    // A null list leaves the current entries untouched rather than clearing them.
                    if (tempList != null) {
                        mCorporationList.clear();
                        mCorporationList.addAll(tempList);
                    }
                    mCorporationAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK with data keeps taps blocked and is the only case passed to the base class.
        // RESULT_CANCELED re-enables taps. Any other code, or RESULT_OK without data, leaves
        // clickFlag unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            clickFlag = false;
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            clickFlag = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Hands a runnable to Utility's thread pool before the base class runs its own teardown.
        initOrgNodes();
        super.onDestroy();
    }

    private void initOrgNodes() {
        Utility.runInThreadPool(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
