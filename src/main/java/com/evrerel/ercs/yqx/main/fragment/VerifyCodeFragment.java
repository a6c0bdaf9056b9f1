/*
 * Second page of SMS-code login: it shows the number the code went to, takes the code, and starts
 * an SMS login through LoginManager. It can also request a new code. The fragment listens for
 * LoginResponseEvent only while its view exists (registered in onCreateView, unregistered in
 * onDestroyView), so tvError is always set when an event arrives. Failures of the login, or of the
 * corporation login that follows it, are written under the code field; successes are left to the
 * login activity.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.util.app.NetUtils;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.app.event.main.LoginResponseEvent;
import com.evrerel.ercs.yqx.main.activity.LoginActivity;
import com.evrerel.ercs.yqx.main.manager.LoginManager;

import de.greenrobot.event.EventBus;

/**
 * SMS-code login, step 2: the code sent to the phone logs in (LOGIN_BY_SMS). The login screen leaves
 * this page's failures to it: they show under the code.
 */
public class VerifyCodeFragment extends Fragment {
    /**
     * Taken from the arguments in onCreateView and used for both the login and the resend.
     */
    private String phone;
    private TextView tvError;

    public static VerifyCodeFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        phone = getArguments().getString("phone");
        View view = inflater.inflate(R.layout.fragment_verify_code, container, false);
        ((TextView) view.findViewById(R.id.tv_login_code_phone)).setText(getString(R.string.login_code_sent, phone));
        final EditText etCode = (EditText) view.findViewById(R.id.et_login_code);
        tvError = (TextView) view.findViewById(R.id.tv_login_code_error);
        view.findViewById(R.id.btn_login_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                // An empty code does nothing and shows no message.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                if (!NetUtils.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), "连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The previous error is hidden before each attempt, so a stale message does not
                // stay up during the new one.
                tvError.setVisibility(View.GONE);
                ((LoginActivity) getActivity()).getLoginDialog().show();
                LoginManager.getInstance().getLoginAccessTokenAsync(phone, code, Connector.SessionRequest.ESessionRequestType.LOGIN_BY_SMS);
            }
        });
        view.findViewById(R.id.tv_login_code_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend does no network check; a failure reaches the user as an ErrorEvent posted
                // by LoginManager. 600 seconds is the ten minutes that the expiry message states.
                LoginManager.getInstance().sendVerifyCodeAsync(phone, User.GetVerifyCodeRequest.ESmsVerifyCodeType.TerminalLogin, 600);
            }
        });
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(LoginResponseEvent event) {
        // Ignored here: successes (response type 0), events while this page is not visible, and
        // corporation-list results.
        if (event.getResponse_type() == 0 || !isVisible() || event.getRequest_type() == LoginManager.REQUEST_CORP_LIST) {
            return;
        }
        String msg = event.getResponse_msg();
        // Every default-corporation failure gets one fixed text, whatever the server sent. Other
        // messages are compared with error-code names, and unmatched text is shown as received.
        if (event.getRequest_type() == LoginManager.REQUEST_DEFAULT_CORP) {
            msg = "登录企业失败";
        } else if (ErrorCode.EErrorCode.USER_VERIFY_CODE_INVALID.name().equals(msg)) {
            msg = "验证码错误";
        } else if (ErrorCode.EErrorCode.USER_VERIFY_CODE_EXPIRED.name().equals(msg)) {
            msg = "短信验证码过期,有效时长默认10分钟";
        }
        tvError.setText(msg);
        tvError.setVisibility(View.VISIBLE);
    }
}
