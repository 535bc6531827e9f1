/*
 * Phone-code check that runs before setting or changing the payment password, or to verify the
 * phone; key_type in the extras picks the title and the outcome. The code button checks the phone
 * shown from the saved login account, starts a 60-second countdown that disables the button, and
 * asks AuthenticationPresenter for a code. The presenter delivers the expected code through
 * setData into mCode. doNext compares the typed code with mCode on the device. It then opens
 * SetPayPwdActivity for types 1 to 3, or posts MessageEvent 123 for type 4, and closes this screen
 * either way.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.utils.VerifyCheck;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.wallet.presenter.AuthenticationPresenter;
import com.mirorix.dovepost.ui.wallet.view.AuthenticationView;

import org.greenrobot.eventbus.EventBus;

//手机验证码 验证
@SuppressWarnings("unused")
public class AuthenticationActivity extends MvpSimpleActivity<AuthenticationView, AuthenticationPresenter> implements AuthenticationView, OnClickListener {

	private TitleBarView titlebarView;
	private TextView etPhone;
	private Button btCode, btSave;
	private int type; // 类型 1 设置支付密码   2、3 修改支付密码   4 验证手机号
	private EditText etCode;
	/**
	 * mCode stays null until the presenter replies, and doNext refuses to continue until then.
	 */
	private String mobile, mCode;
	private TimeCount tc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wellet_update_paypwd);
		initView();
	}

	@Override
	public AuthenticationPresenter createPresenter() {
		return new AuthenticationPresenter();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras, type stays 0 and the title chain below closes the screen.
			type = bundle.getInt("key_type");
		}
		titlebarView = findViewById(R.id.titlebar_view);
		etPhone = findViewById(R.id.et_phone);
		btCode = findViewById(R.id.bt_code);
		btCode.setOnClickListener(this);
		etCode = findViewById(R.id.et_code);
		btSave = findViewById(R.id.bt_save);
		btSave.setOnClickListener(this);
		if (type == 1) {
			titlebarView.setTitleName("设置支付密码");
		} else if (type == 2) {
			titlebarView.setTitleName("修改支付密码");
		} else if (type == 3) {
			titlebarView.setTitleName("修改支付密码");
		} else if (type == 4) {
			titlebarView.setTitleName("验证手机号");
		} else {
			// Any type outside 1 to 4 closes the screen at once.
			finish();
		}
		// 60000 ms with 1000 ms ticks gives about one button update per second for a minute. The
		// timer is created once and restarted on each request.
		tc = new TimeCount(60000, 1000);
		etPhone.setText(SharedPrefHelper.getInstance().getLoginAccount());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_code:
			//获取验证码
			mobile = etPhone.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				showToast("请输入手机号");
				return;
			}
			if (!VerifyCheck.isMobilePhoneVerify(mobile)) {
				showToast("请输入手机号格式不正确");
				return;
			}
			// The countdown starts and the button stops taking clicks before the request is sent,
			// so taps cannot resend during the 60 seconds; onFinish re-enables it.
			tc.start();
			btCode.setClickable(false);
			getPresenter().captcha(mobile);
			break;
		case R.id.bt_save:
			doNext();
			break;
		}
	}

	public void doNext() {
		String code = etCode.getText().toString().trim();
		mobile = etPhone.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			showToast("请输入手机号");
			return;
		}
		if (!VerifyCheck.isMobilePhoneVerify(mobile)) {
			showToast("请输入手机号格式不正确");
			return;
		}
		// This is checked before the typed code, so a user who never received a code is told to
		// request one even if they typed something.
		if (TextUtils.isEmpty(mCode)) {
			showToast("请获取验证码");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			showToast("请输入验证码");
			return;
		}
		// The input is trimmed but mCode is not, so the match must be exact against the
		// presenter's value.
		if (!mCode.equals(code)) {
			showToast("验证码输入不正确");
			return;
		}
		if (type == 1 || type == 2 || type == 3) {
			//可以设置密码
			Bundle bundle = new Bundle();
			// The type is forwarded unchanged so the next screen gets the same flow choice.
			bundle.putInt("key_type", type);
			UIManager.turnToAct(this, SetPayPwdActivity.class, bundle);
			finish();
		} else if (type == 4) {
			showToast("添加银行卡成功");
			// Subscribers to code 123 are notified in place of opening a password screen.
			EventBus.getDefault().post(new MessageEvent<>(123));
			finish();
		}
	}

	@Override
	public void setData(String code) {
		mCode = code;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks, so onTick and onFinish no longer touch btCode after the
		// activity is destroyed.
		tc.cancel();
	}

	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division turns milliseconds into whole seconds; for example, 59400 ms left
			// shows 59.
			btCode.setText("还剩" + millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			btCode.setClickable(true);
			btCode.setText("获取验证码");
		}
	}
}
