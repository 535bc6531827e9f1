/*
 * Shows the wallet password options for the current deliverer. initView shows a loading state and
 * asks the presenter whether a password exists for the stored deliverer id. The presenter answers
 * through setData or onPostFail, and setData leaves either the change and forget rows or only the
 * set row visible. Each row opens AuthenticationActivity with its own key_type and closes this
 * screen, so backing out of that flow does not return here.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.LoadingLayout;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.wallet.presenter.PwdManagerPresenter;
import com.mirorix.dovepost.ui.wallet.view.PwdManagerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:密码管理
 */
public class PwdManagerActivity extends MvpSimpleActivity<PwdManagerView, PwdManagerPresenter> implements PwdManagerView, View.OnClickListener {

    private TitleBarView titlebarView;
    private RelativeLayout llUpdate;
    private RelativeLayout llForget;
    private RelativeLayout llSet;
    private LoadingLayout loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pwdmanager);
        initView();
    }

    @Override
    public PwdManagerPresenter createPresenter() {
        return new PwdManagerPresenter();
    }


    /**
     * Runs after setContentView so each findViewById resolves. The presenter request is issued
     * last, once the rows and the retry listener exist, because its answer touches loading and all
     * three rows.
     */
    private void initView() {

        titlebarView = findViewById(R.id.titlebar_view);
        titlebarView.setOnClickListener(this);

        llUpdate = findViewById(R.id.ll_update);
        llUpdate.setOnClickListener(this);

        llForget = findViewById(R.id.ll_forget);
        llForget.setOnClickListener(this);

        llSet = findViewById(R.id.ll_set);
        llSet.setOnClickListener(this);

        loading=findViewById(R.id.loading);
        loading.showLoading();
        // Retry repeats the same query, reading the deliverer id from SharedPrefHelper again.
        loading.setOnRetryLoadListener(new LoadingLayout.OnRetryLoadListener() {
            @Override
            public void onReLoad() {
                getPresenter().isPassword(SharedPrefHelper.getInstance().getDeliverId());
            }
        });
        getPresenter().isPassword(SharedPrefHelper.getInstance().getDeliverId());
    }

    @Override
    public void onClick(View v) {
        // key_type tells AuthenticationActivity which flow to run: 2 to change the password, 3 for
        // a forgotten one, 1 to set a first one.
        switch (v.getId()){
            case R.id.ll_update:   //修改密码
                Bundle bundle4 = new Bundle();
                bundle4.putInt("key_type", 2);
                UIManager.turnToAct(this, AuthenticationActivity.class, bundle4);
                finish();
                break;
            case R.id.ll_forget:    //忘记密码
                Bundle bundle3 = new Bundle();
                bundle3.putInt("key_type", 3);
                UIManager.turnToAct(this, AuthenticationActivity.class, bundle3);
                finish();
                break;
            case R.id.ll_set:      //设置密码
                Bundle bundle2 = new Bundle();
                bundle2.putInt("key_type", 1);
                UIManager.turnToAct(this, AuthenticationActivity.class, bundle2);
                finish();

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setData(String isPassword) {
        loading.loadComplete();
        if ("y".equals(isPassword)) {
            llUpdate.setVisibility(View.VISIBLE);
            llForget.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.GONE);
        }else{
            llUpdate.setVisibility(View.GONE);
            llForget.setVisibility(View.GONE);
            llSet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPostFail(String message) {
        super.onPostFail(message);
        loading.loadFailure();
    }


}
