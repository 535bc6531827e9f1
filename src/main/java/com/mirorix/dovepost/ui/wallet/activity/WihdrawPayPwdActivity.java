/*
 * Final step of a withdrawal: shows the amount and target account passed in the extras, takes the
 * pay password, and sends it all, the password as MD5, through WithdrawPresenter.saveDrawal. When
 * the presenter reports success through withdrawSucc, the screen toasts, posts event 127 and
 * closes; no other outcome is handled in this class.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.utils.Md5Util;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.wallet.presenter.WithdrawPresenter;
import com.mirorix.dovepost.ui.wallet.view.WithdrawView;

import org.greenrobot.eventbus.EventBus;

/**
 * Withdrawal: asks for the pay password. AlipayWithdrawActivity passes money, cardno (the Alipay
 * account) and type "2".
 */
public class WihdrawPayPwdActivity extends MvpSimpleActivity<WithdrawView, WithdrawPresenter> implements WithdrawView, OnClickListener {

    private TitleBarView titlebarView;
    private TextView tvMoney, tvCardno;
    private EditText etPwd;
    private Button btConfirm;
    /**
     * All three come straight from the extras and are sent unchanged; without extras they stay
     * null.
     */
    private String money, cardno, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_pay_pwd);
        initView();
    }

    @Override
    public WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            money = bundle.getString("money");
            cardno = bundle.getString("cardno");
            type = bundle.getString("type");
        }
        titlebarView = findViewById(R.id.titlebar_view);
        tvMoney = findViewById(R.id.tv_money);
        tvCardno = findViewById(R.id.tv_cardno);
        etPwd = findViewById(R.id.et_pwd);
        btConfirm = findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
        // money is shown exactly as passed, so any formatting has to happen in the sender.
        tvMoney.setText("¥" + money);
        tvCardno.setText("提现到支付宝：" + cardno);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                // Whatever was typed, empty included, is hashed and sent.
                String pwd = etPwd.getText().toString();
                // In RetrofitUtils.saveDrawal's order: deliverNum, type, money, cardId (none for Alipay), cardno, payPassword.
                getPresenter().saveDrawal(SharedPrefHelper.getInstance().getDeliverNum(), type, money, null, cardno, Md5Util.getMD5(pwd));
                break;
        }
    }

    @Override
    public void withdrawSucc() {
        showToast("提现申请已提交");
        //钱包重新查询余额
        EventBus.getDefault().post(new MessageEvent(127));
        finish();
    }
}
