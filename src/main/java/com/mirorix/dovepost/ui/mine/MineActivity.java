/*
 * Shows the profile summary screen: avatar, nickname and three money totals. On create it
 * registers with EventBus, makes the status bar transparent, binds the views and asks
 * MinePresenter.center for data using the stored deliver number, with the loading layout spinning
 * meanwhile. The presenter answers through setData or onPostFail, which switch the loading layout
 * to content, empty or failure. A retry from the loading layout and an EventBus MessageEvent with
 * code 126 both repeat the same center request. Clicks route to other screens through UIManager,
 * and onDestroy undoes the EventBus registration and the ImmersionBar setup.
 */
package com.mirorix.dovepost.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.GlideUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.CircleImageView;
import com.mirorix.dovepost.framework.widget.LoadingLayout;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.home.activity.MessageActivity;
import com.mirorix.dovepost.ui.mine.activity.InvitingFriendsActivity;
import com.mirorix.dovepost.ui.mine.activity.MyInfoActivity;
import com.mirorix.dovepost.ui.mine.activity.MyOrderActivity;
import com.mirorix.dovepost.ui.mine.activity.MyRecordActivity;
import com.mirorix.dovepost.ui.mine.activity.SettingActivity;
import com.mirorix.dovepost.ui.mine.bean.MineBean;
import com.mirorix.dovepost.ui.mine.presenter.MinePresenter;
import com.mirorix.dovepost.ui.mine.view.MineView;
import com.mirorix.dovepost.ui.wallet.MyWalletActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends MvpSimpleActivity<MineView, MinePresenter> implements MineView, View.OnClickListener {

    private LinearLayout llBack;
    private LinearLayout llMsg;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvScores;
    private TextView tvTotal;
    private TextView tvMonth;
    private TextView tvYesterday;
    private RelativeLayout llOrder;
    private RelativeLayout llWallet;
    private RelativeLayout llRecord;
    private RelativeLayout llAward;
    private RelativeLayout llSetting;
    private LoadingLayout loading;
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEventMainThread receive events for the whole life of the screen;
        // it is paired with unregister in onDestroy, without which EventBus would keep a reference
        // to the finished activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mine);
        // The ImmersionBar instance is kept in a field so onDestroy can destroy the same instance.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
        initView();
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    private void initView() {
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        llMsg = findViewById(R.id.ll_msg);
        llMsg.setOnClickListener(this);
        ivAvatar = findViewById(R.id.iv_avatar);
        ivAvatar.setOnClickListener(this);
        tvName = findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
        tvScores = findViewById(R.id.tv_scores);
        tvScores.setOnClickListener(this);
        tvTotal = findViewById(R.id.tv_total);
        tvTotal.setOnClickListener(this);
        tvMonth = findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(this);
        tvYesterday = findViewById(R.id.tv_yesterday);
        tvYesterday.setOnClickListener(this);
        llOrder = findViewById(R.id.ll_order);
        llOrder.setOnClickListener(this);
        llWallet = findViewById(R.id.ll_wallet);
        llWallet.setOnClickListener(this);
        llRecord = findViewById(R.id.ll_record);
        llRecord.setOnClickListener(this);
        llAward = findViewById(R.id.ll_award);
        llAward.setOnClickListener(this);
        llSetting = findViewById(R.id.ll_setting);
        llSetting.setOnClickListener(this);
        loading = findViewById(R.id.loading);
        // The spinner is shown before the first request so it covers the screen until setData or
        // onPostFail changes the state.
        loading.showLoading();
        loading.setOnRetryLoadListener(new LoadingLayout.OnRetryLoadListener() {
            @Override
            public void onReLoad() {
                // Retry sends the same request as the initial load, reading the deliver number
                // again from SharedPrefHelper at retry time.
                getPresenter().center(SharedPrefHelper.getInstance().getDeliverNum());
            }
        });
        // The first load is started only after every view is bound, because the response handlers
        // write into these fields.
        getPresenter().center(SharedPrefHelper.getInstance().getDeliverNum());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_msg:
                UIManager.turnToAct(this, MessageActivity.class);
                break;
            case R.id.tv_name:
                // 进入个人信息
                UIManager.turnToAct(this, MyInfoActivity.class);
                break;
            case R.id.iv_avatar:
                // 进入个人信息
                UIManager.turnToAct(this, MyInfoActivity.class);
                break;
            case R.id.tv_scores:
                UIManager.turnToTCPActivity(this, 4);
                break;
            case R.id.ll_order:
                // 进入我的订单
                UIManager.turnToAct(this, MyOrderActivity.class);
                break;
            case R.id.ll_wallet:
                // 进入我的钱包
                UIManager.turnToAct(this, MyWalletActivity.class);
                break;
            case R.id.ll_record:
                // 进入我的记录
                UIManager.turnToAct(this, MyRecordActivity.class);
                break;
            case R.id.ll_award:
                // 进入邀请好友
                UIManager.turnToAct(this, InvitingFriendsActivity.class);
                break;
            case R.id.ll_setting:
                // 进入系统设置
                UIManager.turnToAct(this, SettingActivity.class);
                break;
        }
    }

    @Override
    public void setData(MineBean bean) {
        // A null bean is treated as an empty result and shows the empty state instead of content.
        if (bean != null) {
            loading.loadComplete();
            GlideUtils.loadLoding(this, bean.getAvatar(), ivAvatar, R.mipmap.ic_default_avatar_cricle);
            if (!TextUtils.isEmpty(bean.getNickname())) {
                tvName.setText(bean.getNickname());
            } else {
                // Setting an empty string clears a nickname left from an earlier load, since
                // setData can run again after a retry or event.
                tvName.setText("");
            }
            // Amounts are string-concatenated after the yuan sign exactly as the getters return
            // them, so a total of 12.5 shows as "¥12.5".
            tvTotal.setText("¥" + bean.getTotal());
            tvMonth.setText("¥" + bean.getMonth());
            tvYesterday.setText("¥" + bean.getYesterday());
        } else {
            loading.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only events with code 126 trigger a reload; any other code is ignored here.
        if (126 == event.getCode()) {
            getPresenter().center(SharedPrefHelper.getInstance().getDeliverNum());
        }
    }

    @Override
    public void onPostFail(String toastMsg) {
        // After the base handling, the loading layout enters its failure state, from which the
        // retry listener set in initView can reissue center.
        super.onPostFail(toastMsg);
        loading.loadFailure();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mImmersionBar.destroy();
    }
}
