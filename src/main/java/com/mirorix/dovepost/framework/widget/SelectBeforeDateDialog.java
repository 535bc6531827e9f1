/*
 * Shows a bottom dialog with three non-looping wheels for year, month and day, offers only dates
 * up to the current date, and reports the choice as strings. initViews builds the wheels in a
 * fixed order. initYear sets currYear, setMonth reads it and sets currMonth, and setDay reads both
 * and sets currDay. Each wheel listener rebuilds the wheels below it and moves them back to their
 * first entry, which keeps the three fields in step with what is shown. Confirm passes the three
 * fields to the OnSelectlListener.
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
import com.mirorix.dovepost.framework.utils.DateUtil;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.widget.loopview.LoopView;
import com.mirorix.dovepost.framework.widget.loopview.OnItemSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 只能选择当前时间之前 或者等于  当前时间的 的日期弹框
 */
public class SelectBeforeDateDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvConfirm;
    private LoopView lpYear;
    private LoopView lpMonth;
    private LoopView lpDay;
    /**
     * Current date from DateUtil, indexed here as year, month and day. Every bound on the three
     * lists comes from it.
     */
    private int[] date;

    /**
     * Display strings for each wheel, each ending in the unit character that the listeners strip
     * off. setMonth and setDay build a new mList and dList on every rebuild.
     */
    private List<String> yList;
    private List<String> mList;
    private List<String> dList;

    /**
     * Selected values with the unit character removed. Month and day keep their leading zero, for
     * example "03".
     */
    private String currYear;
    private String currMonth;
    private String currDay;

    private String mTitle;

    private OnSelectlListener mListener;

    /**
     * Without a title the layout's own title text stays in place.
     */
    public SelectBeforeDateDialog(Activity activity, OnSelectlListener listener) {
        super(activity, R.style.dialog_style);
        this.mActivity = activity;
        this.mListener = listener;
        setCanceledOnTouchOutside(true);
    }

    public SelectBeforeDateDialog(Activity activity, String title, OnSelectlListener listener) {
        super(activity, R.style.dialog_style);
        this.mActivity = activity;
        this.mListener = listener;
        this.mTitle = title;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_select_date, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Full-width, content-height window with the dialog animation and y set to the display
        // height. The attributes are applied before initViews looks up the child views.
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(layoutParams);
        initViews();
    }

    private void initViews() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        lpYear = findViewById(R.id.lp_year);
        lpMonth = findViewById(R.id.lp_month);
        lpDay = findViewById(R.id.lp_day);

        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }

        //设置是否循环播放
        lpYear.setNotLoop();
        //设置是否循环播放
        lpMonth.setNotLoop();
        //设置是否循环播放
        lpDay.setNotLoop();

        date = DateUtil.getCurrDate();
        yList = new ArrayList<>();
        mList = new ArrayList<>();
        dList = new ArrayList<>();

        // currYear has to be updated before setMonth runs, and setMonth refreshes currMonth before
        // setDay reads it.
        lpYear.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                currYear = yList.get(index).replace("年", "");
                LogUtils.d("======currYear====111=======" + currYear);
                setMonth(false, currYear);
                setDay(false, currYear, currMonth);
            }
        });
        // initYear must run before setMonth(true, currYear) because setMonth calls equals on
        // currYear. In the same way, setMonth sets the currMonth that setDay parses.
        initYear();

        lpMonth.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currMonth = mList.get(index).replace("月", "");
                setDay(false, currYear, currMonth);
            }
        });
        setMonth(true, currYear);

        lpDay.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currDay = dList.get(index).replace("日", "");
            }
        });
        setDay(true, currYear, currMonth);


    }

    public void initYear() {
        // On January 1 the current year is left out, so the first year offered is last year. Its
        // months then run 01 to 12, because that year no longer equals date[0].
        if (date[1] == 1 && date[2] == 1) {//每年的1月1日，从上一年开始显示到1900年
            for (int i = date[0] - 1; i >= 1900; i--) {
                yList.add(i + "年");
            }
        } else {//其他时候从今年开始显示到1900年
            for (int i = date[0]; i >= 1900; i--) {
                yList.add(i + "年");
            }
        }
        lpYear.setItems(yList);
        lpYear.setInitPosition(0);
        currYear = yList.get(0).replace("年", "");
    }

    public void setMonth(boolean isInit, String year) {
        mList = new ArrayList<>();
        // For the current year only months up to today appear, newest first: with month 3 the list
        // is 03, 02, 01. Any other year lists 01 to 12 in ascending order, so index 0 means
        // January there but the current month in the current year.
        if (year.equals(date[0] + "")) {//如果是今年的话显示到当前月份
            for (int i = date[1]; i >= 1; i--) {
                if (i < 10) {
                    mList.add("0" + i + "月");
                } else {
                    mList.add(i + "月");
                }
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                if (i < 10) {
                    mList.add("0" + i + "月");
                } else {
                    mList.add(i + "月");
                }
            }
        }
        lpMonth.setItems(mList);
        // The first build uses setInitPosition. Rebuilds started from a wheel listener use
        // setCurrentPosition. Both go to index 0.
        if (isInit) {
            lpMonth.setInitPosition(0);
        } else {
            lpMonth.setCurrentPosition(0);
        }
        currMonth = mList.get(0).replace("月", "");
    }

    public void setDay(boolean isInit, String year, String month) {
        dList = new ArrayList<>();
        //选择今年的今月
        if (year.equals(date[0] + "") && Integer.valueOf(month).intValue() == date[1]) {
            for (int i = date[2]; i >= 1; i--) {
                if (i < 10) {
                    dList.add("0" + i + "日");
                } else {
                    dList.add(i + "日");
                }
            }
        } else {
            // Any other month lists every day from 01 up to the length of that month.
            dList.addAll(getDayListOfMonth(year, month));
        }

        lpDay.setItems(dList);
        if (isInit) {
            lpDay.setInitPosition(0);
        } else {
            lpDay.setCurrentPosition(0);
        }
        currDay = dList.get(0).replace("日", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // Confirm reports the stripped strings with their zero padding, such as month "03" and
            // day "09". Cancel only dismisses.
            case R.id.tv_confirm:
                if (mListener != null) {
                    mListener.onSelect(currYear, currMonth, currDay);
                }
                dismiss();
                break;
        }
    }

    /**
     * Parses year and month as yyyy/MM into a Calendar and reads getActualMaximum for the day of
     * month, so month "02" yields 28 or 29 entries depending on the leap year. If parsing fails,
     * the stack trace is printed and an empty list is returned.
     */
    public List getDayListOfMonth(String year, String month) {
        List<String> dayList = new ArrayList();
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        try {
            cal.setTime(sdf.parse(year + "/" + month));
            int count = cal.getActualMaximum(Calendar.DATE);
            for (int j = 1; j <= count; j++) {
                if (j < 10) {
                    dayList.add("0" + j + "日");
                } else {
                    dayList.add(j + "日");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayList;
    }

    public interface OnSelectlListener {
        void onSelect(String year, String month, String day);
    }

}
