/*
 * Lists the courier's bank cards, fetched by the presenter for the stored deliver number. When
 * opened with a "type" extra of 1, it also acts as a picker that returns the tapped card's id,
 * number and type name to the caller. The EventBus subscription runs from onCreate to onDestroy. A
 * MessageEvent with code 123 triggers a reload, as do the first initView call and a retry from the
 * loading layout. Replies arrive in setData, which refills the list the adapter reads.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.LoadingLayout;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.wallet.adapter.BackCardAdapter;
import com.mirorix.dovepost.ui.wallet.bean.BankCardBean;
import com.mirorix.dovepost.ui.wallet.presenter.BankCardPresenter;
import com.mirorix.dovepost.ui.wallet.view.BankCardView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackCardActivity extends MvpSimpleActivity<BankCardView,BankCardPresenter> implements BankCardView,View.OnClickListener{
    /**
     * Read from the launching intent's "type" extra. It stays 0 when no extras are given, and then
     * tapping a card does nothing.
     */
    private int type;
    private LoadingLayout loading;
    private TitleBarView titlebarView;
    private Button btAdd;
    private ListView lvContent;
    private TextView tvNone;

    private BackCardAdapter mAdapter;

    /**
     * The adapter holds this same list instance. setData changes it in place instead of replacing
     * it, so the adapter always sees the current rows.
     */
    private List<BankCardBean> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is built, so events posted while this screen is alive reach
        // onEventMainThread. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_wallet_backcard);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            type = bundle.getInt("type");
        }
        lvContent = findViewById(R.id.lv_content);
        titlebarView = findViewById(R.id.titlebar_view);
        btAdd = findViewById(R.id.bt_add);
        btAdd.setOnClickListener(this);
        tvNone = findViewById(R.id.tv_none);
        loading = findViewById(R.id.loading);
        initAdapter();
        // The loading state shows until the first reply reaches setData, which calls loadComplete.
        loading.showLoading();
        loading.setOnRetryLoadListener(new LoadingLayout.OnRetryLoadListener() {
            @Override
            public void onReLoad() {
                request();
            }
        });
        request();
    }

    @Override
    public BankCardPresenter createPresenter() {
        return new BankCardPresenter();
    }

    public void request(){
        // The reply comes back through setData from the BankCardView interface.
        getPresenter().myCards( SharedPrefHelper.getInstance().getDeliverNum());
    }

    public void initAdapter(){
        mList = new ArrayList<BankCardBean>();
        mAdapter = new BackCardAdapter(this);
        mAdapter.setItemList(mList);
        lvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListerner(new BackCardAdapter.OnItemClickListerner() {
            @Override
            public void click(int pos) {
                // A tap returns a result only in picker mode. pos indexes mList directly, which
                // matches the adapter's rows because both share one list.
                if (type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cardId",mList.get(pos).getCardId());
                    bundle.putString("cardNum", mList.get(pos).getCardnum());
                    bundle.putString("typeName", mList.get(pos).getTypeName());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    BackCardActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_add){
            UIManager.turnToAct(this, AddBackCardActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // 123 is the code FillBackCardInfoActivity posts after a card is saved, so a newly added
        // card shows up here.
        if (messageEvent.getCode() == 123) {
            request();
        }
    }

    @Override
    public void setData(List<BankCardBean> list) {
        // Clears the loading state whatever the reply holds. A null or empty list just leaves
        // mList empty.
        loading.loadComplete();
        mList.clear();
        if (list != null && list.size() > 0){
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus .getDefault().unregister(this);
    }
}
