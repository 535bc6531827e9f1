/*
 * Lets the user pick a park for the courier from a dialog. The park name is shown in the layout's
 * text view. The park list always comes from the presenter's parkList call. When type is 0, the
 * activity also loads the courier's info and sends any new choice through updateinfo. For any
 * other type, the choice is only kept in mParkId and mParkName and is handed back to the caller as
 * the activity result when the user leaves.
 */
package com.mirorix.dovepost.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.SelectVehicleDialog;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.home.presenter.VehiclePresenter;
import com.mirorix.dovepost.ui.home.view.VehicleView;
import com.mirorix.dovepost.ui.login.bean.ParkBean;
import com.mirorix.dovepost.ui.mine.bean.InfoBean;

import java.util.List;

public class VehicleActivity extends MvpSimpleActivity<VehicleView, VehiclePresenter> implements VehicleView, View.OnClickListener {
    private String mParkName, mParkId;
    private TitleBarView titlebarView;
    private TextView tvVehicle;
    private LinearLayout llVersion;
    private SelectVehicleDialog dialog;
    /**
     * Selects the mode: 0 (also the value when there are no extras or no key_type) syncs with the
     * server, while any other value keeps the choice local and returns it on back.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle);
        initView();
    }

    @Override
    public VehiclePresenter createPresenter() {
        return new VehiclePresenter();
    }

    private void initView() {
        // The caller can prefill parkId and parkName, so a passed name is shown before any server
        // response arrives.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mParkId = bundle.getString("parkId");
            mParkName = bundle.getString("parkName");
            type = bundle.getInt("key_type");
        }
        titlebarView = findViewById(R.id.titlebar_view);
        tvVehicle = findViewById(R.id.tv_vehicle);
        llVersion = findViewById(R.id.ll_version);
        llVersion.setOnClickListener(this);
        titlebarView.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        if (!TextUtils.isEmpty(mParkName)) {
            tvVehicle.setText(mParkName);
        }

        // The selection dialog exists only after setParkList receives a non-empty list, so taps on
        // ll_version before that do nothing.
        getPresenter().parkList(SharedPrefHelper.getInstance().getDeliverNum());
        if (type == 0) {
            getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_version:
                // Null check is needed because the dialog is built asynchronously and never built
                // for a null or empty list.
                if (dialog != null) {
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void setParkList(final List<ParkBean> list) {
        if (list != null && list.size() > 0) {
            // The list is captured as final, so a clicked position always indexes the same list
            // the dialog displays.
            dialog = new SelectVehicleDialog(VehicleActivity.this, list, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    dialog.dismiss();
                    if (type == 0) {
                        // In type 0 only the park id is sent and every other field is null; this
                        // branch does not change tvVehicle or the stored fields itself.
                        getPresenter().updateinfo(SharedPrefHelper.getInstance().getDeliverId()
                                , null, null, null, null, null, null, null, null, list.get(position).getParkId());
                    } else {
                        mParkId = list.get(position).getParkId();
                        mParkName = list.get(position).getParkName();
                        tvVehicle.setText(mParkName);
                    }
                }
            });
        }
    }

    @Override
    public void setData(InfoBean bean, boolean isUpdated) {
        dismissProgressDialog();
        if (bean != null) {
            // An empty park name from the server leaves the label as it was, but mParkId and
            // mParkName are still overwritten.
            mParkId = bean.getParkId();
            mParkName = bean.getParkName();
            if (!TextUtils.isEmpty(mParkName)) {
                tvVehicle.setText(mParkName);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so a result is set before finish; returning true stops
        // the default handling from finishing without it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        // In type 0 no result is set, so the caller receives the standard Android default of
        // RESULT_CANCELED with no data.
        if (type != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("parkId", mParkId);
            bundle.putString("parkName", mParkName);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
