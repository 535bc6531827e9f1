/*
 * Lets the deliverer top up the wallet, either by picking a preset amount in a grid or by typing
 * into a field that keeps a leading ¥ sign. Confirming validates the amount and has the presenter
 * save a recharge order. Its success callback opens a dialog to choose a payment channel, which
 * requests a signature from the presenter. The signature comes back through wxsign or alisign and
 * goes to the payment helpers inherited from PayBaseActivity, whose outcome arrives at paySucc or
 * onPayFail. The key_type extra, read once in initView, decides the minimum amount.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.LoadingButton;
import com.mirorix.dovepost.framework.widget.NoSlidingGridView;
import com.mirorix.dovepost.framework.widget.RechargeDialog;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.wallet.adapter.RechargeAdapter;
import com.mirorix.dovepost.ui.wallet.bean.RechargeMoneyBean;
import com.mirorix.dovepost.ui.wallet.presenter.RechargePresenter;
import com.mirorix.dovepost.ui.wallet.view.RechargeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:充值
 */
public class RechargeActivity extends PayBaseActivity<RechargeView, RechargePresenter> implements RechargeView, View.OnClickListener {


    private NoSlidingGridView gvNum;
    private EditText etMoney;
    private LoadingButton btAffirm;
    private TitleBarView titlebar;

    private List<RechargeMoneyBean> mList;
    private RechargeAdapter mAdapter;
    /**
     * Set from key_type. A value of 1 means the 300 yuan minimum applies; any other value,
     * including the 0 left when no extras arrive, means 1 yuan.
     */
    private int mType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellet_recharge);
        initView();
    }

    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter();
    }


        private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("key_type");
        }
        gvNum = findViewById(R.id.gv_num);
        etMoney = findViewById(R.id.et_money);
        btAffirm = findViewById(R.id.bt_affirm);
        btAffirm.setOnClickListener(this);


        titlebar = findViewById(R.id.titlebar_view);
        titlebar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(RechargeActivity.this, RechargeRecordActivity.class);
            }
        });

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if ("\u00A5".equals(s.toString())) {
                        etMoney.setText("");
                    } else if (!s.toString().contains("\u00A5")) {
                        etMoney.setText("\u00A5" + s.toString());
                        etMoney.setSelection(etMoney.getText().toString().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initAdapter();


    }

    /**
     * Six fixed amounts, stored with the ¥ prefix so that copying one into the field gives text
     * the watcher leaves as it is.
     */
    public void initAdapter() {

        mList = new ArrayList<RechargeMoneyBean>();
        mList.add(new RechargeMoneyBean("\u00A550"));
        mList.add(new RechargeMoneyBean("\u00A5100"));
        mList.add(new RechargeMoneyBean("\u00A5300"));
        mList.add(new RechargeMoneyBean("\u00A5500"));
        mList.add(new RechargeMoneyBean("\u00A51000"));
        mList.add(new RechargeMoneyBean("\u00A52000"));

        mAdapter = new RechargeAdapter(this);
        mAdapter.setItemList(mList);
        gvNum.setAdapter(mAdapter);
        mAdapter.setOnCallback(new RechargeAdapter.OnCallback() {
            @Override
            public void cb(int i) {
                if (mList.get(i).isCheck()) {
                    mList.get(i).setCheck(false);
                    etMoney.setText("");
                } else {
                    for (int j = 0; j < mList.size(); j++) {
                        mList.get(j).setCheck(false);
                    }
                    mList.get(i).setCheck(true);
                    etMoney.setText(mList.get(i).getMoney());
                    etMoney.setSelection(etMoney.getText().toString().length());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_affirm:
                String money = etMoney.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    showToast("请先选择或者输入金额");
                    return;
                }
                // Strips the ¥ before parsing, so "¥12.5" yields 12.5, while text such as "¥12a"
                // fails to parse and is refused with a toast.
                String amount=money.replace("\u00A5", "");
                try {
                    Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    showToast("金额输入不正确");
                    return;
                }
                // With key_type 1 an amount of 250 is refused as below 300; otherwise anything
                // from 1 up to 10000 passes. 10000 itself is allowed, since only larger values are
                // refused.
                if(mType==1){
                    if(Double.parseDouble(amount)<300){
                        showToast("最低充值300元");
                        return;
                    }
                }else{
                    if(Double.parseDouble(amount)<1){
                        showToast("最低充值1元");
                        return;
                    }
                }
                if(Double.parseDouble(amount)>10000){
                    showToast("最多充值10000元");
                    return;
                }
                // The button stays in its loading state until submitSucc or onPostFail restores
                // it.
                btAffirm.showLoading("提交中...");
                getPresenter().saveRecharge(SharedPrefHelper.getInstance().getDeliverNum(),
                        money.replace("\u00A5", ""));
                break;
        }
    }

    @Override
    public void submitSucc(final String orderNum, final String money) {
        btAffirm.showComplete();
        new RechargeDialog(this, orderNum, money, new RechargeDialog.OnCallbackListener() {

            @Override
            public void onListener(int type) {
                if (type == 1) {     //支付宝
                    showProgressDialog("支付中...");
                    getPresenter().zfbsign(orderNum, money);
                } else if (type == 2) {     //微信
                    showProgressDialog("支付中...");
                    getPresenter().wxsign(orderNum, money);
                }
            }
        }).show();
    }

    @Override
    public void onPostFail(String content) {
        super.onPostFail(content);
        btAffirm.showComplete();
    }

    @Override
    public void onPayFail(String content) {
        if (!TextUtils.isEmpty(content)) {
            showToast(content);
        }
        dismissProgressDialog();
    }

    @Override
    public void wxsign(String sign) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(sign)) {
            sendPayReq(sign);
        } else {
            showToast("支付签名失败");
            btAffirm.showComplete();
        }
    }

    @Override
    public void alisign(String sign) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(sign)) {
            alipay(sign);
        } else {
            showToast("支付签名失败");
            btAffirm.showComplete();
        }
    }

    @Override
    public void paySucc() {
        UIManager.turnToAct(this, RechargeSuccActivity.class);
        finish();
    }

}
