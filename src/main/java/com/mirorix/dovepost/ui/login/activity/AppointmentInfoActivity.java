/*
 * Shows a courier's booked training appointment and lets them change it. onCreate binds the views,
 * wires the modify button and asks the presenter for the appointment detail by the stored delivery
 * number. setData shows the time, place and site and keeps the performance id. The modify button
 * opens a text dialog for a reason; committing passes that id and the reason to
 * PerformanceListActivity and closes this screen.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.framework.widget.dialog.InputTextDialog;
import com.mirorix.dovepost.ui.login.bean.AppointmentifnoBean;
import com.mirorix.dovepost.ui.login.presenter.AppointmentinfoPresenter;
import com.mirorix.dovepost.ui.login.view.AppintmentinfoView;

/**
 * @desc:预约信息
 */
public class AppointmentInfoActivity extends MvpSimpleActivity<AppintmentinfoView, AppointmentinfoPresenter> implements AppintmentinfoView, View.OnClickListener {
    private TitleBarView titlebarView;
    private TextView tvTime;
    private TextView tvAddress;
    private Button btModify;
    private TextView tvSide;
    /**
     * Written only by setData with a non-null bean; before that it holds the int default 0, and
     * that is the value the modify flow would pass on.
     */
    private int performanceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_info);
        initView();
    }

    /**
     * 创建Presenter
     */
    @Override
    public AppointmentinfoPresenter createPresenter() {
        return new AppointmentinfoPresenter();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        tvTime = findViewById(R.id.tv_time);
        tvAddress = findViewById(R.id.tv_address);
        btModify = findViewById(R.id.bt_modify);
        tvSide = findViewById(R.id.tv_side);

        btModify.setOnClickListener(this);
        // Runs after the click listener is attached, so the button works while the detail request
        // is still pending.
        request();
    }

    /**
     * 请求接口
     */
    public void request() {
        // The detail is shown through this view's setData, which is where the result is displayed
        // once it is available.
        getPresenter().performanceDetail(SharedPrefHelper.getInstance().getDeliverNum());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_modify://更改
                new InputTextDialog(this, "输入修改原因", new InputTextDialog.MyCallBack() {
                    @Override
                    public void onCommit(String content) {
                        Bundle bundle = new Bundle();
                        // The id is whatever the last non-null setData stored; the reason is
                        // passed exactly as the dialog hands it over.
                        bundle.putInt("key_id", performanceId);
                        bundle.putString("key_text", content);
                        UIManager.turnToAct(AppointmentInfoActivity.this, PerformanceListActivity.class, bundle);
                        // Finishing removes this screen from the back stack, so going back from
                        // the list does not return to the old appointment.
                        AppointmentInfoActivity.this.finish();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(AppointmentifnoBean bean) {
        // A null bean leaves the labels and performanceId unchanged.
        if (bean != null) {
            tvTime.setText("培训时间：" + bean.getTimes());
            tvAddress.setText("培训地点：" + bean.getAddress());
            tvSide.setText("培训站点：" + bean.getCityName());
            performanceId = bean.getPerformanceId();
        }
    }
}
