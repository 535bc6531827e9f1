/*
 * Shows the bank-card types fetched for the stored deliver number as a single-choice list and
 * returns the chosen type to the caller. Tapping a row toggles the adapter's current index between
 * that row and -1, which means none. The confirm button reads that index and refuses with a toast
 * when it is -1. Otherwise it puts the row's cardType and typeName into the result intent and
 * finishes. FillBackCardInfoActivity launches this screen for a result and reads those two extras.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.LoadingLayout;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.wallet.adapter.BackCardTypeAdapter;
import com.mirorix.dovepost.ui.wallet.bean.CardTypeBean;
import com.mirorix.dovepost.ui.wallet.presenter.CardTypePresenter;
import com.mirorix.dovepost.ui.wallet.view.CardTypeView;

import java.util.ArrayList;
import java.util.List;

public class CardTypeActivity extends MvpSimpleActivity<CardTypeView,CardTypePresenter> implements CardTypeView,View.OnClickListener{

    private LoadingLayout loading;
    private TitleBarView titlebarView;
    private Button btConfirm;
    private ListView lvContent;

    private BackCardTypeAdapter mAdapter;

    private List<CardTypeBean> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_cardtype);
        initView();
    }

    @Override
    public CardTypePresenter createPresenter() {
        return new CardTypePresenter();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        loading = findViewById(R.id.loading);
        lvContent = findViewById(R.id.lv_content);
        btConfirm = findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
        initAdapter();
        loading.showLoading();
        // Retry from the loading layout's failure state sends the same request again.
        loading.setOnRetryLoadListener(new LoadingLayout.OnRetryLoadListener() {
            @Override
            public void onReLoad() {
                request();
            }
        });
        request();
    }

    public void request(){
        getPresenter().typelist(SharedPrefHelper.getInstance().getDeliverNum());
    }

    public void initAdapter(){
        mList = new ArrayList<CardTypeBean>();
        mAdapter = new BackCardTypeAdapter(this);
        mAdapter.setItemList(mList);
        lvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListerner(new BackCardTypeAdapter.OnItemClickListerner() {
            @Override
            public void click(int pos) {
                // Tapping the selected row again clears the selection. For example, with row 2
                // selected, tapping 2 sets -1 and tapping 0 sets 0. The redraw afterwards lets the
                // adapter show the new index.
                if (mAdapter.getCurrIndex() == pos) {
                    mAdapter.setCurrIndex(-1);
                } else {
                    mAdapter.setCurrIndex(pos);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_confirm) {
            // -1 means no row is selected, either at start or after a row was toggled off.
            if (mAdapter.getCurrIndex() == -1) {
                showToast("请先选择银行卡类型");
                return;
            }
            Bundle bundle = new Bundle();
            // The adapter's index is used directly on mList, since the adapter renders this same
            // list.
            bundle.putString("cardType", mList.get(mAdapter.getCurrIndex()).getCardType());
            bundle.putString("typeName", mList.get(mAdapter.getCurrIndex()).getTypeName());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void setData(List<CardTypeBean> list) {
        // Replaces the contents in place. A null reply and an empty one both end in the empty
        // state instead of a blank list.
        mList.clear();
        if (list != null && list.size() > 0){
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        if (mList.size() == 0){
            loading.showEmpty();
        }else{
            loading.loadComplete();
        }
    }
}
