/*
 * Shows a paged, pull-to-refresh list of orders fetched from the presenter's robbeds call for the
 * stored deliverer number. Refresh, load-more and EventBus event 125 all drive the same request().
 * setData merges each page into mList and then notifies the adapter. On start it also asks for the
 * courier info, which sets the order-mode labels, and for the withdraw status, which controls
 * whether grabbing an order opens GrabOrderActivity or a recharge prompt. The activity subscribes
 * to EventBus in onCreate and unsubscribes in onDestroy.
 */
package com.mirorix.dovepost.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.contant.MConstants;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.ContentDialog;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.home.adapter.OrderAdapter;
import com.mirorix.dovepost.ui.home.bean.OrderBean;
import com.mirorix.dovepost.ui.home.presenter.WaitOrderPresenter;
import com.mirorix.dovepost.ui.home.view.WaitOrderView;
import com.mirorix.dovepost.ui.login.activity.AuthStatusActivity;
import com.mirorix.dovepost.ui.wallet.activity.RechargeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitOrderActivity extends MvpSimpleActivity<WaitOrderView, WaitOrderPresenter> implements WaitOrderView {
    private RecyclerView lvContent;
    private TitleBarView titlebarView;
    private List<OrderBean> mList;
    private OrderAdapter mAdapter;
    /**
     * Pages are 1-based: refresh and event 125 reset to 1, load-more increments, and setData
     * treats page 1 as a full replacement of the list.
     */
    private int currPage = 1;
    private SmartRefreshLayout refreshLayout;
    private TextView tvRobbery, tvHint;
    /**
     * Stays 0 until getWithdrawStatus delivers a value, so a grab tapped before that response
     * takes the 0 path.
     */
    private int withdrawStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so events stop once the activity is
        // destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_wait_order);
        initView();
    }

    @Override
    public WaitOrderPresenter createPresenter() {
        return new WaitOrderPresenter();

    }

    private void initView() {
        tvHint = findViewById(R.id.tv_hint);
        lvContent = findViewById(R.id.lv_content);
        titlebarView = findViewById(R.id.titlebar_view);
        tvRobbery = findViewById(R.id.tv_robbery);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes setData clear the old rows instead of appending to them.
                currPage = 1;
                request();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request, so setData sees it as greater
                // than 1 and appends.
                currPage++;
                request();
            }
        });

        initAdapter();

        // These three calls are independent, and their responses may arrive in any order.
        getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
        getPresenter().withdrawStatus(SharedPrefHelper.getInstance().getDeliverNum());
        request();
    }


    public void initAdapter() {
        mList = new ArrayList<>();
        // setData changes mList in place and then notifies mAdapter, so mList must stay the list
        // given here.
        mAdapter = new OrderAdapter(mList, new OrderAdapter.OnCallbackListener() {
            @Override
            public void grabOrder(int position) {
                // A grab is allowed only when status is "2" and both training and label are "y";
                // otherwise the user is sent to AuthStatusActivity and this screen closes.
                if ("2".equals(SharedPrefHelper.getInstance().getStatus()) && "y".equals(SharedPrefHelper.getInstance().getTraining()) && "y".equals(SharedPrefHelper.getInstance().getLabel())) {
                    // 0 opens GrabOrderActivity with the whole OrderBean as "bean"; any other
                    // value shows a dialog whose confirm opens RechargeActivity with key_type 1
                    // and closes this screen.
                    if (withdrawStatus == 0) {
                        Intent intent = new Intent(WaitOrderActivity.this, GrabOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", mList.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ContentDialog dialog = new ContentDialog(WaitOrderActivity.this, "您有低于300元强制提现记录，请先充值300元后在接单", new ContentDialog.MyCallBack() {
                            @Override
                            public void onCommit() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("key_type", 1);
                                UIManager.turnToAct(WaitOrderActivity.this, RechargeActivity.class,bundle);
                                WaitOrderActivity.this.finish();
                            }
                        });
                        dialog.show();
                    }

                } else {
                    showToast("请先认证为配送员");
                    UIManager.turnToAct(WaitOrderActivity.this, AuthStatusActivity.class);
                    WaitOrderActivity.this.finish();
                }
            }

            @Override
            public void take(int position) {

            }

            @Override
            public void arrive(int position) {

            }

            @Override
            public void finish(int position) {

            }

            @Override
            public void details(int position) {
                Bundle bundle = new Bundle();
                // Passes the current withdraw status along with the order id, so the details
                // screen can use the same status.
                bundle.putInt("withdrawStatus", withdrawStatus);
                bundle.putString("key_id", mList.get(position).getOrderId());
                UIManager.turnToAct(WaitOrderActivity.this, WaitOrderDetailsActivity.class, bundle);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lvContent.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvContent.setAdapter(mAdapter);
        lvContent.setItemAnimator(new DefaultItemAnimator());
    }


    public void request() {
        getPresenter().robbeds(SharedPrefHelper.getInstance().getDeliverNum(), currPage);
    }


    @Override
    public void setData(List<OrderBean> list) {
        // Both indicators are finished because setData cannot tell whether a refresh or a
        // load-more started the request.
        refreshLayout.finishRefresh(MConstants.DELAYED_TIME);
        refreshLayout.finishLoadMore(MConstants.DELAYED_TIME);
        // Load-more stays enabled only for a full page of exactly MConstants.LIMIT items; a
        // shorter page, or null, is treated as the last page.
        if (list != null && list.size() == MConstants.LIMIT) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        // Page 1 clears first even when the new list is null or empty, so an empty first page
        // leaves the list blank.
        if (currPage == 1) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWithdrawStatus(int withdrawStatus) {
        // Stored for the grab check and for the details screen; it is not refreshed later in this
        // class.
        this.withdrawStatus = withdrawStatus;
    }

    @Override
    public void setInfoData(int robbery) {
        // Only 1 and 2 get their own label; any other value, 0 included, shows the all-orders
        // label with a different hint.
        if (robbery == 1) {    //实时单
            tvRobbery.setText("实时单");
            tvHint.setText("目前接单模式只接收");
        } else if (robbery == 2) { //预约单
            tvRobbery.setText("预约单");
            tvHint.setText("目前接单模式只接收");
        } else {
            tvRobbery.setText("所有订单");
            tvHint.setText("目前接单模式接收");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Event codes other than 125 are ignored.
        switch (event.getCode()) {
            // Event 125 reloads from page 1, which replaces the list.
            case 125:
                currPage = 1;
                request();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
