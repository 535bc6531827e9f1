/*
 * A dialog with two LoopView wheels for picking a city and one of its areas. It is filled from the
 * areaList network call and reports ids and names through OnSelectlListener. initViews starts
 * getCity. On success with errCode 0, the cities go into cList, the city wheel is filled and the
 * first city is chosen, and setArea refills the area wheel for currCity. Scrolling to another city
 * updates currCity and calls setArea again, which resets the area to that city's first one.
 * Confirm reports only when both a city and an area are set, and it dismisses either way.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.widget.loopview.LoopView;
import com.mirorix.dovepost.framework.widget.loopview.OnItemSelectedListener;
import com.mirorix.dovepost.ui.mine.bean.AreaBean;
import com.mirorix.dovepost.ui.mine.bean.CityBean;
import com.mirorix.dovepost.ui.mine.bean.CityResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */

public class SelectAdressDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;

    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvConfirm;
    private OnSelectlListener mListener;
    private String mTitle;   //如果传了title，显示传入title。
    private LoopView lpCity;
    /**
     * Backs the city wheel, so a wheel index is also an index into this list.
     */
    private List<CityBean> cList;
    /**
     * Hold the current wheel picks. Both are null until data arrives, and currArea is null when
     * the chosen city has no areas.
     */
    private CityBean currCity;
    private LoopView lpArea;
    private AreaBean currArea;

    public SelectAdressDialog(Activity mActivity, OnSelectlListener mListener) {
        super(mActivity, R.style.dialog_style);
        this.mActivity = mActivity;
        this.mListener = mListener;
        setCanceledOnTouchOutside(true);
    }

    public SelectAdressDialog(Activity mActivity, String mTitle, OnSelectlListener mListener) {
        super(mActivity, R.style.dialog_style);
        this.mActivity = mActivity;
        this.mListener = mListener;
        this.mTitle = mTitle;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_select_address, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim); // 添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // 获取屏幕高
        params.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(params);

        initViews();
    }

    private void initViews() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        lpCity = findViewById(R.id.lp_city);
        lpArea = findViewById(R.id.lp_area);

        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }

        lpCity.setNotLoop();
        lpArea.setNotLoop();

        // Created before getCity, so the success callback has a list to append to.
        cList = new ArrayList<>();

        getCity();

    }

    public void getCity() {
        RetrofitUtils.getInstance().areaList().subscribe(new RetrofitCallBack<CityResponse>() {
            @Override
            public void onPostFail(Throwable e) {
                // A failed call only logs. Both wheels stay empty, and confirm then just
                // dismisses.
                LogUtils.d("接口调用异常：" + e.toString());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(CityResponse response) {
                if (response == null) {
                    return;
                }
                // Only errCode 0 fills the wheels. Codes 1, 2 and any other code leave them empty.
                switch (response.errCode) {
                    case 0:
                        // A null data or an empty list leaves both wheels empty.
                        if (response.getData() != null && response.getData().getList() != null
                                && !response.getData().getList().isEmpty()) {
                            cList.addAll(response.getData().getList());
                            // Each city selection replaces currCity and rebuilds the area wheel.
                            // Without setArea here, the area wheel would keep the previous city's
                            // areas.
                            lpCity.setListener(new OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(int index) {
                                    currCity = cList.get(index);
                                    setArea();
                                }
                            });
                            lpCity.setCityItems(cList);
                            // The wheel and currCity both start at index 0. Confirming without
                            // scrolling reports the first city and, through setArea, its first
                            // area.
                            lpCity.setInitPosition(0);

                            currCity = cList.get(0);

                            setArea();
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        });
    }

    public void setArea() {
        // When the city has no areas, the area wheel is emptied and no area is chosen.
        if (currCity != null && currCity.getAreas() != null && currCity.getAreas().size() > 0) {
            // The listener reads currCity when it fires, so after a city change it indexes the new
            // city's area list.
            lpArea.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // An index past the current area list is ignored, and currArea keeps its
                    // previous value.
                    if (index < currCity.getAreas().size()) {
                        currArea = currCity.getAreas().get(index);
                    }
                }
            });
            lpArea.setAreaItems(currCity.getAreas());
            lpArea.setInitPosition(0);

            // Keeps currArea in step with the wheel's initial position 0.
            currArea = currCity.getAreas().get(0);
        } else {
            lpArea.setAreaItems(new ArrayList<AreaBean>());
            currArea = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // With no city or area yet, confirm just closes without calling the listener.
                if (mListener != null&&currCity!=null&&currArea!=null) {
                    mListener.onSelect(currCity.getCityId(),currCity.getCityName(),currArea.getAreaId(),currArea.getAreaName());
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnSelectlListener {
        void onSelect(String cityId, String cityName,String areaId, String areaName);
    }
}
