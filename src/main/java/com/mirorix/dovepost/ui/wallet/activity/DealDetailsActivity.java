/*
 * Shows a paged list of the courier's transaction records, filtered by the search box text, with
 * pull-to-refresh and load-more on an XListView. currPage and title are the query state the
 * handlers share. Refresh, retry and each text change reset currPage to 1, and load-more
 * increments it. request sends deliver number, title and page to the presenter. setData replaces
 * rows for page 1 and appends for later pages. It enables load-more only when a full page of
 * MConstants.LIMIT rows came back.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.contant.MConstants;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.LoadingLayout;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.framework.widget.xlistview.XListView;
import com.mirorix.dovepost.ui.wallet.adapter.DealDetailsAdapter;
import com.mirorix.dovepost.ui.wallet.bean.DealDetailsBean;
import com.mirorix.dovepost.ui.wallet.presenter.DealDetailsPresenter;
import com.mirorix.dovepost.ui.wallet.view.DealDetailsView;

import java.util.ArrayList;
import java.util.List;

public class DealDetailsActivity extends MvpSimpleActivity<DealDetailsView,DealDetailsPresenter> implements DealDetailsView,XListView.IXListViewListener{

    private LoadingLayout loading;

    private TitleBarView titlebarView;
    private XListView lvContent;
    private EditText etContent;

    private DealDetailsAdapter mAdapter;

    private List<DealDetailsBean> mList;

    /**
     * 1-based page of the latest request. setData reads it to choose between replacing and
     * appending.
     */
    private int currPage = 1;

    /**
     * Null until the user first types, so the initial request goes out with a null title.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellet_details);
        initView();
    }

    @Override
    public DealDetailsPresenter createPresenter() {
        return new DealDetailsPresenter();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        etContent = findViewById(R.id.et_content);
        loading = findViewById(R.id.loading);
        lvContent = findViewById(R.id.lv_content);
        lvContent.setPullRefreshEnable(true);
        // Load-more stays off until setData receives a full page.
        lvContent.setPullLoadEnable(false);
        lvContent.setXListViewListener(this);
        initAdapter();
        loading.showLoading();
        loading.setOnRetryLoadListener(new LoadingLayout.OnRetryLoadListener() {
            @Override
            public void onReLoad() {
                // loadFailure is only shown when page 1 fails (see onPostFail), so retry starts
                // again from page 1.
                currPage = 1;
                request();
            }
        });
        request();

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke sends a fresh page-1 query. The presenter drops the reply of any
                // earlier query still under way, so only the latest text's reply reaches setData.
                title = charSequence.toString();
                currPage = 1;
                request();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void request(){
        getPresenter().details( SharedPrefHelper.getInstance().getDeliverNum(),title,currPage);
    }

    public void initAdapter(){
        mList = new ArrayList<DealDetailsBean>();
        mAdapter = new DealDetailsAdapter(this);
        mAdapter.setItemList(mList);
        lvContent.setAdapter(mAdapter);
    }

    @Override
    public void setData(List<DealDetailsBean> list) {
        // Ends any running refresh or load-more animation before the rows change.
        lvContent.stop();
        // A reply shorter than LIMIT is taken as the last page, and a null reply counts as short.
        // Only a reply of exactly LIMIT rows lets the user pull for more.
        if (list != null && list.size() == MConstants.LIMIT){
            lvContent.setPullLoadEnable(true);
        }else{
            lvContent.setPullLoadEnable(false);
        }
        // Page 1 replaces the rows and later pages append. For example, a second page of 10 rows
        // added to 10 existing rows gives 20.
        if (currPage == 1){
            mList.clear();
        }
        if (list != null && list.size() > 0){
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        // The empty state shows only when no rows remain at all. An empty later page therefore
        // keeps the earlier rows visible.
        if (mList.size() == 0){
            loading.showEmpty();
        }else{
            loading.loadComplete();
        }
    }

    @Override
    public void onPostFail(String content) {
        super.onPostFail(content);
        lvContent.stop();
        // A failed load-more steps back to the last page shown; a failed first page offers a retry.
        if (currPage > 1) {
            currPage--;
        } else {
            loading.loadFailure();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current search text and restarts at page 1, so setData
        // replaces the rows.
        currPage = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. A failed load-more steps it back in onPostFail, so the
        // next scroll asks for the same page again.
        currPage ++ ;
        request();
    }
}
