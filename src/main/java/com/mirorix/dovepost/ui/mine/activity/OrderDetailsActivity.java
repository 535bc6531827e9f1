/*
 * Shows one delivery order's details to the courier and drives the in-progress steps. onCreate
 * registers with EventBus, and initView reads the order id, binds the views and calls request,
 * which asks the presenter for the order. The presenter answers through setData, which fills the
 * views, keeps the status, codes, phones and coordinates in fields, and starts a countdown.
 * onClick uses those fields to choose what the status button does; the presenter then answers
 * through reach, extraction or success, and each of these fetches the order again. EventBus events
 * refetch the order when the user cancels it and update the courier position used by the distance
 * check.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.AMapDistanceMeasureUtils;
import com.mirorix.dovepost.framework.utils.DateUtil;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.utils.NumberUtils;
import com.mirorix.dovepost.framework.utils.OrderTimeCountUtil;
import com.mirorix.dovepost.framework.utils.PermissionsUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.utils.ToastUtil;
import com.mirorix.dovepost.framework.utils.TurnToMapUtil;
import com.mirorix.dovepost.framework.widget.ContentDialog;
import com.mirorix.dovepost.framework.widget.InputCodeDialog;
import com.mirorix.dovepost.framework.widget.LoadingButton;
import com.mirorix.dovepost.framework.widget.NoSlidingListView;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.framework.widget.dialog.CallDialog;
import com.mirorix.dovepost.framework.widget.dialog.FinishOrderDialog;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.home.activity.ServiceActivity;
import com.mirorix.dovepost.ui.home.bean.OrderBean;
import com.mirorix.dovepost.ui.mine.presenter.OrderDetailPresenter;
import com.mirorix.dovepost.ui.mine.view.OrderDetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends MvpSimpleActivity<OrderDetailView, OrderDetailPresenter> implements OrderDetailView, View.OnClickListener {
    private LoadingButton btStatus;
    private LinearLayout llRecipientMap, llSenderMap;
    private ImageView tvRecipientCall, tvSenderCall;
    private NoSlidingListView lvContent;
    private TextView tvCountdown, tvMoney, tvInfoe, tvStatus, tvSenderAddress, tvSenderName, tvSenderPhone, tvRecipientAddress, tvRecipientName, tvRecipientPhone, tvTaskNum, tvRemarks, tvPayInfo, tvWeight, tvName, tvSenderDetailAddress, tvRecipientDetailsAddress;
    /**
     * Single shared countdown timer; every path that starts a new one, or leaves the order state,
     * cancels the old one first so two timers never write to tvCountdown.
     */
    private OrderTimeCountUtil countUtil;
    private TitleBarView titlebarView;
    /**
     * Filled by setData and read later by click handlers and the permission callback, so they hold
     * whatever the last fetched order carried, or null before the first response.
     */
    private String orderId, saddressTitle, raddressTitle, sendPhone, receivePhone, mReceiveCode, mSendCode;
    /**
     * Destination coordinates from the last order: r* are used by the sender-side map link and the
     * arrival distance check, s* by the recipient-side map link.
     */
    private double rlat, rlon, slat, slon;
    /**
     * Courier position: seeded from SharedPrefHelper in initView and overwritten by event 130; it
     * stays 0.0 if no stored latitude existed and no event has arrived yet.
     */
    private double mLon, mLat;
    /**
     * Copied from the order in setData so onClick can branch on them without a new request; 0
     * until the first response arrives.
     */
    private int orderStatus, detailStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any event can be posted for this screen; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_detils);
        initView();
    }

    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Without extras orderId stays null and the detail request is still sent with that null
        // id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("key_id");
        }
        titlebarView = findViewById(R.id.titlebar_view);
        tvMoney = findViewById(R.id.tv_money);
        tvInfoe = findViewById(R.id.tv_infoe);
        tvStatus = findViewById(R.id.tv_status);
        tvSenderAddress = findViewById(R.id.tv_senderAddress);
        tvSenderName = findViewById(R.id.tv_senderName);
        tvSenderPhone = findViewById(R.id.tv_senderPhone);
        tvSenderCall = findViewById(R.id.tv_senderCall);
        tvSenderCall.setOnClickListener(this);
        tvRecipientAddress = findViewById(R.id.tv_recipientAddress);
        tvRecipientName = findViewById(R.id.tv_recipientName);
        tvRecipientPhone = findViewById(R.id.tv_recipientPhone);
        tvRecipientCall = findViewById(R.id.tv_recipientCall);
        tvRecipientCall.setOnClickListener(this);
        tvTaskNum = findViewById(R.id.tv_taskNum);
        lvContent = findViewById(R.id.lv_content);
        tvPayInfo = findViewById(R.id.tv_payInfo);
        tvWeight = findViewById(R.id.tv_weight);
        tvName = findViewById(R.id.tv_name);
        tvRemarks = findViewById(R.id.tv_remarks);
        btStatus = findViewById(R.id.bt_status);
        btStatus.setOnClickListener(this);
        llSenderMap = findViewById(R.id.ll_senderMap);
        llSenderMap.setOnClickListener(this);
        llRecipientMap = findViewById(R.id.ll_recipientMap);
        llRecipientMap.setOnClickListener(this);
        tvCountdown = findViewById(R.id.tv_countdown);
        tvSenderDetailAddress = findViewById(R.id.tv_senderDetailAddress);
        tvRecipientDetailsAddress = findViewById(R.id.tv_recipientDetailsAddress);

        //客服
        titlebarView.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(OrderDetailsActivity.this, ServiceActivity.class);
            }
        });

        // Only the latitude is checked for emptiness; the longitude is parsed on the assumption
        // that both were stored together.
        if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getLat())) {
            mLat = Double.parseDouble(SharedPrefHelper.getInstance().getLat());
            mLon = Double.parseDouble(SharedPrefHelper.getInstance().getLng());
        }

        // Data loading starts only after all views are bound, because setData writes to them
        // directly.
        request();
    }

    /**
     * 请求数据
     */
    public void request() {
        // The same call is reused after a state change or a cancellation event, so the screen
        // always redraws from the server's current order.
        getPresenter().orderDetail(orderId);
    }

    /**
     * 头部数据
     *
     * @param data
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setData(OrderBean data) {
        // A null order leaves every view and field as it was.
        if (data != null) {
            mReceiveCode = data.getReceiveCode();
            mSendCode = data.getSendCode();
            if (!TextUtils.isEmpty(data.getMoney())) {
                tvMoney.setText(data.getMoney());
            } else {
                // An empty money value shows "0" rather than a blank amount.
                tvMoney.setText("0");
            }

            StringBuffer stringBuffer = new StringBuffer();
            // Values above 1000 are divided by 1000 and shown in kilometres with two decimals
            // through NumberUtils; exactly 1000 falls into the metre branch and shows "1000米".
            if (data.getDistance() > 1000) {
                stringBuffer.append(NumberUtils.keepPrecision(data.getDistance() / 1000, 2) + "公里");
            } else {
                stringBuffer.append(data.getDistance() + "米");
            }
            stringBuffer.append("/" + data.getWeight() + "公斤");
            tvInfoe.setText(stringBuffer.toString());

            // Stored before the status branches so onClick sees the same state the views show.
            orderStatus = data.getOrderStatus();
            detailStatus = data.getDetailStatus();

            tvStatus.setVisibility(View.VISIBLE);
            // Status 2 is waiting to be grabbed, 4 finished, 5 cancelled; in those three the
            // action button and countdown are hidden. Only status 3 has an active step.
            if (data.getOrderStatus() == 2) {
                tvStatus.setText("待抢单");
                tvStatus.setTextColor(getResources().getColor(R.color.baseColor));
                btStatus.setVisibility(View.GONE);
                tvCountdown.setVisibility(View.GONE);
            } else if (data.getOrderStatus() == 3) {
                // Within status 3 each detail status picks its own deadline string for the
                // countdown: 1 uses getCountDown, 2 getSendDown, 4 getReachDown, and the button
                // label names the next step (arrived, finished, picked up).
                if (data.getDetailStatus() == 1) {
                    tvStatus.setText("取货中");
                    tvStatus.setTextColor(getResources().getColor(R.color.orange));
                    btStatus.setVisibility(View.VISIBLE);
                    btStatus.setText("已到达");
                    btStatus.setBackground(getResources().getDrawable(R.drawable.bg_frame_solid_orange));
                    countdown(data.getDetailStatus(), data.getCountDown());
                } else if (data.getDetailStatus() == 2) {
                    tvStatus.setText("送货中");
                    tvStatus.setTextColor(getResources().getColor(R.color.orange));
                    btStatus.setVisibility(View.VISIBLE);
                    btStatus.setText("已完成");
                    btStatus.setBackground(getResources().getDrawable(R.drawable.bg_frame_solid_green));
                    countdown(data.getDetailStatus(), data.getSendDown());
                } else if (data.getDetailStatus() == 4) {
                    tvStatus.setText("取货中");
                    tvStatus.setTextColor(getResources().getColor(R.color.orange));
                    btStatus.setVisibility(View.VISIBLE);
                    btStatus.setText("已取件");
                    btStatus.setBackground(getResources().getDrawable(R.drawable.bg_frame_solid_orange));
                    countdown(data.getDetailStatus(), data.getReachDown());
                }
                // Shown for every status-3 order; a detail status other than 1, 2 or 4 leaves the
                // button and countdown text as they were from an earlier response.
                tvCountdown.setVisibility(View.VISIBLE);
            } else if (data.getOrderStatus() == 4) {
                tvStatus.setText("已完成");
                tvStatus.setTextColor(getResources().getColor(R.color.green));
                btStatus.setVisibility(View.GONE);
                tvCountdown.setVisibility(View.GONE);
            } else if (data.getOrderStatus() == 5) {
                tvStatus.setText("已取消");
                tvStatus.setTextColor(getResources().getColor(R.color.font_gray));
                btStatus.setVisibility(View.GONE);
                tvCountdown.setVisibility(View.GONE);
            } else {
                tvStatus.setText("");
                tvStatus.setVisibility(View.GONE);
                tvCountdown.setVisibility(View.GONE);
            }

            //发货
            raddressTitle = data.getRaddressTitle();
            rlat = data.getRlat();
            rlon = data.getRlon();
            if (!TextUtils.isEmpty(raddressTitle)) {
                // Address title and building are concatenated with no separator; the building text
                // is appended even when it is null.
                tvSenderAddress.setText(raddressTitle + data.getBuilding());
            } else {
                tvSenderAddress.setText("");
            }
            if (!TextUtils.isEmpty(data.getRaddressDetail())) {
                tvSenderDetailAddress.setText(data.getRaddressDetail());
            } else {
                tvSenderDetailAddress.setText("");
            }
            if (!TextUtils.isEmpty(data.getReceiveName())) {
                tvSenderName.setText(data.getReceiveName() + "：");
            } else {
                tvSenderName.setText("");
            }
            receivePhone = data.getReceivePhone();
            if (!TextUtils.isEmpty(receivePhone)) {
                tvSenderPhone.setText(receivePhone);
            } else {
                tvSenderPhone.setText("");
            }

            //收货
            saddressTitle = data.getSaddressTitle();
            slat = data.getSlat();
            slon = data.getSlon();
            if (!TextUtils.isEmpty(saddressTitle)) {
                tvRecipientAddress.setText(saddressTitle + data.getSbuilding());
            } else {
                tvRecipientAddress.setText("");
            }
            if (!TextUtils.isEmpty(data.getSaddressDetail())) {
                tvRecipientDetailsAddress.setText(data.getSaddressDetail());
            } else {
                tvRecipientDetailsAddress.setText("");
            }
            if (!TextUtils.isEmpty(data.getSendName())) {
                tvRecipientName.setText(data.getSendName() + "：");
            } else {
                tvRecipientName.setText("");
            }
            sendPhone = data.getSendPhone();
            if (!TextUtils.isEmpty(sendPhone)) {
                tvRecipientPhone.setText(sendPhone);
            } else {
                tvRecipientPhone.setText("");
            }

            // Pay type 1 to 4 map to WeChat, Alipay, UnionPay and balance; any other value clears
            // the label.
            if (data.getPayType() == 1) {
                tvPayInfo.setText("微信支付");
            } else if (data.getPayType() == 2) {
                tvPayInfo.setText("支付宝支付");
            } else if (data.getPayType() == 3) {
                tvPayInfo.setText("银联支付");
            } else if (data.getPayType() == 4) {
                tvPayInfo.setText("余额支付");
            } else {
                tvPayInfo.setText("");
            }
            if (!TextUtils.isEmpty(data.getWeight())) {
                tvWeight.setText("物品重量：" + data.getWeight() + "公斤");
            } else {
                tvWeight.setText("");
            }
            if (!TextUtils.isEmpty(data.getOrderGoods())) {
                tvName.setText("物品名称：" + data.getOrderGoods());
            } else {
                tvName.setText("");
            }
            if (!TextUtils.isEmpty(data.getRemark())) {
                tvRemarks.setText("备注：" + data.getRemark());
            } else {
                tvRemarks.setText("");
            }

        }
    }

    /**
     * 倒计时
     *
     * @param detailStatus : 任务状态，1：取件，2：送件，4：等待
     * @param downTime
     */
    public void countdown(int detailStatus, String downTime) {
        if (countUtil != null) {
            countUtil.cancel();
        }
        long interval = 1000;
        // The first argument is null and the second is the deadline string; the result is treated
        // as milliseconds left, since it feeds a timer ticking every 1000.
        long deltaT = DateUtil.calculateDeltaT(null, downTime);
        // A positive remainder starts a fresh timer; zero or negative means the deadline has
        // passed, so a fixed 00:00 label for that step is written instead.
        if (deltaT > 0) {
            countUtil = new OrderTimeCountUtil(tvCountdown, detailStatus, deltaT, interval);
            countUtil.start();
        } else {
            if (detailStatus == 1) {
                tvCountdown.setText("取件倒计时： 00:00");
            } else if (detailStatus == 2) {
                tvCountdown.setText("送件倒计时： 00:00");
            } else if (detailStatus == 4) {
                tvCountdown.setText("等待倒计时： 00:00");
            }
        }
    }

    /**
     * 取货成功
     *
     * @param minutes
     */
    @Override
    public void extraction(int minutes) {
        // The pickup timer is stopped at once; the refetch then runs setData, which may start the
        // timer for the next step.
        if (countUtil != null) {
            countUtil.cancel();
        }
        request();
        // Code 125 is broadcast so other screens can react to the order's change; the same code is
        // posted after delivery.
        EventBus.getDefault().post(new MessageEvent<>(125));
        // Type 1 marks the pickup dialog and minutes is passed straight through from the
        // presenter; the dialog's commit callback does nothing.
        new FinishOrderDialog(this, 1, minutes, new FinishOrderDialog.MyCallBack() {
            @Override
            public void onCommit() {

            }
        }).show();
    }

    /**
     * 到达成功
     */
    @Override
    public void reach() {
        // Unlike extraction and success, no timer is cancelled here, because the refetch reaches
        // countdown, which cancels the old timer itself.
        getPresenter().orderDetail(orderId);
    }

    /**
     * 配送成功
     *
     * @param minutes
     */
    @Override
    public void success(int minutes) {
        // Same sequence as extraction: stop the timer, refetch, broadcast 125, then show the
        // finish dialog with type 2.
        if (countUtil != null) {
            countUtil.cancel();
        }
        request();
        EventBus.getDefault().post(new MessageEvent<>(125));
        new FinishOrderDialog(this, 2, minutes, new FinishOrderDialog.MyCallBack() {
            @Override
            public void onCommit() {

            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_status:
                // The button only acts for status 3; for other statuses it is hidden, and a click
                // does nothing.
                if (orderStatus == 3) {
                    if (detailStatus == 1) {
                        // Argument order is longitude then latitude for the courier and then the
                        // pickup point; a result above 500 blocks the arrival confirmation with a
                        // toast.
                        double distance = AMapDistanceMeasureUtils.getDistance(mLon, mLat, rlon, rlat);
                        if (distance > 500) {
                            ToastUtil.showToast(this, "请先到达指定位置");
                            return;
                        }
                        // Passing the check opens a dialog whose commit reports arrival to the
                        // presenter, which answers through reach; its call option dials the
                        // receive phone via request code 1000.
                        new CallDialog(this, 1, new CallDialog.MyCallBack() {
                            @Override
                            public void onCommit() { //已到达
                                getPresenter().reach(orderId);
                            }

                            @Override
                            public void onCall() { //拨打电话
                                PermissionsUtils.getInstance().chekCallPhonePermissions(OrderDetailsActivity.this, 1000, permissionsResult);
                            }
                        }).show();
                    } else if (detailStatus == 2) {
                        new CallDialog(this, 2, new CallDialog.MyCallBack() {
                            @Override
                            public void onCommit() { //已完成
                                // Delivery is confirmed only when the typed code equals mSendCode
                                // from the last order; if mSendCode is null the comparison is
                                // always false and the toast is shown.
                                new InputCodeDialog(OrderDetailsActivity.this, 1, new InputCodeDialog.MyCallBack() {
                                    @Override
                                    public void onCommit(String code) {
                                        if (code.equals(mSendCode)) {
                                            getPresenter().success(orderId);
                                        } else {
                                            showToast("收件码输入不正确");
                                        }
                                    }
                                }).show();
                            }

                            @Override
                            public void onCall() { //拨打电话
                                // Request code 2000 makes the permission callback dial sendPhone.
                                PermissionsUtils.getInstance().chekCallPhonePermissions(OrderDetailsActivity.this, 2000, permissionsResult);
                            }
                        }).show();
                    } else if (detailStatus == 4) {
                        // Detail status 4 goes straight to the code dialog: the pickup code must
                        // equal mReceiveCode before extraction is requested.
                        new InputCodeDialog(this, 0, new InputCodeDialog.MyCallBack() {
                            @Override
                            public void onCommit(String code) {
                                if (code.equals(mReceiveCode)) {
                                    getPresenter().extraction(orderId);
                                } else {
                                    showToast("取件码输入不正确");
                                }
                            }
                        }).show();
                    }
                }
                break;
            case R.id.tv_senderCall: //发货方拨打电话
                // The shown number and request code 1000 both refer to receivePhone, so the dialog
                // text matches the number actually dialled.
                new ContentDialog(this, "拨打电话：" + receivePhone, new ContentDialog.MyCallBack() {
                    @Override
                    public void onCommit() {
                        PermissionsUtils.getInstance().chekCallPhonePermissions(OrderDetailsActivity.this, 1000, permissionsResult);
                    }
                }).show();
                break;
            case R.id.tv_recipientCall: //收货方拨打电话
                new ContentDialog(this, "拨打电话：" + sendPhone, new ContentDialog.MyCallBack() {
                    @Override
                    public void onCommit() {
                        PermissionsUtils.getInstance().chekCallPhonePermissions(OrderDetailsActivity.this, 2000, permissionsResult);
                    }
                }).show();
                break;
            case R.id.ll_senderMap: //导航
                // The current position is re-read from SharedPrefHelper instead of mLat/mLon, so a
                // location received only through event 130 does not enable navigation.
                if (TextUtils.isEmpty(SharedPrefHelper.getInstance().getLat())) {
                    showToast("定位当前位置失败");
                } else {
                    // Navigates from the stored current position and address to the r* point, the
                    // same point used by the arrival distance check.
                    TurnToMapUtil.turnToMap(
                            this,
                            Double.parseDouble(SharedPrefHelper.getInstance().getLat()),
                            Double.parseDouble(SharedPrefHelper.getInstance().getLng()),
                            SharedPrefHelper.getInstance().getAddress(),
                            rlat,
                            rlon,
                            raddressTitle
                    );
                }
                break;
            case R.id.ll_recipientMap:
                if (TextUtils.isEmpty(SharedPrefHelper.getInstance().getLat())) {
                    showToast("定位当前位置失败");
                } else {
                    // Same as the sender link but targets the s* point and title.
                    TurnToMapUtil.turnToMap(
                            this,
                            Double.parseDouble(SharedPrefHelper.getInstance().getLat()),
                            Double.parseDouble(SharedPrefHelper.getInstance().getLng()),
                            SharedPrefHelper.getInstance().getAddress(),
                            slat,
                            slon,
                            saddressTitle
                    );
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets PermissionsUtils call back passPermissons or
        // forbitPermissons after the system prompt.
        PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons(int requestCode) {
            // CALL_PHONE is checked again because ACTION_CALL needs that permission at the moment
            // the intent starts; without it the method returns silently.
            if (ActivityCompat.checkSelfPermission(OrderDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // 1000 dials receivePhone and 2000 dials sendPhone, read from the fields at call time,
            // so they reflect the most recent order response.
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
        public void forbitPermissons(String permissons) {
            // Any denial only shows a toast; no call is attempted.
            showToast("您已拒绝飞鸽快送拨打电话权限");
        }
    };

    /**
     * MAIN thread mode is required because both cases touch views or fields used on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case 129: //用户取消此订单
                // The event is ignored unless its first parameter matches this screen's order id,
                // so cancellations of other orders do not refresh this one.
                if (!TextUtils.isEmpty(orderId) && orderId.equals(messageEvent.getParam1())) {
                    if (countUtil != null) {
                        countUtil.cancel();
                    }
                    ToastUtil.showToast(this, "用户已取消次订单");
                    request();
                }
                break;
            case 130: //定位更新
                // Only the fields used by the bt_status distance check change; the map links still
                // read SharedPrefHelper.
                mLon = messageEvent.getLng();
                mLat = messageEvent.getLat();
                LogUtils.d("订单详情页=定位成功：mLon=" + mLon + ",mLat=" + mLat);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the timer stop events and ticks from reaching views after
        // the activity is gone.
        EventBus.getDefault().unregister(this);
        if (countUtil != null) {
            countUtil.cancel();
        }
    }

}
