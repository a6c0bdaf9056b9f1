/*
 * Builds the login page view and routes its three clicks to abstract actions the subclass
 * implements: login with phone and password, SMS login with the phone, and registration. The phone
 * input is prefilled from the "loginNumber" argument, and a line shows the API host from
 * LCGrpcClient. Visibility set before the view exists is kept in a field and applied on inflation.
 * setInputLayoutVisibility, by contrast, only acts once the view exists.
 */
package com.evrerel.ercs.biz.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.evrerel.ercs.yqx.R;

/**
 * The login page: phone and password inputs with the login button, and the entries to SMS-code
 * login and to registration; over it, the automatic-login hint page. Args "from" and "loginNumber"
 * (filled into the phone input).
 */
public abstract class AbstractLoginFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private EditText et_login_phone;
    private EditText et_login_password;
    private View ll_login_input;
    /**
     * Holds the choice made before onCreateView so that inflation can apply it.
     */
    private boolean configVisible = true;

    public abstract void actionLogin(String phone, String passwd);

    public abstract void actionUseSMS(String phone);

    public abstract void actionRegister();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        et_login_phone = (EditText) rootView.findViewById(R.id.et_login_phone);
        et_login_password = (EditText) rootView.findViewById(R.id.et_login_password);
        ll_login_input = rootView.findViewById(R.id.ll_login_input);
        // Missing arguments give null, which leaves the phone input empty instead of throwing.
        String loginNumber = getArguments() == null ? null : getArguments().getString("loginNumber");
        et_login_phone.setText(loginNumber);
        TextView config = (TextView) rootView.findViewById(R.id.tv_login_config);
        config.setText(LCGrpcClient.getApiHost());
        config.setVisibility(configVisible ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.btn_login).setOnClickListener(this);
        rootView.findViewById(R.id.tv_login_sms).setOnClickListener(this);
        rootView.findViewById(R.id.tv_login_register).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Read once for all three buttons. Surrounding spaces are trimmed, so "  123  " is passed
        // as "123".
        String phone = et_login_phone.getText().toString().trim();
        int id = v.getId();
        if (id == R.id.btn_login) {
            // The password is checked by length and passed untrimmed, unlike the phone, so any
            // spaces in it are kept.
            if (TextUtils.isEmpty(phone) || et_login_password.getText().length() == 0) {
                Toast.makeText(getActivity(), "请输入手机号和密码", Toast.LENGTH_SHORT).show();
                return;
            }
            actionLogin(phone, et_login_password.getText().toString());
        } else if (id == R.id.tv_login_sms) {
            // The phone may be empty here, and the subclass decides how to handle that.
            actionUseSMS(phone);
        } else if (id == R.id.tv_login_register) {
            actionRegister();
        }
    }

    public View getRootView() {
        return rootView;
    }

    /** Shows or hides the server-address line (before or after the view exists). */
    public void setConfigVisibile(boolean visible) {
        configVisible = visible;
        if (rootView != null) {
            // Once the view exists, the change is applied at once; the field still records it.
            rootView.findViewById(R.id.tv_login_config).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setInputLayoutVisibility(int visibility) {
        // Before onCreateView the call does nothing, and the value is not kept for later.
        if (ll_login_input != null) {
            ll_login_input.setVisibility(visibility);
        }
    }
}
