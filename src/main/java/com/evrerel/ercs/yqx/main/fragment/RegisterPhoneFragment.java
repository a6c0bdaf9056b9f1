/*
 * Drives the phone-number step of registration: the user enters a phone number, asks for an SMS
 * code, then registers and is logged in with the returned token before the name-entry screen
 * replaces this one. Both buttons go through prepareCheckPhone, which checks connectivity, runs
 * adapter detection when the stored "first_loaded" value is 0, and then calls checkPhone off the
 * UI thread. checkPhone makes synchronous server calls and branches into getVerifyCode or
 * registerAndLogin. Every widget change is posted to the UI thread through
 * ThreadUtil.runInUIThread or View.post. A VerifyCodeTask thread and the runnables it posts share
 * remain_time to show the resend countdown.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.biz.setting.manager.SettingManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.LCCommonCallBack;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.entity.LCError;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.grpc.utils.SdkInfoSp;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.tech.util.app.KeyBoardUtil;
import com.evrerel.ercs.tech.util.app.NetUtils;
import com.evrerel.ercs.tech.util.app.ThemeUtil;
import com.evrerel.ercs.tech.view.dialog.DialogFactory;
import com.evrerel.ercs.tech.view.dialog.SimpleDialogFragment;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.manager.LoginManager;
import com.evrerel.ercs.yqx.main.manager.SelfRegisterManager;
import com.selrilin.sdk.manager.managerimpl.LCClient;

/**
 * 注册界面：输入手机号
 */
public class RegisterPhoneFragment extends Fragment implements View.OnClickListener {
    /**
     * Values passed to prepareCheckPhone and compared in checkPhone to pick the step that follows
     * a successful phone check.
     */
    public static final String ACTION_NEXT_STEP = "action_next_step";
    public static final String ACTION_GET_CODE = "action_get_code";
    /**
     * Negative so they stay distinct from the server code 506, which showConfirmDialog also
     * switches on.
     */
    private static final int TYPE_NET_ERROR = -2;//网络连接异常
    private static final int NEXT_OTHER_ERROR = -1;//注册失败，请稍后再试
    private static final String TAG = "RegisterPhoneFragment";
    /**
     * Cached root view; onCreateView inflates it only once and reuses it afterwards.
     */
    private View view;
    private Button btn_next_register_phone;//注册按钮
    private ImageView login_verify_tel_back;
    private EditText et_register_tel;//输入手机号
    private EditText et_register_code;//输入验证码
    private TextView tv_tel_illegal;//手机号不合法提示
    private TextView tv_code_error;// 验证码错误提示
    private TextView btn_register_get_code;//获取验证码
    private TextView tv_has_register;// 可能已经注册过了提示
    private RelativeLayout rl_register_code;// 验证码背景
    /**
     * The countdown thread now running, if any; startRefreshTask cancels it before starting a new
     * one.
     */
    private VerifyCodeTask verifyCodeTask;
    /**
     * Seconds left before the code can be requested again; set to 60 by startRefreshTask and
     * decremented on the UI thread by the runnables VerifyCodeTask posts.
     */
    private int remain_time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only on the first call keeps the same widgets, so the fields set by initViews
        // stay valid and the entered text is kept when the view is created again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_register_phone , container , false);
            initViews();
            setLinsteners();
        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard for both inputs when the fragment stops, e.g. after it is replaced by
        // the next screen.
        KeyBoardUtil.closeKeybord(et_register_tel, getActivity());
        KeyBoardUtil.closeKeybord(et_register_code, getActivity());
    }

    /**
     * 初始化控件
     */
    public void initViews(){
        btn_next_register_phone = (Button) view.findViewById(R.id.btn_next_register_phone);
        login_verify_tel_back = (ImageView) view.findViewById(R.id.login_verify_tel_back);
        et_register_tel = (EditText) view.findViewById(R.id.et_register_tel);
        et_register_code = (EditText) view.findViewById(R.id.et_register_code);
        tv_tel_illegal = (TextView) view.findViewById(R.id.tv_tel_illegal);
        tv_code_error = (TextView) view.findViewById(R.id.tv_code_error);
        btn_register_get_code = (Button) view.findViewById(R.id.btn_register_get_code);
        tv_has_register = (TextView) view.findViewById(R.id.tv_has_register);
        rl_register_code = (RelativeLayout) view.findViewById(R.id.rl_register_code);
    }

    /**
     * 设置监听
     */
    public void setLinsteners(){
        btn_next_register_phone.setOnClickListener(this);
        login_verify_tel_back.setOnClickListener(this);
        btn_register_get_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both action buttons share one validation path and differ only in the action string; back
        // pops this fragment off the back stack.
        switch (view.getId()){
            case R.id.btn_next_register_phone://注册并登录
                prepareCheckPhone(ACTION_NEXT_STEP);
                break;
            case R.id.btn_register_get_code://获取验证码
                prepareCheckPhone(ACTION_GET_CODE);
                break;
            case R.id.login_verify_tel_back:
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * 注册自己并登录
     */
    private void registerAndLogin(){
        // Runs on the thread that called checkPhone; the register call returns the response
        // synchronously or throws LCException.
        try {
            User.UserRegisterResponse response = SelfRegisterManager.userRegister(et_register_tel.getText().toString(),
                    et_register_code.getText().toString());
            // Starts the token login and navigates right away; navigation does not wait for the
            // login result.
            loginByToken(String.valueOf(response.getUserId()), response.getToken());
            // 跳转到填写姓名界面
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Added to the back stack so pressing back from the name screen returns here.
            ft.replace(R.id.fl_login_content, new RegisterNameFragment());
            ft.addToBackStack(null);
            ft.commit();
        } catch (LCException e) {
            e.printStackTrace();
            // 507 marks the code field as wrong, 506 shows the expired-code dialog, and any other
            // code shows the generic registration-failure dialog; dialogs are posted to the UI
            // thread.
            switch (e.getErrorCode()){
                case 507://验证码非法
                    setCodeError();
                    break;
                case 506://短信验证码过期，请重新获取发送
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            showConfirmDialog(506);
                        }
                    });
                    break;
                default://注册失败，请稍后再试
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            showConfirmDialog(NEXT_OTHER_ERROR);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 用注册返回的userId和token进行登录
     *
     * @param useId 注册返回的userId
     * @param token 注册返回的token
     */
    private void loginByToken(String useId, String token) {
        // The returned userId and token are stored globally and in preferences before the async
        // access-token request, which uses the entered phone number with the token.
        LCChatConfig.LCChatGlobalStorage.getInstance().setLoginUserId(useId);
        UserInfoSP.putUserId(useId);
        UserInfoSP.putToken(token);
        LoginManager.getInstance().getLoginAccessTokenAsync(et_register_tel.getText().toString(), token, Connector.SessionRequest.ESessionRequestType.LOGIN_BY_TOKEN);
    }

    /**
     * 1. 首次使用时探测 adapter
     * 2. 检查手机号合法性，并判断是否已经注册过
     * 3. 获取验证码或注册
     * @param action 用户执行的动作，包括点击下一步按钮和获取验证码按钮
     */
    private void prepareCheckPhone(final String action){
        KeyBoardUtil.closeKeybord(et_register_tel, getActivity());
        KeyBoardUtil.closeKeybord(et_register_code, getActivity());
        // Without a network connection only a dialog is shown and no check is made.
        if (!NetUtils.isConnected(getActivity())) {
            showConfirmDialog(TYPE_NET_ERROR);
            return;
        }
        // A stored value of 0 sends the request through adapter detection first; checkPhone then
        // runs from the detection success callback.
        long firstLoadTime = SdkInfoSp.getLong("first_loaded");
        if (firstLoadTime == 0L) {
            detectAdapterConfig(et_register_tel.getText().toString(), new LCCommonCallBack() {
                @Override
                public void onSuccess() {
                    checkPhone(action);
                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    // Falls back to a fixed message when the failure carries no text.
                    final String toast = TextUtils.isEmpty(errorMsg) ? "验证失败" : errorMsg;
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            // checkPhone makes blocking calls, so here it runs on a pool thread.
            ThreadUtil.runInThreadPool(new Runnable() {
                @Override
                public void run() {
                    checkPhone(action);
                }
            });
        }
    }

    /**
     * 探测adapter
     */
    private void detectAdapterConfig(final String tel, final LCCommonCallBack callBack) {
        // The entered phone number is set as the login user name before the adapter config is
        // fetched; the callback results are forwarded unchanged.
        LCChatConfig.LCChatGlobalStorage.getInstance().setLoginUserName(tel);
        LCGrpcClient.getInstance().getAdapterConfig(new LCCommonCallBack() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                callBack.onFailed(code, errorMsg);
            }
        });
    }

    /**
     * 检查手机号合法性，并判断是否已经注册过
     * @param action  用户执行的动作，包括点击下一步按钮和获取验证码按钮
     */
    private void checkPhone(final String action) {
        //恢复默认状态
        ThreadUtil.runInUIThread(new Runnable() {
            // Clears any earlier invalid-phone, wrong-code and already-registered hints before the
            // new check.
            @Override
            public void run() {
                cleanInvaliePhone();
                cleanCodeError();
                tv_has_register.setVisibility(View.INVISIBLE);
            }
        });

        try {
            // The second argument is passed as 1 to the phone check. Only an OK result continues;
            // a non-OK result without an exception ends the flow silently.
            User.CheckPhoneResponse response = SettingManager.getInstance().checkPhone(et_register_tel.getText().toString(), 1);
            if (response.getRet().equals(ErrorCode.EErrorCode.OK)) {
                //手机号校验通过
                if (action.equals(ACTION_GET_CODE)) {
                    getVerifyCode();
                } else if (action.equals(ACTION_NEXT_STEP)) {
                    registerAndLogin();
                }
            }
        } catch (LCException e) {
            e.printStackTrace();
            // 513 shows the login link for an existing account, 3007 marks the number invalid, and
            // any other code toasts the server description or a fixed fallback.
            switch (e.getErrorCode()) {
                case 513://手机号已经注册
                    phoneHasRegister();
                    break;
                case 3007://手机号非法
                    setInvaliedPhone();
                    break;
                default:
                    final String toast = TextUtils.isEmpty(e.getDescription()) ? "校验手机号失败，请稍后再试" : e.getDescription();
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // Requests an SMS code of type TerminalRegister; both callbacks do nothing once
        // getActivity() returns null, i.e. the fragment is no longer attached.
        LCClient.getInstance().userManager().getVerifyCode(et_register_tel.getText().toString(), User.GetVerifyCodeRequest.ESmsVerifyCodeType.TerminalRegister, new LCCommonCallBack() {
            @Override
            public void onSuccess() {
                MyLogger.getLogger(TAG).d("LoginManager:sendVerifyCodeAsync:success");
                if (getActivity() != null) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // A successful request starts the 60-second resend countdown on the UI
                            // thread.
                            startRefreshTask();
                        }
                    });
                }
            }

            @Override
            public void onFailed(final int code, String errorMsg) {
                MyLogger.getLogger(TAG).d("LoginManager:sendVerifyCodeAsync:failure [" + code + "]" + errorMsg);
                if (getActivity() != null) {
                    String toast = null;
                    // A connection error first sets the network message, but any code that
                    // forNumber maps to an EErrorCode overrides it: rate limiting gets its own
                    // text and every other mapped code the generic failure text. A code that maps
                    // to nothing keeps the network message or leaves toast null.
                    if (code == LCError.COMMON_CONNECT_ERROR.getValue()) {
                        toast = getString(R.string.hint_network_error);
                    }
                    ErrorCode.EErrorCode errorCode = ErrorCode.EErrorCode.forNumber(code);
                    if (errorCode != null)
                        switch (errorCode) {
                            case USER_VERIFY_CODE_PIROD_LIMIT:
                                toast = "请求频繁，请稍后再试";
                                break;
                            default:
                                toast = "获取短信验证码失败";
                                break;
                        }

                    final String finalToast = toast;
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), finalToast, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 可能已经注册过了
     */
    private void phoneHasRegister() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Builds the text "该号码已注册，请" followed by a clickable "登录" link.
                tv_has_register.setVisibility(View.VISIBLE);
                tv_has_register.setText("该号码已注册，请");
                SpannableString spannableString = new SpannableString("登录");
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the login screen with the entered phone number, on the back stack
                        // so back returns to registration.
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.fl_login_content, LoginFragment.newInstance(0, et_register_tel.getText().toString()));
                        ft.addToBackStack(null);
                        ft.commit();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Colours the link text.
                        ds.setColor(Color.parseColor("#33c2ff"));
                    }
                }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_has_register.append(spannableString);
                // LinkMovementMethod is what lets the ClickableSpan receive clicks in a TextView.
                tv_has_register.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    /**
     * 手机号非法
     */
    private void setInvaliedPhone() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Error background on the phone input plus the visible invalid-number hint;
                // cleanInvaliePhone undoes both.
                et_register_tel.setBackgroundResource(R.drawable.register_phone_edittext_error_bg);
                tv_tel_illegal.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 恢复默认
     */
    private void cleanInvaliePhone() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                et_register_tel.setBackgroundResource(R.drawable.register_phone_edittext_correct_bg);
                tv_tel_illegal.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 验证码错误
     */
    private void setCodeError() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Error background on the code row, with the get-code button inset by 1dp on top,
                // right and bottom; cleanCodeError resets these margins to 0.
                rl_register_code.setBackgroundResource(R.drawable.register_code_rl_error_bg);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn_register_get_code.getLayoutParams();
                int dpToPx = ThemeUtil.dpToPx(getActivity(), 1);
                lp.setMargins(0, dpToPx, dpToPx, dpToPx);
                btn_register_get_code.setLayoutParams(lp);
                tv_code_error.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 恢复默认
     */
    private void cleanCodeError() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Resource id 0 removes the background set by setCodeError.
                rl_register_code.setBackgroundResource(0);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn_register_get_code.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                btn_register_get_code.setLayoutParams(lp);
                tv_code_error.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void startRefreshTask() {
        // Only one countdown may update the button, so the previous task is flagged to stop before
        // the counter is reset.
        if (verifyCodeTask != null) {
            verifyCodeTask.cancel();
        }
        remain_time = 60;
        verifyCodeTask = new VerifyCodeTask();
        verifyCodeTask.start();
    }

    /**
     * 倒计时任务，60秒重新获取
     */
    private class VerifyCodeTask extends Thread {
        /**
         * volatile because cancel() and the loop set it from one thread while the loop and the
         * posted runnables read it from others.
         */
        private volatile boolean isCancel = false;

        public VerifyCodeTask() {
            isCancel = false;
        }

        /**
         * Each pass posts one UI update and sleeps one second. Trace: remain_time 60 shows
         * "重新获取(60s)" with the button disabled, each post lowers it by one, 0 shows "重新获取" and
         * enables the button, and the value becomes -1, so the next pass sets isCancel and the
         * loop ends.
         */
        public void run() {
            while (!isCancel) {
                try {
                    // The check reads remain_time as left by the last posted update, since the
                    // decrement happens on the UI thread.
                    if (remain_time < 0) {
                        isCancel = true;
                    } else {
                        btn_register_get_code.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Drops updates still queued after cancellation, so an old
                                        // task cannot overwrite a newer countdown.
                                        if (isCancel) {
                                            return;
                                        }
                                        if(remain_time == 0){
                                            btn_register_get_code.setEnabled(true);
                                            btn_register_get_code.setText("重新获取");
                                        }else{
                                            btn_register_get_code.setText("重新获取(" + remain_time + "s)");
                                            btn_register_get_code.setEnabled(false);
                                        }
                                        remain_time--;
                                    }
                                });
                    }
                    // Any exception, including interruption, is swallowed and the loop goes on
                    // until isCancel is set.
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
        }

        public boolean cancel() {
            // Only sets the flag; the thread stops after its current sleep. Always returns true.
            isCancel = true;
            return true;
        }

    }

    private void showConfirmDialog(int type) {
        SimpleDialogFragment dialog;
        // TYPE_NET_ERROR and 506 get their own messages; every other value gets the generic
        // registration-failure text.
        switch (type){
            case TYPE_NET_ERROR:
                dialog = DialogFactory.getSingleCanceableConfirmDialog(getActivity(), "网络异常", "确定", null);
                break;
            case 506:
                dialog = DialogFactory.getSingleCanceableConfirmDialog(getActivity(), "短信验证码过期,有效时长默认10分钟", "确定", null);
                break;
            default:
                dialog = DialogFactory.getSingleCanceableConfirmDialog(getActivity(), "注册失败，请稍后再试", "确定", null);
                break;
        }
        // The dialog is shown only when the factory returned one.
        if (dialog != null) {
            dialog.show();
        }
    }
}
