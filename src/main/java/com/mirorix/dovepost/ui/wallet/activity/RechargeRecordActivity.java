/*
 * Shows the deliverer's recharge history in a pull-to-refresh list fetched one page at a time.
 * request sends the current page and the stored deliverer number to the presenter, which answers
 * with setData or onPostFail. Refresh and retry reset currPage to 1, and load-more increments it.
 * setData merges each page into the list the adapter shares and decides whether load-more stays
 * available.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.os.Bundle;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.contant.MConstants;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.LoadingLayout;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.framework.widget.xlistview.XListView;
import com.mirorix.dovepost.ui.wallet.adapter.RechargeRecordAdapter;
import com.mirorix.dovepost.ui.wallet.bean.RechargeRecordBean;
import com.mirorix.dovepost.ui.wallet.presenter.RechargeRecodPresenter;
import com.mirorix.dovepost.ui.wallet.view.RechargeRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:充值记录
 */
public class RechargeRecordActivity extends MvpSimpleActivity<RechargeRecordView, RechargeRecodPresenter> implements RechargeRecordView, XListView.IXListViewListener {

    private TitleBarView titlebarView;

    private XListView lvContent;
    private LoadingLayout loading;

    /**
     * One-based page index: page 1 replaces the list contents, and later pages are appended.
     */
    private int currPage = 1;

    private List<RechargeRecordBean> mList;
    private RechargeRecordAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellet_recharge_record);
        initView();
    }

    @Override
    public RechargeRecodPresenter createPresenter() {
        return new RechargeRecodPresenter();
    }


    private void initView() {

        titlebarView = findViewById(R.id.titlebar_view);
        loading = findViewById(R.id.loading);
        lvContent = findViewById(R.id.lv_content);

        lvContent.setPullRefreshEnable(true);
        // Load-more starts off and is only turned on once a full page arrives.
        lvContent.setPullLoadEnable(false);
        lvContent.setXListViewListener(this);
        initAdapter();


        //加载
        loading.showLoading();
        loading.setOnRetryLoadListener(new LoadingLayout.OnRetryLoadListener() {
            @Override
            public void onReLoad() {
                currPage = 1;
                request();
            }
        });
        request();
    }

    public void request() {
        getPresenter().recharges(SharedPrefHelper.getInstance().getDeliverNum(), currPage);
    }

    public void initAdapter() {

        mList = new ArrayList<RechargeRecordBean>();
        mAdapter = new RechargeRecordAdapter(this);
        mAdapter.setItemList(mList);
        lvContent.setAdapter(mAdapter);
    }


    @Override
    public void setData(List<RechargeRecordBean> list) {

        lvContent.stop();

        // A page with exactly MConstants.LIMIT rows may have more behind it, so load-more is
        // offered; a shorter or null page means the end was reached.
        if (list != null && list.size() == MConstants.LIMIT) {
            lvContent.setPullLoadEnable(true);
        } else {
            lvContent.setPullLoadEnable(false);
        }

        // Clearing only on page 1 lets a refresh replace the old rows while load-more pages append
        // to them.
        if (currPage == 1) {
            this.mList.clear();
        }

        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        // The empty state is judged on the accumulated list, so an empty later page keeps the
        // earlier rows visible.
        if (this.mList.size() == 0) {
            loading.showEmpty();
        } else {
            loading.loadComplete();
        }
    }

    @Override
    public void onPostFail(String content) {
        super.onPostFail(content);
        loading.loadFailure();
    }

    @Override
    public void onRefresh() {
        currPage = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        currPage++;
        request();
    }
}
