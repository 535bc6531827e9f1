/*
 * Shows the courier's progress through verification, training and badge, fetched by the presenter
 * using the delivery number kept in SharedPrefHelper. setData copies status, training and label
 * into fields and updates the check boxes and button texts. onClick reads those same fields to
 * pick the next screen. The loading layout shows a spinner until data arrives, an empty state when
 * the result is null, and a failure state whose retry repeats the request. The activity is
 * registered with EventBus between onCreate and onDestroy, and an event with code 124 triggers a
 * fresh fetch; PerformanceListActivity posts that code after a successful enrolment.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.LoadingLayout;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.login.presenter.AuthStatusPresenter;
import com.mirorix.dovepost.ui.login.view.AuthStatusView;
import com.mirorix.dovepost.ui.mine.bean.InfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 认证状态界面
 */
public class AuthStatusActivity extends MvpSimpleActivity<AuthStatusView, AuthStatusPresenter> implements AuthStatusView, View.OnClickListener {
    private TitleBarView titlebarView;
    private Button btAuth;//认证按钮
    private CheckBox cbAuth;
    private CheckBox cbTrain;
    private CheckBox cbBadge;
    private String label;

    private Button btAppointment;
    /**
     * Stays 0 until setData runs, so a tap on the auth button before data arrives opens
     * AuthActivity as for an unverified user.
     */
    private int status;//0未认证/未提交1审核中2审核成功3审核失败
    /**
     * Null until setData runs; onClick compares with "z".equals(training) and similar, so a null
     * value matches no branch and the tap does nothing.
     */
    private String training;//培训状态（y已培训）（z已预约未培训）（w未预约过）（n培训预约失败）
    private int performanceId;
    private LoadingLayout loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it onEventMainThread would never
        // receive the refresh event.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_register_success);
        initView();
    }

    @Override
    public AuthStatusPresenter createPresenter() {
        return new AuthStatusPresenter();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        btAuth = findViewById(R.id.bt_auth);
        btAuth.setOnClickListener(this);
        cbAuth = findViewById(R.id.cb_auth);
        cbTrain = findViewById(R.id.cb_train);
        cbBadge = findViewById(R.id.cb_badge);
        loading = findViewById(R.id.loading);

        btAppointment = findViewById(R.id.bt_appointment);
        btAppointment.setOnClickListener(this);

        // The spinner is shown before the first request, so a later loadComplete, showEmpty or
        // loadFailure replaces it.
        loading.showLoading();
        loading.setOnRetryLoadListener(new LoadingLayout.OnRetryLoadListener() {
            @Override
            public void onReLoad() {
                // Retry sends the same request as the initial load, with the delivery number read
                // again from preferences.
                getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
            }
        });
        getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_auth://认证按钮
                // Status 0 opens the auth form with no extras, and status 1 opens the same form
                // with key_type set to 1. Values outside 0 to 3 match no branch and the tap is
                // ignored.
                if (status == 0) {
                    UIManager.turnToAct(this, AuthActivity.class);
                } else if (status == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_type", 1);
                    UIManager.turnToAct(this, AuthActivity.class, bundle);
                } else if (status == 2) {
                    UIManager.turnToAct(this, AuthSuccActivity.class);
                } else if (status == 3) {
                    UIManager.turnToAct(this, AuthFailureActivity.class);
                }
                break;

            case R.id.bt_appointment:
                // Booking is only offered once status is 2. Training "z" opens the booked details,
                // "w" and "n" open the booking screen, and "y" matches no branch, so the tap does
                // nothing.
                if (status == 2) {
                    if ("z".equals(training)) {
                        UIManager.turnToAct(this, AppointmentInfoActivity.class);
                    } else if ("w".equals(training)) {
                        UIManager.turnToAct(this, TrainAppointmentActivity.class);//预约培训
                    } else if ("n".equals(training)) {
                        UIManager.turnToAct(this, TrainAppointmentActivity.class);
                    }
                } else {
                    showToast("请先实名认证");
                }
                break;
        }
    }

    @Override
    public void setData(InfoBean detail) {
        // A null result shows the empty state and leaves the fields at their previous values.
        if (detail != null) {
            loading.loadComplete();
            status = detail.getStatus();
            training = detail.getTraining();
            label = detail.getLabel();
            performanceId = detail.getPerformanceId();
            // Status 0 matches none of these branches, so cbAuth and the button keep whatever the
            // layout or an earlier call set.
            if (status == 1) {//审核中
                cbAuth.setChecked(true);
                btAuth.setText("审核中");
            } else if (status == 2) {//审核通过
                cbAuth.setChecked(true);
                btAuth.setText("审核成功");
            } else if (status == 3) {//审核失败
                cbAuth.setChecked(true);
                btAuth.setText("审核失败");
            }

            if ("y".equals(training)) {//已培训
                cbTrain.setChecked(true);
                btAppointment.setText("已培训");
            } else if ("z".equals(training)) {//已预约未培训
                cbTrain.setChecked(false);
                btAppointment.setText("预约中");
            } else if ("w".equals(training)) {//未预约过
                cbTrain.setChecked(false);
                btAppointment.setText("去预约");
            } else if ("n".equals(training)) {//培训预约失败
                cbTrain.setChecked(false);
                btAppointment.setText("预约失败");
            }

            // Any label other than "y" leaves cbBadge as it was; this block only ever checks it.
            if("y".equals(label)){//工牌添加状态
                cbBadge.setChecked(true);

            }
        } else {
            loading.showEmpty();
        }
    }

    @Override
    public void onPostFail(String msg) {
        super.onPostFail(msg);
        // The failure state offers the retry listener set in initView.
        loading.loadFailure();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Other event codes are ignored.
        if (124 == event.getCode()) {
            getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
