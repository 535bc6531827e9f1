/*
 * Withdrawal form for an Alipay account. The balance passed as "money" by the wallet screen
 * becomes the upper limit and is shown in the amount hint. On tap, the account and the amount are
 * validated in order. A valid request goes to WihdrawPayPwdActivity with type "2", after which
 * this screen closes. Amounts below 300 first need confirmation in a dialog.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.widget.ContentDialog;
import com.mirorix.dovepost.framework.widget.TitleBarView;

/**
 * 支付宝提现
 */
public class AlipayWithdrawActivity extends BaseActivity implements OnClickListener {

	private TitleBarView titlebarView;
	private LinearLayout llMoney;
	private EditText etNum, etMoney;
	private Button btWithdraw;
	/**
	 * Kept as fields so the dialog callback can read cardno and money after onClick has returned;
	 * maxMoney is the limit from the extras.
	 */
	private String maxMoney, cardno, money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_withdraw_alipay);
		initView();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			maxMoney = bundle.getString("money");
		}
		titlebarView = findViewById(R.id.titlebar_view);
		etNum = findViewById(R.id.et_num);
		etMoney = findViewById(R.id.et_money);
		llMoney = findViewById(R.id.ll_money);
		btWithdraw = findViewById(R.id.bt_withdraw);
		btWithdraw.setOnClickListener(this);
		etMoney.setHint("本次最多可以提现" + maxMoney);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_withdraw:
			//提现
			cardno = etNum.getText().toString();
			if (TextUtils.isEmpty(cardno)) {
				showToast("请先输入支付宝账户");
				return;
			}
			money = etMoney.getText().toString();
			if (TextUtils.isEmpty(money)) {
				showToast("请先输入金额");
				return;
			}
			// This parse only rejects non-numeric text such as "12a"; each later check parses the
			// string again.
			try {
				Double.parseDouble(money);
			} catch (NumberFormatException e) {
				showToast("金额输入不正确");
				return;
			}
			// Range rules: at least 1, at most 10000, and not above maxMoney. For example, with
			// maxMoney "250.5", an entry of 300 fails as insufficient balance, while 200 passes
			// and leads to the under-300 dialog.
			if (Double.parseDouble(money) < 1) {
				showToast("最低提现1元");
				return;
			}
			if (Double.parseDouble(money) > 10000) {
				showToast("最多提现10000元");
				return;
			}
			if (Double.parseDouble(money) > Double.parseDouble(maxMoney)) {
				showToast("余额不足");
				return;
			}
			if (Double.parseDouble(money) < 300) {
				// Only onCommit forwards the request and closes the screen; otherwise the form
				// stays as filled in.
				new ContentDialog(this, "您的提现金额不足300，是否继续提现？", new ContentDialog.MyCallBack() {
					@Override
					public void onCommit() {
						Bundle bundle = new Bundle();
						bundle.putString("money", money);
						bundle.putString("cardno", cardno);
						bundle.putString("type", "2");
						UIManager.turnToAct(AlipayWithdrawActivity.this, WihdrawPayPwdActivity.class, bundle);
						finish();
					}
				}).show();
			} else {
				// Same bundle as the dialog path, sent directly because the amount is 300 or more.
				Bundle bundle = new Bundle();
				bundle.putString("money", money);
				bundle.putString("cardno", cardno);
				bundle.putString("type", "2");
				UIManager.turnToAct(this, WihdrawPayPwdActivity.class, bundle);
				finish();
			}
			break;
		}
	}
}
