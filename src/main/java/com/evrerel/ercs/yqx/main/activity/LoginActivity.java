/*
 * Runs the login screen. It releases database helpers and any default account, then shows the
 * login fragment. When no login number is present, it asks for a SIM-based unified-auth token and
 * shows an auto-login placeholder until the token listener either logs in or falls back to manual
 * input. Progress arrives as events on the main thread. A successful account login (request type
 * 0) fetches the corporation list, the list result (type 2) offers creation, auto-selects or shows
 * a picker, and the corporation login result (type 3) initialises account data and starts the
 * message service. Failure branches check which fragment is visible before restoring the input
 * layout.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cmcc.littlec.proto.common.Events;
import com.cmcc.sso.sdk.auth.TokenListener;
import com.evrerel.ercs.biz.contact.event.ContactFirstLoadEvent;
import com.evrerel.ercs.biz.login.activity.AbstractLoginActivity;
import com.evrerel.ercs.tech.aop.annotation.IgnoreLog;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.daohelper.IEventType;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.analytics.MobStatAgent;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.app.RCSApp;
import com.evrerel.ercs.yqx.app.event.base.ErrorEvent;
import com.evrerel.ercs.yqx.app.event.main.GetCorpEvent;
import com.evrerel.ercs.yqx.app.event.main.LoginResponseEvent;
import com.evrerel.ercs.yqx.app.event.main.LoginSuicideEvent;
import com.evrerel.ercs.yqx.common.utils.DialogFactory;
import com.evrerel.ercs.yqx.contact.ContactMgr;
import com.evrerel.ercs.yqx.main.bean.Corporation;
import com.evrerel.ercs.yqx.main.fragment.LoginFragment;
import com.evrerel.ercs.yqx.main.fragment.RegisterPswFragment;
import com.evrerel.ercs.yqx.main.fragment.RegisterTeamFragment;
import com.evrerel.ercs.yqx.main.fragment.RegisterTeamMultiFragment;
import com.evrerel.ercs.yqx.main.fragment.VerifyCodeFragment;
import com.evrerel.ercs.yqx.main.manager.AccountManager;
import com.evrerel.ercs.yqx.main.manager.DBHelperManager;
import com.evrerel.ercs.yqx.main.manager.LoginManager;
import com.evrerel.ercs.yqx.main.manager.UnifiedAuthManager;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

@IgnoreLog
public class LoginActivity extends AbstractLoginActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Created in showLoginFragment and stays null until then; the token listener and the failure
     * branches use it to restore the input layout.
     */
    private LoginFragment loginFragment;
    private Dialog loginDialog;
    /**
     * Kept in a field so the "No" click listener can dismiss the dialog it belongs to.
     */
    private Dialog createRcsDialog;
    /**
     * Counts consecutive failed first contact loads and goes back to 0 after a success or after
     * the third failure.
     */
    private int httpTryTimes = 0;

    /**
     * An empty number is only logged, and the activity still starts. FLAG_ACTIVITY_NEW_TASK lets
     * the caller pass a context that is not an activity.
     */
    public static void startByLogout(Context context, String loginNumber, boolean gestureNeed) {
        if (TextUtils.isEmpty(loginNumber)) {
            MyLogger.getLogger(TAG).e("LoginActivity startByLogout loginNumber is empty");
        } else {
            MyLogger.getLogger(TAG).d("LoginActivity startByLogout");
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginNumber", loginNumber);
        intent.putExtra("gestureneed", gestureNeed);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes no extras, so the "gestureneed" lookup in the corporation login branch falls back to
     * its default of true.
     */
    public static void startByStart(Context context) {
        MyLogger.getLogger(TAG).d("LoginActivity startByStart");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Built on first use and reused afterwards; dissmissLoginDialog only dismisses it if it has
     * been created.
     */
    public Dialog getLoginDialog() {
        if (loginDialog == null) {
            loginDialog = DialogFactory.getLoadingDialog(this, "正在登录…");
        }
        return loginDialog;
    }

    /**
     * Cleanup runs before the fragment is shown. Helpers are released only when a database name is
     * set, and the default account is removed only when one exists.
     */
    @Override
    public void initLoginFragment() {
        if (!TextUtils.isEmpty(DbManager.getInstance().getDbName())) {
            DBHelperManager.releaseAll();
        }
        if (AccountManager.getInstance().getAccount() != null) {
            AccountManager.getInstance().removeDefaultAccout();
        }
        showLoginFragment();
    }

    /**
     * The fragment is added, not replaced, under the back-stack name "login", which
     * onActivityResult later pops back to. The listener holds the activity weakly.
     */
    private void showLoginFragment() {
        MyLogger.getLogger(TAG).d("showLoginFragment");
        getWindow().setBackgroundDrawableResource(R.color.background_material_light);
        loginFragment = LoginFragment.newInstance(0, loginNumber);

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(com.evrerel.ercs.yqx.R.id.fl_login_content, loginFragment);
        ft.addToBackStack("login");
        ft.commit();
        // With no number to prefill, a silent SIM-token login is tried first, with the placeholder
        // shown until the listener hides it.
        if (TextUtils.isEmpty(loginNumber)) {
            MyLogger.getLogger(TAG).d("UnifiedAuthManager getAccessToken");
            MyLogger.getLogger(TAG).d("showLoginFragment 显示统一认证自动登录过渡页");
            showOrHiddenAutoLoginImg(true);
            UnifiedAuthManager.getInstance().getAccessToken(new SIMTokenListener(this));
        }
    }

    /**
     * Posts the change to the UI thread, so it can be called from any thread. It does nothing if
     * the fragment has not been created yet.
     */
    private void showOrHiddenAutoLoginImg(final boolean show) {
        MyLogger.getLogger(TAG).d("showOrHiddenAutoLoginImg" + show);
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (loginFragment != null) {
                    if (show) {
                        loginFragment.showAutoLoginPager();
                    }
                    else {
                        loginFragment.hiddenAutoLoginPager();
                    }
                }
            }
        });
    }

    /**
     * Takes the fragment as a parameter and, unlike showOrHiddenAutoLoginImg, does not check it
     * for null.
     */
    private void showInputLayout(final LoginFragment loginFragment) {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                loginFragment.setInputLayoutVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Dispatches bus events by their concrete type. Event types not named here are ignored.
     */
    public void onEventMainThread(IEventType eventType) {
        if (eventType instanceof LoginResponseEvent) {
            handleLoginResponseEvent((LoginResponseEvent) eventType);
        } else if (eventType instanceof GetCorpEvent) {
            handleGetCorpEvent((GetCorpEvent) eventType);
        } else if (eventType instanceof ContactFirstLoadEvent) {
            ContactFirstLoadEvent event = (ContactFirstLoadEvent) eventType;
            // A type of 0 is success. Other values retry, for example: failure 1 makes the count 1
            // and retries, failure 2 makes it 2 and retries, and failure 3 makes it 3, which is
            // not below 3, so the count resets and the dialog closes with no further retry.
            if (event.getType() == 0) {
                dissmissLoginDialog();
                httpTryTimes = 0;
            } else {
                httpTryTimes++;
                if (httpTryTimes < 3) {
                    MyLogger.getLogger(TAG).e("first load failed," + httpTryTimes + ",load again");
                    ContactMgr.getInstance().firstLoad(true);
                } else {
                    httpTryTimes = 0;
                    dissmissLoginDialog();
                }
            }
        } else if (eventType instanceof ErrorEvent) {
            ErrorEvent event = (ErrorEvent) eventType;
            Toast.makeText(this, event.getErrorStr(), Toast.LENGTH_SHORT).show();
        } else if (eventType instanceof LoginSuicideEvent) {
            dissmissLoginDialog();
            finish();
        }
    }

    /**
     * Only request types 0, 2 and 3 are handled; any other type falls through the switch with no
     * effect.
     */
    private void handleLoginResponseEvent(LoginResponseEvent event) {
        switch (event.getRequest_type()) {
            case 0:
                // On success the loading dialog stays up while the corporation list is fetched.
                if (event.getResponse_type() == 0) {
                    LoginManager.getInstance().getCorporationListAsync();
                } else {
                    dissmissLoginDialog();

                    Fragment fragment = getVisibleFragment(fragmentManager);
                    // While the verification-code fragment is visible, the dialog is closed but
                    // the login input and toast are skipped.
                    if (fragment instanceof VerifyCodeFragment) {
                        return;
                    }
                    fl_content.setVisibility(View.VISIBLE);
                    loginFragment.setInputLayoutVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(event.getResponse_msg())) {
                        Toast.makeText(this, event.getResponse_msg(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 2:
                if (event.getResponse_type() == 0) {
                    // An empty list leads to a confirm dialog that cannot be cancelled, so the
                    // user must choose. "No" logs out, and "Yes" opens corporation creation for a
                    // result.
                    if (AccountManager.getInstance().getAccount().getCorporationList().size() == 0) {
                        setNotFullScreen();
                        dissmissLoginDialog();
                        createRcsDialog = DialogFactory.getConfirmDialog(this,
                                "您暂未加入任何企业，是否立即创建？",
                                "否",
                                "是",
                                "",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        createRcsDialog.dismiss();
                                        LoginManager.getInstance().logOut(LoginActivity.this);
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CreateRcsActivity.startActivityForResult(LoginActivity.this);
                                    }
                                }
                        );
                        createRcsDialog.setCancelable(false);
                        createRcsDialog.show();
                    } else {
                        boolean isContainDefaultCorp = false;

                        // The first corporation flagged as last login is chosen. The loading
                        // dialog stays open, and the install statistic is counted once.
                        for (Corporation corp : AccountManager.getInstance().getAccount().getCorporationList()) {
                            if (corp.isLast_login()) {
                                isContainDefaultCorp = true;
                                LoginManager.getInstance().setLogingetCorporation(corp.getCorp_id());
                                countInstallAPP();
                                break;
                            }
                        }

                        // When no corporation is flagged, the user picks one. The clicked position
                        // indexes the same list shown in the dialog.
                        if (!isContainDefaultCorp) {
                            dissmissLoginDialog();
                            DialogFactory.getCorpListDialog(this, AccountManager.getInstance().getAccount().getCorporationList(),
                                    new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            LoginManager.getInstance().setLogingetCorporation(AccountManager.getInstance().getAccount().getCorporationList().get(position).getCorp_id());
                                            countInstallAPP();
                                        }
                                    }).show();
                        }
                    }
                } else {
                    dissmissLoginDialog();

                    // On list failure, the verification-code screen logs out silently. The
                    // password-registration screen tries a contacts-based lookup instead and
                    // returns; if that throws, it falls through to the generic failure toast and
                    // logout.
                    Fragment fragment = getVisibleFragment(fragmentManager);
                    if (fragment instanceof VerifyCodeFragment) {
                        LoginManager.getInstance().logOut(this);
                        return;
                    }
                    if (fragment instanceof RegisterPswFragment){
                        try {
                            String contacts = AccountManager.getInstance().getPhoneContacts();
                            AccountManager.getInstance().getCorplistByContacts(contacts, loginNumber);
                            return;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(this, "拉取企业列表失败", Toast.LENGTH_LONG).show();
                    LoginManager.getInstance().logOut(this);
                    fl_content.setVisibility(View.VISIBLE);
                    loginFragment.setInputLayoutVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (event.getResponse_type() == 0) {
                    // Account data, then groups, are initialised before the message service
                    // starts. An exception is only logged, and the delayed dismissal below still
                    // runs.
                    try {
                        MyLogger.getLogger(TAG).d("LoginActivity request default corp success,and do init");
                        LoginManager.getInstance().initAccountDataAfterLogin(this, false);
                        LoginManager.getInstance().initGroup();
                        Intent i = getIntent();
                        boolean gestureneed = false;
                        if (i != null) {
                            // Defaults to true when the extra is absent, so gestureneed is false
                            // only if there is no intent or the extra was explicitly false.
                            gestureneed = i.getBooleanExtra("gestureneed", true);
                        }
                        LoginManager.getInstance().startMessageServiceWithUI(this, gestureneed);
                    } catch (Exception e) {
                        MyLogger.getLogger(TAG).e("LoginActivity request default corp exception.", e);
                    }
                } else {
                    Fragment fragment = getVisibleFragment(fragmentManager);
                    // This early return skips the delayed dialog dismissal at the end of this
                    // case.
                    if (fragment instanceof VerifyCodeFragment) {
                        return;
                    }
                    try {
                        // The message is parsed as a JSON object. If it has error_description "x",
                        // the toast reads "登录企业失败:x". A message that is not a JSON object shows
                        // the network-problem toast instead.
                        JSONObject res = new JSONObject(event.getResponse_msg());
                        Toast.makeText(this, "登录企业失败" + (res.has("error_description") ? (":" + res.getString("error_description")) : ""), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(this, "网络连接存在问题，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    fl_content.setVisibility(View.VISIBLE);
                    loginFragment.setInputLayoutVisibility(View.VISIBLE);
                }
                // Both outcomes dismiss the dialog 200 ms later, on the UI thread.
                ThreadUtil.runInUIThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dissmissLoginDialog();
                    }
                }, 200);
                break;
        }
    }

    /**
     * The dialog is dismissed first in every case, but only a response type of 0 changes the
     * screen.
     */
    private void handleGetCorpEvent(GetCorpEvent event) {
        dissmissLoginDialog();
        if (event.getResponse_type() == 0) {
            // From the login or verification screen, a non-empty JSON array opens the multi-team
            // fragment with the raw message, and an empty or unparsable one opens the single-team
            // fragment. Any other visible fragment always gets the single-team fragment.
            if (getVisibleFragment(fragmentManager) instanceof LoginFragment || getVisibleFragment(fragmentManager) instanceof VerifyCodeFragment) {
                try {
                    JSONArray obj = new JSONArray(event.getResponse_msg());
                    if (obj.length() != 0) {
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.replace(com.evrerel.ercs.yqx.R.id.fl_login_content, RegisterTeamMultiFragment.newInstance(event.getResponse_msg()));
                        // Each replacement goes onto the back stack without a name, so Back
                        // returns to the screen that was replaced.
                        ft.addToBackStack(null);
                        ft.commit();
                    } else {
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.replace(com.evrerel.ercs.yqx.R.id.fl_login_content, new RegisterTeamFragment());
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                } catch (Exception e) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(com.evrerel.ercs.yqx.R.id.fl_login_content, new RegisterTeamFragment());
                    ft.addToBackStack(null);
                    ft.commit();
                }
            } else {
                MyLogger.getLogger(TAG).e("GetCorpEvent LoginActivity replace fl_login_content,RegisterTeamFragment");
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(com.evrerel.ercs.yqx.R.id.fl_login_content, new RegisterTeamFragment());
                ft.addToBackStack(null);
                ft.commit();
            }
        }
    }

    /**
     * Removes the full-screen and no-limits window flags before the create-corporation dialog is
     * shown.
     */
    private void setNotFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Also hides the auto-login placeholder, so every path that closes the dialog ends the
     * placeholder too.
     */
    private void dissmissLoginDialog() {
        if (loginDialog != null)
            loginDialog.dismiss();
        showOrHiddenAutoLoginImg(false);
    }

    /**
     * Reports the install statistic at most once per stored preference. INSTALL_BUILD defaults to
     * 0, so the first call writes 1 and reports, and later calls read 1 and skip.
     */
    private void countInstallAPP() {
        int hasInstalled = RCSApp.getInstance().getPreferences().getInt("INSTALL_BUILD", 0);
        if (hasInstalled < 1) {
            MyLogger.getLogger(TAG).d("MobStatAgent onEvent INSTALL_APP");
            // commit writes the flag synchronously before the event is sent.
            RCSApp.getInstance().getPreferences().edit().putInt("INSTALL_BUILD", 1).commit();
            MobStatAgent.onEvent(Events.EEventType.INSTALL_APP);
        }
    }

    /**
     * Acts only on RESULT_OK with non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case 1008:
                    // Flag 0 pops back to the "login" entry but keeps that entry itself, so the
                    // login fragment is shown again before logging out.
                    fragmentManager.popBackStack("login", 0);
                    LoginManager.getInstance().logOut(this);
                    break;
            }
        }
    }

    /**
     * Receives the unified-auth token result and either starts login with it or returns the screen
     * to manual input.
     */
    private static class SIMTokenListener implements TokenListener {

        /**
         * Held weakly so a pending token request does not keep a finished activity alive; if it
         * has been collected, the result is dropped.
         */
        private final WeakReference<LoginActivity> mActivity;

        public SIMTokenListener(LoginActivity activity) {
            this.mActivity = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void onGetTokenComplete(JSONObject data) {
            LoginActivity activity = mActivity.get();
            if (activity != null) {
                // Only the result code is logged; the response carries the token and pass id
                MyLogger.getLogger(TAG).d("onGetTokenComplete:" + data.optInt("resultCode"));
                int resultCode = data.optInt("resultCode");

                // Both listed codes are handled as success; every other code goes back to manual
                // input.
                switch (resultCode) {
                    case 102000:
                    case 103000:
                        String passid = data.optString("passid");
                        String token = data.optString("token");
                        if (!TextUtils.isEmpty(passid) && !TextUtils.isEmpty(token)) {
                            // A false return from the fragment's unified-auth login also falls
                            // back to manual input, as do a missing pass id or token.
                            if (!activity.loginFragment.actionLoginByUnifiedAuth(passid, token)) {
                                activity.showOrHiddenAutoLoginImg(false);
                                activity.showInputLayout(activity.loginFragment);
                            }
                        } else {
                            activity.showOrHiddenAutoLoginImg(false);
                            activity.showInputLayout(activity.loginFragment);
                        }
                        break;
                    default:
                        activity.showOrHiddenAutoLoginImg(false);
                        activity.showInputLayout(activity.loginFragment);
                        break;
                }
            }
        }
    }
}
