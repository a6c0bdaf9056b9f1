/*
 * The name step of self-registration. The user types a name (at most 50 characters); Next checks
 * the network and rejects blank input, then sends the name to SelfRegisterManager as
 * UPDATE_USER_NAME in a background task. On success it starts CreateRcsActivity for a result; on
 * failure it shows a toast on the UI thread. Back pops this fragment off the back stack.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.util.app.KeyBoardUtil;
import com.evrerel.ercs.tech.util.app.NetUtils;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.activity.CreateRcsActivity;
import com.evrerel.ercs.yqx.main.manager.SelfRegisterManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述:完善个人信息的名字页面
 */
public class RegisterNameFragment extends Fragment implements View.OnClickListener {
    private View view;
    private EditText etName;
    private Button btnNext;
    private ImageView ivBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the view when the fragment returns from the back stack keeps the text already
        // typed.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_register_name, container, false);
            initViews();
            setLinsteners();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so MobclickAgent times each visible stretch of this
        // page.
        MobclickAgent.onPageStart("RegisterNameFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterNameFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard opened for the name field once the page is no longer visible.
        KeyBoardUtil.closeKeybord(etName, getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void initViews() {
        etName = (EditText) view.findViewById(R.id.et_name);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        // Input is cut off at 50 characters, so the request never carries a longer name.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    }

    public void setLinsteners() {
        btnNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                updateName();
                break;
            case R.id.iv_back:
                getFragmentManager().popBackStack();
                break;
        }
    }

    private void updateName() {
        if (!NetUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            // The second test strips every whitespace character: "   " becomes "" and is rejected,
            // while " A " passes.
            if (etName.getText().toString().isEmpty() || etName.getText().toString().replaceAll("\\s*", "").isEmpty()) {
                Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
            } else {
                ThreadUtil.runInThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The raw text is sent, so spaces around a valid name are kept.
                            SelfRegisterManager.updateUserBasic(User.UpdateUserBasicRequest.EBasicUpdateType.UPDATE_USER_NAME, etName.getText().toString());
                            // The fragment may have detached while the request ran; in that case
                            // no activity is started.
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                CreateRcsActivity.startActivityForResult(activity);
                            }
                        } catch (LCException e) {
                            e.printStackTrace();
                            // The failure toast must be shown on the UI thread and is skipped if
                            // the fragment has no activity by then.
                            ThreadUtil.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    FragmentActivity activity = getActivity();
                                    if (activity != null) {
                                        Toast.makeText(activity, "与服务器同步姓名失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
            }

        }

    }


}
