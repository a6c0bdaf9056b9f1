/*
 * Takes the SMS code for a new phone number and submits it on a pool thread. On success it moves
 * the local account, the saved login name and the chat login name to the new number. The resend
 * link is disabled by a 60-second countdown, started on creation and again after each resend.
 * updatePhone blocks on the server call and reports any failure as an LCException, whose code
 * showError turns into the message under the input. Failures of a resend request arrive instead as
 * bus events.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.evrerel.ercs.tech.net.grpc.builder.LCDirector;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.entity.LCError;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.util.SharedAccountPrefUtil;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.app.event.base.ErrorEvent;
import com.evrerel.ercs.yqx.main.bean.Account;
import com.evrerel.ercs.yqx.main.manager.AccountManager;
import com.evrerel.ercs.yqx.main.manager.LoginManager;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Entering the SMS code sent to a new phone number (type 1: binding it to the account). The server
 * checks the code and moves the account to the number; the account and the saved login name follow.
 */
public class VerifyCodeActivity extends BaseEventActivity implements View.OnClickListener {
    private static final String TAG = "VerifyCodeActivity";
    /**
     * The resend lockout: 60 000 ms, counted down in 1 s ticks.
     */
    private static final long RESEND_MS = 60 * 1000L;

    private String tel;
    private EditText et_verify_code;
    private TextView tv_verify_code_error;
    private TextView tv_verify_code_resend;
    private CountDownTimer timer;

    public static void startVerifyCodeActivity(Context context, String tel, int type) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("tel", tel);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        tel = getIntent().getStringExtra("tel");
        // The type extra is only logged and defaults to 1; the screen behaves the same for any
        // value.
        MyLogger.getLogger(TAG).d("type:" + getIntent().getIntExtra("type", 1));
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText("填写验证码");
        TextView next = (TextView) findViewById(R.id.tv_title_bar_next);
        next.setText("完成");
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(this);
        findViewById(R.id.rl_title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_verify_code_tip)).setText("验证码已发送至 " + tel);
        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
        tv_verify_code_error = (TextView) findViewById(R.id.tv_verify_code_error);
        tv_verify_code_resend = (TextView) findViewById(R.id.tv_verify_code_resend);
        tv_verify_code_resend.setOnClickListener(this);
        startCountDown();
    }

    private void startCountDown() {
        tv_verify_code_resend.setEnabled(false);
        // The link only becomes clickable in onFinish, so a new timer never overlaps a running
        // one. The label shows whole seconds left: with 59 500 ms left it reads "重新获取(59s)".
        timer = new CountDownTimer(RESEND_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_verify_code_resend.setText("重新获取(" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                tv_verify_code_resend.setText("重新获取");
                tv_verify_code_resend.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_bar_back:
                finish();
                break;
            case R.id.tv_verify_code_resend:
                // Asks for a new code for the same number. The request runs asynchronously, and a
                // failure comes back through onEventMainThread.
                LoginManager.getInstance().sendVerifyCodeAsync(tel, User.GetVerifyCodeRequest.ESmsVerifyCodeType.TerminalUpdatePhone, 600);
                startCountDown();
                break;
            case R.id.tv_title_bar_next:
                final String code = et_verify_code.getText().toString().trim();
                // An empty code is not submitted, and no message is shown.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                showLoading("提交中…");
                // The server call blocks, so it runs on the pool. Both outcomes switch back to the
                // UI thread before touching any view.
                ThreadUtil.runInThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updatePhone(code);
                            ThreadUtil.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    onPhoneChanged();
                                }
                            });
                        } catch (final LCException e) {
                            // The failure's code decides which message appears under the input.
                            ThreadUtil.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    showError(e.getErrorCode());
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /** Blocking: asks the server to bind tel to the account, proved by the SMS code. */
    private void updatePhone(String code) throws LCException {
        // The user id is stored as a string and parsed into the long the request needs.
        User.UpdatePhoneRequest request = User.UpdatePhoneRequest.newBuilder().setApp(LCDirector.APP_NAME)
                .setUserId(Long.parseLong(AccountManager.getInstance().getAccount().getUserId()))
                .setPhone(tel).setVerifyCode(code).build();
        // The request is wrapped in a generic unary call addressed by service and method name,
        // carrying the request's bytes as its payload.
        Connector.UnaryResponse response = LCGrpcClient.getInstance().sendUnaryRequest(Connector.UnaryRequest.newBuilder()
                .setServiceName("selrilin-user").setMethodName("updatePhone").setData(request.toByteString()).build());
        // There are two levels of result. First comes the transport's ret; only when that is OK is
        // the ret inside the decoded UpdatePhoneResponse used. A payload that cannot be decoded
        // counts as INVALID_PARAM.
        ErrorCode.EErrorCode ret = response.getRet();
        if (ret == ErrorCode.EErrorCode.OK) {
            try {
                ret = User.UpdatePhoneResponse.parseFrom(response.getData()).getRet();
            } catch (InvalidProtocolBufferException e) {
                ret = ErrorCode.EErrorCode.INVALID_PARAM;
            }
        }
        if (ret != ErrorCode.EErrorCode.OK) {
            // The enum's number becomes the code that showError switches on.
            throw new LCException(ret.getNumber(), ret.name());
        }
    }

    /**
     * Runs on the UI thread after a successful updatePhone. The account stores the new phone in
     * its saved JSON, and both the saved user name and the chat login name change to the number so
     * later logins use it.
     */
    private void onPhoneChanged() {
        MyLogger.getLogger(TAG).d("phone changed");
        Account account = AccountManager.getInstance().getAccount();
        account.setPhone(tel);
        account.save();
        SharedAccountPrefUtil.putString(account.getUserId(), SharedAccountPrefUtil.USER_NAME, tel);
        LCChatConfig.LCChatGlobalStorage.getInstance().setLoginUserName(tel);
        Toast.makeText(this, "手机号修改成功", Toast.LENGTH_SHORT).show();
        // back to the main screen, closing the number input screen under this one
        startActivity(new Intent(this, MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    private void showError(int code) {
        tv_verify_code_error.setVisibility(View.VISIBLE);
        switch (code) {
            case 506:
                tv_verify_code_error.setText("短信验证码过期,有效时长默认10分钟");
                break;
            case 507:
                tv_verify_code_error.setText("验证码错误");
                break;
            case 513:
                tv_verify_code_error.setText("该手机号已注册");
                break;
            default:
                // For any other code, the connection error code gets the no-network text and
                // everything else gets a generic failure message.
                tv_verify_code_error.setText(code == LCError.COMMON_CONNECT_ERROR.getValue()
                        ? getString(R.string.network_not_available) : "手机号修改失败，请稍后重试");
                break;
        }
    }

    /** A failed code request (LoginManager.sendVerifyCodeAsync) is shown under the input. */
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof ErrorEvent) {
            tv_verify_code_error.setVisibility(View.VISIBLE);
            tv_verify_code_error.setText(((ErrorEvent) event).getErrorStr());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer touch the views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
