/*
 * First page of SMS-code login, where the user enters or corrects the phone number. Next validates
 * the number, checks the network, asks LoginManager to send a code, and replaces the login content
 * area with VerifyCodeFragment for that number. The back link pops the fragment back stack,
 * leaving this page.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.util.app.NetUtils;
import com.evrerel.ercs.tech.util.data.AccountUtils;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.manager.LoginManager;

/** SMS-code login, step 1: the phone number; the server sends it a code, then VerifyCodeFragment takes the code. */
public class VerifyTelFragment extends Fragment {

    public static VerifyTelFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        VerifyTelFragment fragment = new VerifyTelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_tel, container, false);
        final EditText etTel = (EditText) view.findViewById(R.id.et_verify_tel);
        // Prefilled from the number passed to newInstance.
        etTel.setText(getArguments().getString("phone"));
        view.findViewById(R.id.tv_verify_tel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.btn_verify_tel_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = etTel.getText().toString().trim();
                if (!AccountUtils.validateUserTel(tel)) {
                    Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_SHORT).show();
                } else if (!NetUtils.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), "连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                } else {
                    // The code request is fired and not awaited: the next page opens at once, and
                    // a send failure arrives separately as an ErrorEvent.
                    LoginManager.getInstance().sendVerifyCodeAsync(tel, User.GetVerifyCodeRequest.ESmsVerifyCodeType.TerminalLogin, 600);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.fl_login_content, VerifyCodeFragment.newInstance(tel));
                    // Added to the back stack, so Back from the code page returns here with the
                    // number still entered.
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        });
        return view;
    }
}
