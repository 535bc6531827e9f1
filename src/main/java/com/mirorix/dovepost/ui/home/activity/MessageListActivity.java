/*
 * Lists messages of one category in pages, with pull-to-refresh and load-more. The "type" extra
 * picks the title and is sent on every msgList request, together with the stored deliver number
 * and currPage. Results come back through setData, which replaces mList on page 1 and appends on
 * later pages, then refreshes the adapter; failures go to onPostFail. Refresh and retry reset
 * currPage to 1 while load-more increments it, so currPage tells setData whether to replace or
 * append.
 */
package com.mirorix.dovepost.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.contant.MConstants;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.LoadingLayout;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.framework.widget.xlistview.XListView;
import com.mirorix.dovepost.ui.home.adapter.MessageAdapter;
import com.mirorix.dovepost.ui.home.presenter.MsgPresenter;
import com.mirorix.dovepost.ui.home.view.MsgView;
import com.mirorix.dovepost.ui.login.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends MvpSimpleActivity<MsgView, MsgPresenter> implements MsgView, XListView.IXListViewListener {

    private TitleBarView titlebarView;
    private XListView lvContent;
    private LoadingLayout loading;
    private int messageType;
    private List<MsgBean> mList;
    private MessageAdapter mAdapter;
    /**
     * Pages are numbered from 1; page 1 means the list is replaced rather than extended.
     */
    private int currPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initView();
    }

    @Override
    public MsgPresenter createPresenter() {
        return new MsgPresenter();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            messageType = bundle.getInt("type");
        }
        titlebarView = findViewById(R.id.titlebar_view);
        lvContent = findViewById(R.id.lv_content);
        loading = findViewById(R.id.loading);
        lvContent.setPullRefreshEnable(true);
        // Load-more starts off and is turned on only once setData receives a full page.
        lvContent.setPullLoadEnable(false);
        lvContent.setXListViewListener(this);
        if (messageType ==1) {
            titlebarView.setTitleName("系统消息");
        }else if (messageType == 2) {
            titlebarView.setTitleName("个人消息");
        }else {
            titlebarView.setTitleName("订单消息");
        }
        initAdapter();
        loading.showLoading();
        //重试监听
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
        getPresenter().msgList(SharedPrefHelper.getInstance().getDeliverNum(), messageType,currPage);
    }

    public void initAdapter() {
        // The adapter is given mList once here. After that, setData only changes mList in place
        // and then calls notifyDataSetChanged.
        mList = new ArrayList<MsgBean>();
        mAdapter = new MessageAdapter(this,messageType);
        mAdapter.setItemList(mList);
        lvContent.setAdapter(mAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // List positions run one ahead of mList indexes, so a tap at position 1 opens
                // mList.get(0).
                bundle.putString("key_id", mList.get(i-1).getMessageId());
                UIManager.turnToAct(MessageListActivity.this, MessageDateilActivity.class,bundle);
            }
        });
    }

    @Override
    public void setData(List<MsgBean> list) {
        lvContent.stop();
        // A page of exactly MConstants.LIMIT items means more may exist, so load-more is enabled;
        // a shorter or null page disables it.
        if (list != null && list.size() == MConstants.LIMIT) {
            lvContent.setPullLoadEnable(true);
        } else {
            lvContent.setPullLoadEnable(false);
        }
        if (currPage == 1) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        // Emptiness is judged on the whole accumulated list, so an empty later page keeps the
        // items already shown.
        if (mList.size() == 0) {
            loading.showEmpty();
        }else {
            loading.loadComplete();
        }
    }

    @Override
    public void onPostFail(String error) {
        super.onPostFail(error);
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
