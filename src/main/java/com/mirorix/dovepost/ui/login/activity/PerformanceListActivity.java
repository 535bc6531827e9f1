/*
 * Lets the user pick a session from a date list and a time list and enrol in it. Each date item
 * carries its own sessions (getPers); choosing a date refills the time list, and performanceId
 * tracks the chosen session, with 0 meaning none. The initial id and a text come from the key_id
 * and key_text extras. Confirm sends the delivery number, id and text to performanceEnter.
 * enterSucc posts event 124, which AuthStatusActivity refreshes on, and then opens the booking
 * details.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.login.adapter.PerformanceDateAdapter;
import com.mirorix.dovepost.ui.login.adapter.PerformanceTimeAdapter;
import com.mirorix.dovepost.ui.login.bean.PerformanceDateBean;
import com.mirorix.dovepost.ui.login.bean.PerformanceTimeBean;
import com.mirorix.dovepost.ui.login.presenter.PerformancePresenter;
import com.mirorix.dovepost.ui.login.view.PerformanceView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择场次界面
 */

public class PerformanceListActivity extends MvpSimpleActivity<PerformanceView, PerformancePresenter> implements PerformanceView, View.OnClickListener {
    private TitleBarView titlebarView;
    private Button btConfirm;
    private ListView lvDate;
    private ListView lvTime;
    private PerformanceDateAdapter mDateAdapter;
    private PerformanceTimeAdapter mTimeAdapter;

    private List<PerformanceDateBean> mDateList;
    private List<PerformanceTimeBean> mTimeList;

    /**
     * 0 means nothing is chosen. Its starting value comes from key_id, so a passed id pre-checks
     * the matching session when the times load.
     */
    private int performanceId;
    /**
     * Passed unchanged to performanceEnter.
     */
    private String text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_performance);
        initView();
    }

    @Override
    public PerformancePresenter createPresenter() {
        return new PerformancePresenter();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when key_id is absent, so nothing is pre-selected.
            performanceId = bundle.getInt("key_id");
            text=bundle.getString("key_text");
        }

        LogUtils.d("=======1111==performanceId=====" + performanceId);

        titlebarView = findViewById(R.id.titlebar_view);
        btConfirm = findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
        lvDate = findViewById(R.id.lv_date);
        lvTime = findViewById(R.id.lv_time);


        initDateAdapter();
        initTimeAdapter();
        request();
    }

    public void request() {
        getPresenter().performanceList();
    }

    /**
     * 时间列表
     */
    public void initDateAdapter() {
        mDateList = new ArrayList<>();
        mDateAdapter = new PerformanceDateAdapter(this);
        mDateAdapter.setItemList(mDateList);
        lvDate.setAdapter(mDateAdapter);
        mDateAdapter.setOnItemClickListerner(new PerformanceDateAdapter.OnItemClickListerner() {
            @Override
            public void click(int position) {
                // The date highlight is set first, then the time list is refilled for that date,
                // then the date list is redrawn.
                mDateAdapter.setSelectItem(position);
                setTimeAdapter(mDateList.get(position).getPers());
                mDateAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 场次列表
     */
    public void initTimeAdapter() {
        mTimeList = new ArrayList<>();
        mTimeAdapter = new PerformanceTimeAdapter(this);
        mTimeAdapter.setItemList(mTimeList);
        lvTime.setAdapter(mTimeAdapter);
        mTimeAdapter.setOnItemClickListerner(new PerformanceTimeAdapter.OnItemClickListerner() {
            @Override
            public void click(int position) {
                // Tapping a checked session clears it and resets the id to 0. Otherwise every
                // session is cleared first, so at most one stays checked. With ids 5, 7 and 9,
                // tapping 7 checks only 7 and sets the id to 7; tapping 7 again leaves none
                // checked and the id at 0.
                if (mTimeList.get(position).isCheck()) {
                    mTimeList.get(position).setCheck(false);
                    performanceId = 0;
                } else {
                    for (int i = 0; i < mTimeList.size(); i++) {
                        mTimeList.get(i).setCheck(false);
                    }
                    mTimeList.get(position).setCheck(true);
                    performanceId =mTimeList.get(position).getPerformanceId();
                }
                mTimeAdapter.notifyDataSetChanged();

            }
        });
    }


    public void setTimeAdapter(List<PerformanceTimeBean> list) {
        // The list is cleared and refilled in place instead of replaced, so it stays the object
        // handed to setItemList.
        mTimeList.clear();
        if (list != null && list.size() > 0) {
            mTimeList.addAll(list);
        }

        for (int i = 0; i < mTimeList.size(); i++) {
            // Check state is rebuilt from performanceId, so a choice survives date switches. Going
            // back to its date shows it checked again, and sessions on other dates show unchecked.
            mTimeList.get(i).setCheck(performanceId != 0 && performanceId == mTimeList.get(i).getPerformanceId());
        }

        mTimeAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm://确认
                // 0 is the "nothing chosen" value set by unchecking or by a missing key_id.
                if(performanceId==0){
                    showToast("请先选择场次");
                }else {
                    getPresenter().performanceEnter(SharedPrefHelper.getInstance().getDeliverNum(), performanceId, text);
                }
                break;
        }
    }

    @Override
    public void setData(List<PerformanceDateBean> list) {
        mDateList.clear();
        if (list != null && list.size() > 0) {
            mDateList.addAll(list);
        }
        mDateAdapter.notifyDataSetChanged();
        // When the list is not empty, the first date's sessions are shown by default; an empty
        // result leaves the time list as it was.
        if (mDateList.size() > 0) {
            setTimeAdapter(mDateList.get(0).getPers());
        }
    }

    @Override
    public void enterSucc() {
        showToast("报名成功");
        Bundle bundle=getIntent().getExtras();
        if (bundle != null) {
            performanceId = bundle.getInt("key_id");
        }
        // 124 is the code AuthStatusActivity listens for to fetch its data again.
        EventBus.getDefault().post(new MessageEvent<>(124));
        // Passes on the same extras this screen was launched with, which may be null.
        UIManager.turnToAct(this, AppointmentInfoActivity.class,bundle);
        // Closes this screen so Back from the booking details does not return to the picker.
        finish();
    }
}
