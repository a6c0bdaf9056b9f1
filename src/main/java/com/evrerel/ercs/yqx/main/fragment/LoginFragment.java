/*
 * A concrete login screen built on AbstractLoginFragment. It fills in the base class hooks:
 * password login, unified-auth login, and moving to the SMS verification or registration screens.
 * Both login paths check connectivity first and then start an asynchronous token request on the
 * LoginManager singleton; the result is not handled in this class. It also shows and hides an
 * animated auto-login hint panel, whose AutoLoginHintManager it owns and destroys.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.selrilin.proto.outer.Connector;
import com.evrerel.ercs.biz.login.fragment.AbstractLoginFragment;
import com.evrerel.ercs.biz.login.manager.AutoLoginHintManager;
import com.evrerel.ercs.tech.util.app.NetUtils;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.activity.LoginActivity;
import com.evrerel.ercs.yqx.main.manager.LoginManager;

public class LoginFragment extends AbstractLoginFragment implements View.OnClickListener {

    private AutoLoginHintManager hintManager;

    @Override
    public void actionLogin(String phone, String passwd) {
        // The cast requires the host to be LoginActivity, whose login dialog stays visible while
        // the async request runs.
        if (NetUtils.isConnected(getActivity())) {
            ((LoginActivity) getActivity()).getLoginDialog().show();
            LoginManager.getInstance().getLoginAccessTokenAsync(phone, passwd, Connector.SessionRequest.ESessionRequestType.LOGIN_BY_PASSWD);
        } else {
            Toast.makeText(getActivity(), "连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the request was started; when offline it shows a toast and returns
     * false. Unlike actionLogin, it shows no dialog.
     */
    public boolean actionLoginByUnifiedAuth(String phone, String token) {
        boolean result = false;
        if (NetUtils.isConnected(getActivity())) {
            LoginManager.getInstance().getLoginAccessTokenAsync(phone, token, Connector.SessionRequest.ESessionRequestType.LOGIN_BY_UNIFIED);
            result = true;
        } else {
            Toast.makeText(getActivity(), "连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return result;
    }


    @Override
    public void actionUseSMS(String phone) {
        // The target screen replaces the contents of fl_login_content and goes on the back stack,
        // so back returns to the login form.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_login_content, VerifyTelFragment.newInstance(phone));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void actionRegister() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_login_content, new RegisterPhoneFragment());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Does nothing until the base class has a root view. The hint manager gets the application
     * context and drives the tv_login_hint2 text.
     */
    public void showAutoLoginPager() {
        if (getRootView() != null) {
            TextView tv_login_hint = (TextView) getRootView().findViewById(R.id.tv_login_hint2);
            getRootView().findViewById(R.id.rl_login_hint_container).setVisibility(View.VISIBLE);
            hintManager = AutoLoginHintManager.init(getContext().getApplicationContext());
            hintManager.setPointTv(tv_login_hint);
            hintManager.start();
        }
    }

    /**
     * The field is nulled after destroy, so later calls and the teardown callbacks skip a second
     * destroy.
     */
    public void hiddenAutoLoginPager() {
        if (getRootView() != null) {
            getRootView().findViewById(R.id.rl_login_hint_container).setVisibility(View.GONE);
        }
        if (hintManager != null) {
            hintManager.destroy();
            hintManager = null;
        }
    }

    /**
     * The view teardown and the fragment teardown both release the hint manager; whichever runs
     * first does the work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hintManager != null) {
            hintManager.destroy();
            hintManager = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hintManager != null) {
            hintManager.destroy();
            hintManager = null;
        }
    }

    /**
     * Keeps from_type and loginNumber under "from" and "loginNumber", and turns the config option
     * off before the fragment is shown.
     */
    public static LoginFragment newInstance(int from_type, String loginNumber) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from_type);
        bundle.putString("loginNumber", loginNumber);
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(bundle);
        loginFragment.setConfigVisibile(false);
        return loginFragment;
    }
}
