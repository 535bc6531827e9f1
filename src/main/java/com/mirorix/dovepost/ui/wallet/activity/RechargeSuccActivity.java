/*
 * Shown after a completed recharge, offering two ways on: back to MainActivity or to a new
 * RechargeActivity. Each closes this screen so it does not stay in the back stack. initView binds
 * the title bar, both buttons and several other views, registering this activity as the click
 * listener on all of them except the title bar. onClick acts on the two buttons only.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.home.MainActivity;

/**
 * 描述:充值成功
 */
public class RechargeSuccActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titlebarView;

    private Button btAgin;
    private Button btHome;


    private TextView tvConfirm;
    private LinearLayout llClose;
    private LinearLayout llExplain;
    private CheckBox cbAli;
    private RelativeLayout rlAli;
    private CheckBox cbWechat;
    private RelativeLayout llWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_succ);
        initView();

    }

    /**
     * Runs from onCreate after setContentView, so every lookup finds its view in
     * activity_recharge_succ.
     */
    public void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        btHome = findViewById(R.id.bt_home);
        btHome.setOnClickListener(this);
        btAgin = findViewById(R.id.bt_agin);
        btAgin.setOnClickListener(this);
        llClose = findViewById(R.id.ll_close);
        llClose.setOnClickListener(this);
        llExplain = findViewById(R.id.ll_explain);
        llExplain.setOnClickListener(this);
        cbAli = findViewById(R.id.cb_ali);
        cbAli.setOnClickListener(this);
        rlAli = findViewById(R.id.rl_ali);
        rlAli.setOnClickListener(this);
        cbWechat = findViewById(R.id.cb_wechat);
        cbWechat.setOnClickListener(this);
        llWechat= findViewById(R.id.ll_wechat);
        llWechat.setOnClickListener(this);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only bt_home and bt_agin have cases; clicks on the other registered views, such as
        // ll_close or cb_ali, pass through the switch with no effect.
        switch (v.getId()) {
            case R.id.bt_home:
                UIManager.turnToAct(this, MainActivity.class);
                finish();
                break;
            case R.id.bt_agin:
                // Opens RechargeActivity without extras, so its key_type stays 0 and the 1 yuan
                // minimum applies there.
                UIManager.turnToAct(this, RechargeActivity.class);
                finish();
                break;
        }
    }

}
