/*
 * Shows a paged, pull-to-refresh list of orders for one delivery status, which is passed in the
 * fragment arguments, and handles the actions each row offers. Refresh and load-more set currPage
 * and call request, which asks OrderListPresenter for that page. The presenter answers through
 * setData, which replaces the list on page 1 and appends on later pages. Row callbacks open
 * screens, check entered codes, check the distance to a stored location, or place phone calls.
 * After extraction, reach or success, the fragment resets its page and posts event 125, and every
 * registered OrderListFragment then reloads.
 */
package com.mirorix.dovepost.ui.mine.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleFragment;
import com.mirorix.dovepost.framework.contant.MConstants;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.AMapDistanceMeasureUtils;
import com.mirorix.dovepost.framework.utils.PermissionsUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.utils.ToastUtil;
import com.mirorix.dovepost.framework.widget.InputCodeDialog;
import com.mirorix.dovepost.framework.widget.dialog.CallDialog;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.home.activity.GrabOrderActivity;
import com.mirorix.dovepost.ui.home.adapter.OrderAdapter;
import com.mirorix.dovepost.ui.home.bean.OrderBean;
import com.mirorix.dovepost.ui.mine.activity.OrderDetailsActivity;
import com.mirorix.dovepost.ui.mine.presenter.OrderListPresenter;
import com.mirorix.dovepost.ui.mine.view.OrderListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends MvpSimpleFragment<OrderListView, OrderListPresenter> implements OrderListView {

    private RecyclerView lvContent;
    private SmartRefreshLayout refreshLayout;


    private OrderAdapter mAdapter;
    private List<OrderBean> mList;

    /**
     * deliverStatus filters the presenter query. sendPhone and receivePhone carry the number to
     * dial from a dialog callback to the later permission result.
     */
    private String deliverStatus,sendPhone,receivePhone;
    /**
     * A 1-based page index. setData treats page 1 as a fresh list and any higher page as an
     * append.
     */
    private int currPage = 1;
    /**
     * Stays true from view creation until the first request, so only the first time the fragment
     * becomes visible starts a load.
     */
    private boolean isFirstLoad = false;

    /**
     * Stores the status in the arguments so that initView can read it back, including when the
     * framework recreates the fragment from its arguments.
     */
    public static OrderListFragment getInstance(String deliverStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("deliverStatus", deliverStatus);
        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onCreateView can run again for the same instance. EventBus throws if an already
        // registered subscriber registers again, so the guard is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deliverStatus = bundle.getString("deliverStatus");
        }

        lvContent = view.findViewById(R.id.lv_content);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // A refresh restarts at page 1, and load-more advances currPage before asking. Both pass
        // false, so no loading indicator is requested.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currPage = 1;
                request(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currPage++;
                request(false);
            }
        });

        // setUserVisibleHint may run before the view exists, while isFirstLoad is still false, and
        // then nothing loads. So if the page is already visible here, it loads now with a loading
        // indicator and clears the flag. Otherwise the first load waits for setUserVisibleHint.
        initAdapter();
        isFirstLoad = true;
        if (getUserVisibleHint()) {
            request(true);
            isFirstLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the deferred first load once the view is built and the page is shown.
        if (isFirstLoad && isVisibleToUser) {
            request(false);
            isFirstLoad = false;
        }
    }


    /**
     * Sends getDeliverNum's value, the status filter and the current page to the presenter. The
     * result arrives later in setData.
     */
    public void request(boolean isShowLoading) {
        getPresenter().myOrders(SharedPrefHelper.getInstance().getDeliverNum(), deliverStatus,currPage, isShowLoading);
    }

    /**
     * mList is handed to OrderAdapter here, then changed in place by setData before
     * notifyDataSetChanged. Each callback indexes mList by the tapped row's position.
     */
    public void initAdapter(){
        mList = new ArrayList<>();
        mAdapter = new OrderAdapter(mList, new OrderAdapter.OnCallbackListener() {
            @Override
            public void grabOrder(int position) {
                Intent intent = new Intent(getActivity(), GrabOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", mList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void take(final int position) {
                    new InputCodeDialog(getActivity(), 0, new InputCodeDialog.MyCallBack() {
                        @Override
                        public void onCommit(String code) {
                            // The entered code must equal the order's receive code before
                            // extraction is requested. On a mismatch only a toast is shown and no
                            // request is sent.
                            if (code.equals(mList.get(position).getReceiveCode())) {
                                getPresenter().extraction(mList.get(position).getOrderId());
                            } else {
                                showToast("取件码输入不正确");
                            }

                        }
                    }).show();

            }

            @Override
            public void arrive(final int position) {

                // Without a stored latitude no distance can be computed, so the action stops with
                // a toast.
                if (TextUtils.isEmpty(SharedPrefHelper.getInstance().getLat())) {
                    ToastUtil.showToast(getActivity(), "定位当前位置失败");
                    return;
                }
                // Measures from the stored device position to the order's getRlon/getRlat point.
                // For example, a result of 1500 stops the action, while 800 goes on to the call
                // dialog.
                double distance = AMapDistanceMeasureUtils.getDistance(Double.parseDouble(SharedPrefHelper.getInstance().getLng()), Double.parseDouble(SharedPrefHelper.getInstance().getLat()), mList.get(position).getRlon(), mList.get(position).getRlat());
                if (distance > 1000) {
                    ToastUtil.showToast(getActivity(), "请先到达指定位置");
                    return;
                }

                // Confirming saves both phones and reports arrival. The call button saves
                // receivePhone and asks for CALL_PHONE with request code 1000.
                new CallDialog(getActivity(), 1, new CallDialog.MyCallBack() {
                    @Override
                    public void onCommit() {
                        receivePhone = mList.get(position).getReceivePhone();
                        sendPhone = mList.get(position).getSendPhone();
                        getPresenter().reach(mList.get(position).getOrderId());
                    }

                    @Override
                    public void onCall() {
                        receivePhone = mList.get(position).getReceivePhone();
                        PermissionsUtils.getInstance().chekCallPhonePermissions(getActivity(), 1000, permissionsResult);
                    }
                }).show();
            }

            @Override
            public void finish(final int position) {
                // Uses the same location guard as arrive, but measures the distance to the order's
                // getSlon/getSlat point instead.
                if (TextUtils.isEmpty(SharedPrefHelper.getInstance().getLat())) {
                    ToastUtil.showToast(getActivity(), "定位当前位置失败");
                    return;
                }
                double distance = AMapDistanceMeasureUtils.getDistance(Double.parseDouble(SharedPrefHelper.getInstance().getLng()), Double.parseDouble(SharedPrefHelper.getInstance().getLat()), mList.get(position).getSlon(), mList.get(position).getSlat());
                if (distance > 1000) {
                    ToastUtil.showToast(getActivity(), "请先到达指定位置");
                    return;
                }
                // Confirming opens a second code dialog, and the entered code must match
                // getSendCode before success is sent. The call button dials sendPhone through
                // request code 2000.
                new CallDialog(getActivity(), 2, new CallDialog.MyCallBack() {
                    @Override
                    public void onCommit() {
                        new InputCodeDialog(getActivity(), 1, new InputCodeDialog.MyCallBack() {
                            @Override
                            public void onCommit(String code) {
                                if (code.equals(mList.get(position).getSendCode())) {
                                    getPresenter().success(mList.get(position).getOrderId());
                                } else {
                                    showToast("收件码输入不正确");
                                }

                            }
                        }).show();
                    }

                    @Override
                    public void onCall() {
                        sendPhone = mList.get(position).getSendPhone();
                        PermissionsUtils.getInstance().chekCallPhonePermissions(getActivity(), 2000, permissionsResult);
                    }
                }).show();

            }

            @Override
            public void details(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("key_id", mList.get(position).getOrderId());
                UIManager.turnToAct(getActivity(), OrderDetailsActivity.class,bundle);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lvContent.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lvContent.setAdapter(mAdapter);
        lvContent.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setData(List<OrderBean> list) {
        // Both finish calls run on every response, so whichever indicator is active stops, whether
        // the request came from a refresh or a load-more.
        refreshLayout.finishRefresh(MConstants.DELAYED_TIME);
        refreshLayout.finishLoadMore(MConstants.DELAYED_TIME);

        // a full page (10 items) means there may be more to load
        if(list != null && list.size() == MConstants.LIMIT){
            refreshLayout.setEnableLoadMore(true);
        }else {
            // A short or null page turns load-more off. For example, a third page of 7 items stops
            // paging until a later response returns a full page again.
            refreshLayout.setEnableLoadMore(false);
        }

        // Page 1 replaces the list, so a refresh drops old rows, while later pages append to it. A
        // null or empty page adds nothing but still notifies the adapter.
        if (currPage == 1) {
            mList.clear();
        }

        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void extraction() {
        // Resetting to page 1 before posting makes the reload that the event triggers replace this
        // fragment's list instead of appending to it.
        currPage = 1;
        EventBus.getDefault().post(new MessageEvent(125));
    }

    @Override
    public void success() {
        currPage = 1;
        EventBus.getDefault().post(new MessageEvent(125));
    }

    @Override
    public void reach() {
        currPage = 1;
        EventBus.getDefault().post(new MessageEvent(125));
    }


    /**
     * Receives event 125 on the main thread from any sender, including this fragment's own action
     * results, and reloads currPage without a loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (125 == event.getCode()) {
            request(false);
        }
    }

    /**
     * Created along with the fragment so it can be passed to chekCallPhonePermissions. It dials
     * whichever phone field was set just before the request.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons(int requestCode) {
            // ACTION_CALL needs CALL_PHONE, so the grant is checked again here and no call is made
            // if it is missing.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Code 1000 comes from arrive's call button and dials receivePhone. Code 2000 comes
            // from finish's call button and dials sendPhone.
            if (requestCode == 1000) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + receivePhone));
                startActivity(intent);
            }
            if (requestCode == 2000) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sendPhone));
                startActivity(intent);
            }
        }

        @Override
        public void forbitPermissons(String permission) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, which can run several times for one
        // instance.
        EventBus.getDefault().unregister(this);
    }
}
