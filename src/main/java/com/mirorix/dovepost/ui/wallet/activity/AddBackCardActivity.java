/*
 * First step of adding a bank card. The user picks a card type on CardTypeActivity, which is
 * started for a result, and types the card number. next() then checks both and forwards the type
 * code, type name and number to FillBackCardInfoActivity, closing this screen. cardType and
 * typeName are set only in onActivityResult, so next() cannot pass until a type has been chosen.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.widget.TitleBarView;

/**
 * 添加银行卡
 */
public class AddBackCardActivity extends BaseActivity implements OnClickListener {

	private TitleBarView titlebarView;
	private TextView tvType;
	private EditText etNum;
	private Button btNext;
	/**
	 * The same code is used to launch CardTypeActivity and to recognise its reply in
	 * onActivityResult.
	 */
	private static int REQUEST_CODE = 1001;
	private String cardType, typeName;
	private RelativeLayout llType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_addbackcard);
		initView();
	}

	private void initView() {
		titlebarView = findViewById(R.id.titlebar_view);
		tvType = findViewById(R.id.tv_type);
		llType = findViewById(R.id.ll_type);
		llType.setOnClickListener(this);
		etNum = findViewById(R.id.et_num);
		btNext = findViewById(R.id.bt_next);
		btNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_type:
			UIManager.turnToActForresult(this, CardTypeActivity.class, REQUEST_CODE);
			break;
		case R.id.bt_next:
			next();
			break;
		}
	}

	public void next() {
		// Checks run in order (type chosen, number present, at least 16 characters), and the first
		// failure shows a toast and stops. Only the length is checked, so a 15-character entry is
		// refused and a 16-character one goes through.
		if (TextUtils.isEmpty(cardType)) {
			showToast("请先选择卡的类型");
			return;
		}
		String num = etNum.getText().toString();
		if (TextUtils.isEmpty(num)) {
			showToast("请先输入卡号");
			return;
		}
		if (num.length() < 16) {
			showToast("卡号输入不正确");
			return;
		}
		//下一步   填写银行卡信息
		Bundle bundle = new Bundle();
		bundle.putString("cardType", cardType);
		bundle.putString("typeName", typeName);
		bundle.putString("cardnum", num);
		UIManager.turnToAct(this, FillBackCardInfoActivity.class, bundle);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reply is accepted whenever data is present, whatever resultCode is; an Intent
		// without extras keeps the earlier choice.
		if (requestCode == REQUEST_CODE && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				cardType = bundle.getString("cardType");
				typeName = bundle.getString("typeName");
				tvType.setText(typeName);
			}
		}
	}

}
