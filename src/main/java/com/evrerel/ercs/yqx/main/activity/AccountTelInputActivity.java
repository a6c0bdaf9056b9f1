/*
 * Lets the user enter a new phone number to replace the current account phone, and starts code
 * verification for it. onCreate binds the views, shows the current number, and wires the
 * listeners. A text watcher shows the clear icon only while the field has text. The next button
 * checks the number locally, then with SettingManager.checkPhone, and only if both pass does it
 * request a verification code and open VerifyCodeActivity. Rejections from either check are shown
 * in the error tip.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.biz.setting.manager.SettingManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.util.data.AccountUtils;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.manager.AccountManager;
import com.evrerel.ercs.yqx.main.manager.LoginManager;

public class AccountTelInputActivity extends BaseEventActivity implements View.OnClickListener {
    private static final String TAG = "AccountTelInputActivity";
    //标题栏
    private RelativeLayout rl_title_bar_back;
    private TextView tv_title_bar_title;
    private TextView tv_title_bar_next;

    //填写手机号控件
    private TextView tv_account_change_tel_error_tip;
    private TextView tv_account_change_tel_tip;
    private EditText et_account_change_tel;
    private ImageView iv_account_change_tel_clear;

	/**
	 * Starts the screen with a plain intent and no extras, so the screen reads nothing from its
	 * intent.
	 */
	public static void startAccountTelInputActivity(Context context) {
		Intent intent = new Intent(context, AccountTelInputActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_account_tel);
		// findViews must run first, because initViews and setLinsteners dereference the view
		// fields it assigns and would throw NullPointerException otherwise.
		findViews();
		initDatas();
		initViews();
		setLinsteners();
	}

    public void findViews() {
		rl_title_bar_back = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
		tv_title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
		tv_title_bar_next = (TextView) findViewById(R.id.tv_title_bar_next);

		tv_account_change_tel_error_tip = (TextView) findViewById(R.id.tv_account_change_tel_error_tip);
		tv_account_change_tel_tip = (TextView) findViewById(R.id.tv_account_change_tel_tip);
		et_account_change_tel = (EditText) findViewById(R.id.et_account_change_tel);
		iv_account_change_tel_clear = (ImageView) findViewById(R.id.iv_account_change_tel_clear);
	}

    private void initDatas() {
	}

    public void initViews() {
		tv_title_bar_next.setText("下一步");
		tv_title_bar_next.setVisibility(View.VISIBLE);
		tv_title_bar_title.setText("填写新手机号");

		// The tip text includes the phone number of the account currently held by AccountManager,
		// so the user can compare old and new numbers.
		tv_account_change_tel_tip.setText("更换手机后，下次可以使用新手机登录\n当前手机号：" + AccountManager.getInstance().getAccount().getPhone());
	}

    private void setLinsteners() {
		tv_title_bar_next.setOnClickListener(AccountTelInputActivity.this);
		rl_title_bar_back.setOnClickListener(AccountTelInputActivity.this);
		iv_account_change_tel_clear.setOnClickListener(AccountTelInputActivity.this);
		et_account_change_tel.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This runs after every edit, including the programmatic clear in onClick. An
				// empty field hides the clear icon, and any other text shows it.
				if (et_account_change_tel.getText().toString().equals("")) {
					iv_account_change_tel_clear.setVisibility(View.GONE);
				} else {
					iv_account_change_tel_clear.setVisibility(View.VISIBLE);
				}
			}
		});
	}

    @Override
    public void onEventMainThread(Object iEventType) {
    }

    //点击事件，包括标题栏中的下一步与返回按钮以及清除输入按钮
    @Override
    public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_title_bar_back:
				MyLogger.getLogger("AccountTelInputActivity").d("onBackPressed");
				onBackPressed();
				break;
			case R.id.tv_title_bar_next:
				// An empty field returns silently and leaves the error tip unchanged.
				if (et_account_change_tel.getText().toString().equals("")) {
					return;
				}
				String tel = et_account_change_tel.getText().toString();
				// A number that fails the local format check shows the format error and never
				// reaches checkPhone.
				if (AccountUtils.validateUserTel(tel)) {
					try {
						// checkPhone reports rejection by throwing LCException. Because of that,
						// the lines after it, including sending the code and opening the next
						// screen, run only when it returns normally.
						SettingManager.getInstance().checkPhone(tel, 1);
						//手机号校验通过
						tv_account_change_tel_error_tip.setVisibility(View.GONE);
						//获取验证码，并跳转到验证码页面
						LoginManager.getInstance().sendVerifyCodeAsync(tel, User.GetVerifyCodeRequest.ESmsVerifyCodeType.TerminalUpdatePhone, 600);
						// The next screen opens right after the code request is sent
						// asynchronously, without waiting for that request to finish.
						VerifyCodeActivity.startVerifyCodeActivity(this, tel, 1);
					} catch (LCException e) {
						e.printStackTrace();
						tv_account_change_tel_error_tip.setVisibility(View.VISIBLE);
						// Error code 513 shows the already-registered message. Code 504 and every
						// other code fall back to the format error, so an unknown server error is
						// reported as a bad number.
						switch (e.getErrorCode()) {
							case 504:
								tv_account_change_tel_error_tip.setText("手机号格式错误");
								break;
							case 513:
								tv_account_change_tel_error_tip.setText("该手机号已注册");
								break;
							default:
								tv_account_change_tel_error_tip.setText("手机号格式错误");
						}
					}
				} else {
					tv_account_change_tel_error_tip.setVisibility(View.VISIBLE);
					tv_account_change_tel_error_tip.setText("手机号格式错误");
				}
				break;
			case R.id.iv_account_change_tel_clear:
				et_account_change_tel.setText("");
				break;
			default:
				break;
		}
	}

}
