/*
 * Shows the courier's orders as four swipeable pages, one OrderListFragment per entry of status,
 * under a row of four text tabs. initView builds the fragments in status order, hands them to a
 * FragmentPagerAdapter and ties tabs and pages both ways: a tab click moves the pager, and a page
 * change recolors the tabs. Index i means the same page in status, mFragments, tabs and onClick,
 * so the four must stay in step.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.utils.PermissionsUtils;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.mine.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：一个状态一页 OrderListFragment。
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titlebarView;
    private TextView tvAll;
    private TextView tvDoing;
    private TextView tvFinish;
    private TextView tvCancel;
    private ViewPager vpContent;
    /**
     * Same order as status and the onClick cases; selectTab colors by index into this array.
     */
    private TextView[] tabs;
    /**
     * deliverStatus of each page: 全部 (empty, left out of the request), 快送中 3, 已完成 4, 已取消 5,
     * the orderStatus values OrderAdapter shows.
     */
    private String[] status = {"", "3", "4", "5"};
    /**
     * One fragment per status entry, built once in initView and served by position from the
     * adapter.
     */
    private List<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initView();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        tvAll = findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvDoing = findViewById(R.id.tv_doing);
        tvDoing.setOnClickListener(this);
        tvFinish = findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        vpContent = findViewById(R.id.vp_content);
        tabs = new TextView[]{tvAll, tvDoing, tvFinish, tvCancel};

        mFragments = new ArrayList<>();
        // Example: status entry "3" sits at index 1, so it becomes page 1 under the 快送中 tab.
        for (String s : status) {
            mFragments.add(OrderListFragment.getInstance(s));
        }
        // Every page is kept alive, so each keeps the list it has loaded.
        vpContent.setOffscreenPageLimit(mFragments.size() - 1);
        // getItem returns the prebuilt fragment rather than creating one, so the pager shows the
        // instances made above.
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // Swipes reach the tabs only through this listener; setCurrentItem from onClick fires it
        // too when the page changes, so both paths recolor alike.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager does not call onPageSelected for its first page, so page 0's tab is colored
        // here by hand.
        selectTab(0);
    }

    /**
     * Gives the tab at position baseColor and every other tab font_comm; a position outside 0 to 3
     * leaves all four in font_comm.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.baseColor : R.color.font_comm));
        }
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to page indexes 0 to 3; the recoloring follows from the page listener.
        switch (v.getId()) {
            case R.id.tv_all:
                vpContent.setCurrentItem(0);
                break;
            case R.id.tv_doing:
                vpContent.setCurrentItem(1);
                break;
            case R.id.tv_finish:
                vpContent.setCurrentItem(2);
                break;
            case R.id.tv_cancel:
                vpContent.setCurrentItem(3);
                break;
        }
    }

    /**
     * The fragments ask for the call permission through this activity, so the answer is passed on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
