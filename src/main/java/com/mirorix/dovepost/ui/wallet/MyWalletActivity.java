/*
 * Wallet screen that shows the balance and leads to recharge, withdrawal, bank card, password
 * management and transaction details. On creation it registers with EventBus and asks
 * MyWalletPresenter for the account info and for whether a payment password exists. The presenter
 * answers through the two setData overloads, which fill money and setPwd. Those two fields decide
 * what a withdraw tap does. EventBus codes 127 and 128 re-run the matching request, and
 * registration is undone in onDestroy.
 */
package com.mirorix.dovepost.ui.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.DateUtil;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.TipsDialog;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.mine.bean.InfoBean;
import com.mirorix.dovepost.ui.wallet.activity.AlipayWithdrawActivity;
import com.mirorix.dovepost.ui.wallet.activity.AuthenticationActivity;
import com.mirorix.dovepost.ui.wallet.activity.BackCardActivity;
import com.mirorix.dovepost.ui.wallet.activity.DealDetailsActivity;
import com.mirorix.dovepost.ui.wallet.activity.PwdManagerActivity;
import com.mirorix.dovepost.ui.wallet.activity.RechargeActivity;
import com.mirorix.dovepost.ui.wallet.presenter.MyWalletPresenter;
import com.mirorix.dovepost.ui.wallet.view.MyWalletView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包
 */
public class MyWalletActivity extends MvpSimpleActivity<MyWalletView, MyWalletPresenter> implements MyWalletView, OnClickListener {

	private TitleBarView titlebarView;
	private TextView tvMoney;
	private RelativeLayout llRecharge, llWithdraw, llBankcard, llPwdManeger;
	/**
	 * Balance text from the last info reply; it is null until that reply arrives and is handed
	 * unchanged to the withdraw screen as its limit.
	 */
	private String money;
	/**
	 * True only after the presenter reports "y"; it starts false, so withdrawal is refused until
	 * the password-status reply has come in.
	 */
	private boolean setPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; without this call onEventMainThread would never
		// receive the refresh events.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_wallet);
		initView();
	}

	@Override
	public MyWalletPresenter createPresenter() {
		return new MyWalletPresenter();
	}

	private void initView() {
		titlebarView = findViewById(R.id.titlebar_view);
		tvMoney = findViewById(R.id.tv_money);
		llRecharge = findViewById(R.id.ll_recharge);
		llRecharge.setOnClickListener(this);
		llWithdraw = findViewById(R.id.ll_withdraw);
		llWithdraw.setOnClickListener(this);
		llBankcard = findViewById(R.id.ll_bankcard);
		llBankcard.setOnClickListener(this);
		llPwdManeger = findViewById(R.id.ll_pwdManeger);
		llPwdManeger.setOnClickListener(this);
		titlebarView.setRightListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIManager.turnToAct(MyWalletActivity.this, DealDetailsActivity.class);
			}
		});
		// Both requests go out at startup: account info by deliver number, and password status by
		// deliver id.
		getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
		getPresenter().isPassword(SharedPrefHelper.getInstance().getDeliverId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_recharge:
			//充值
			UIManager.turnToAct(this, RechargeActivity.class);
			break;
		case R.id.ll_withdraw:
			// A withdraw tap is honoured only inside the window DateUtil.isWithdrawTime reports;
			// outside it a dialog shows the weekly schedule instead.
			if (DateUtil.isWithdrawTime()) {
				if (setPwd) {
					//提现
					Bundle bundle = new Bundle();
					// If the info reply has not arrived yet, money is still null and is passed as
					// such.
					bundle.putString("money", money);
					UIManager.turnToAct(this, AlipayWithdrawActivity.class, bundle);
				} else {
					showToast("请先设置支付密码");
					Bundle bundle = new Bundle();
					// key_type 1 makes AuthenticationActivity run its set-payment-password flow.
					// Finishing here removes the wallet from the back stack while that flow runs.
					bundle.putInt("key_type", 1);
					UIManager.turnToAct(this, AuthenticationActivity.class, bundle);
					finish();
				}
			} else {
				//提示提现时间
				new TipsDialog(this, "提现时间为\n每周五 9:00~18:00").show();
			}
			break;
		case R.id.ll_bankcard:
			//银行卡
			Bundle bundle = new Bundle();
			bundle.putString("type", "0");
			UIManager.turnToAct(this, BackCardActivity.class, bundle);
			break;
		case R.id.ll_pwdManeger:
			//密码管理
			UIManager.turnToAct(this, PwdManagerActivity.class);
			break;
		}
	}

	@Override
	public void setData(InfoBean bean, boolean isSave) {
		// A null bean leaves the previous balance and its text unchanged.
		if (bean != null) {
			money = bean.getMoney();
			tvMoney.setText("¥" + bean.getMoney());
		}
	}

	@Override
	public void setData(String isPassword) {
		// Written as "y".equals so that a null reply gives false instead of throwing.
		if ("y".equals(isPassword)) {
			setPwd = true;
		} else {
			setPwd = false;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MessageEvent event) {
		// Runs on the main thread (ThreadMode.MAIN), so the presenter replies may update views.
		// Code 127 reloads the balance and code 128 reloads the password status; all other codes
		// are ignored.
		if (127 == event.getCode()) {
			//余额
			getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
		} else if (128 == event.getCode()) {
			//设置支付密码
			getPresenter().isPassword(SharedPrefHelper.getInstance().getDeliverId());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
