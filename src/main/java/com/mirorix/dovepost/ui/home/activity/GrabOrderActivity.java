package com.mirorix.dovepost.ui.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.NumberUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.ContentDialog;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.home.bean.OrderBean;
import com.mirorix.dovepost.ui.home.presenter.GrabOrderPresenter;
import com.mirorix.dovepost.ui.home.view.GrabOrderView;
import com.mirorix.dovepost.ui.mine.activity.GrabOrderTimeCountUtil;
import com.mirorix.dovepost.ui.mine.activity.OrderDetailsActivity;
import com.mirorix.dovepost.ui.mine.activity.OrdersAddressActivity;
import com.mirorix.dovepost.ui.wallet.activity.RechargeActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one order offered for grabbing and lets the courier try to take it. initView fills the
 * card from the OrderBean extra, wires a swipe-up gesture to the address map and asks the
 * presenter for the account balance. setInfoData stores that balance in maxMoney. Tapping the
 * status button checks the balance, sends the grab request and starts a countdown. setData handles
 * success, while onPostFail or the countdown's callback marks failure; each end state cancels the
 * timer so one outcome stays on screen.
 */
public class GrabOrderActivity extends MvpActivity<GrabOrderView, GrabOrderPresenter> implements GrabOrderView, View.OnClickListener {
    private TextView tvStatus, tvMoney, tvDescribe, tvSenderAddress, tvRecipientAddress, tvProduct, tvOrderNum;
    /**
     * Touch start and latest positions; only the vertical travel decides the swipe.
     */
    private float mPosX, mCurPosX;
    private float mPosY, mCurPosY;

    private OrderBean mBean;
    /**
     * sLat and sLon hold the bean's getRlat and getRlon, eLat and eLon its getSlat and getSlon;
     * all four go unchanged to the address screen.
     */
    private double sLat, sLon, eLat, eLon;

    private GrabOrderTimeCountUtil grabOrderUtil;

    //0:未抢，2:抢成功，3:未抢成功
    private int statue;
    /**
     * Balance from the presenter; it stays 0 until setInfoData receives a non-empty value, so taps
     * before that hit the recharge prompt.
     */
    private double maxMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_order);
        initView();
    }

    @Override
    public GrabOrderPresenter createPresenter() {
        return new GrabOrderPresenter();
    }

    private void initView() {
        // Stretches the window to full width while keeping content height.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBean = (OrderBean) bundle.getSerializable("bean");
            if (mBean != null) {
                sLat = mBean.getRlat();
                sLon = mBean.getRlon();
                eLat = mBean.getSlat();
                eLon = mBean.getSlon();
            }
        }
        LinearLayout llInfo = findViewById(R.id.ll_info);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        tvMoney = findViewById(R.id.tv_money);
        tvDescribe = findViewById(R.id.tv_describe);
        tvSenderAddress = findViewById(R.id.tv_senderAddress);
        tvRecipientAddress = findViewById(R.id.tv_recipientAddress);
        tvProduct = findViewById(R.id.tv_product);
        tvOrderNum = findViewById(R.id.tv_orderNum);
        tvStatus = findViewById(R.id.tv_status);
        tvStatus.setOnClickListener(this);
        if (null != mBean) {
            tvMoney.setText(mBean.getMoney() + "");

            StringBuffer buffer = new StringBuffer();
            // Distances over 1000 are shown in kilometres with two decimals, e.g. 1500 becomes
            // keepPrecision(1.5, 2) followed by 公里; 1000 or less shows the raw value with 米.
            if (mBean.getDistance() > 1000.0) {
                buffer.append(NumberUtils.keepPrecision(mBean.getDistance() / 1000.0, 2) + "公里");
            } else {
                buffer.append(mBean.getDistance() + "米");
            }
            // Weight follows a slash, so the text reads distance/weight.
            buffer.append("/" + mBean.getWeight() + "公斤");
            tvDescribe.setText(buffer.toString());

            // Null or empty fields are written as an empty string.
            if (!TextUtils.isEmpty(mBean.getRaddressDetail())) {
                tvSenderAddress.setText(mBean.getRaddressDetail());
            } else {
                tvSenderAddress.setText("");
            }
            if (!TextUtils.isEmpty(mBean.getSaddressDetail())) {
                tvRecipientAddress.setText(mBean.getSaddressDetail());
            } else {
                tvRecipientAddress.setText("");
            }
            if (!TextUtils.isEmpty(mBean.getOrderGoods())) {
                tvProduct.setText(mBean.getOrderGoods());
            } else {
                tvProduct.setText("");
            }
            if (!TextUtils.isEmpty(mBean.getOrderNum())) {
                tvOrderNum.setText(mBean.getOrderNum());
            } else {
                tvOrderNum.setText("");
            }
        } else {
            showToast("订单信息为空");
            finish();
        }

        llInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true below consumes ACTION_DOWN, which is what makes Android keep
                // sending the move and up events of the gesture to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new gesture starts with no travel, so a tap never reads the last one's end.
                        mCurPosX = mPosX = event.getX();
                        mCurPosY = mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A swipe needs more than 25 px of vertical travel. E.g. down at y=400 and
                        // the last move at y=350 give -50, which counts as upward and opens the
                        // address screen. A travel of 20 either way does nothing, and downward
                        // swipes are ignored.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑动
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑动
                            Bundle bundle = new Bundle();
                            bundle.putDouble("sLat", sLat);
                            bundle.putDouble("sLon", sLon);
                            bundle.putDouble("eLat", eLat);
                            bundle.putDouble("eLon", eLon);
                            UIManager.turnToAct(GrabOrderActivity.this, OrdersAddressActivity.class, bundle);
                        }
                        break;
                }
                return true;
            }
        });

        // Fetches the balance for the stored deliver number; the reply arrives in setInfoData.
        getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_status:
                // Below 300 the grab is blocked and a recharge prompt shows instead: 299.5 is
                // refused and 300 goes through.
                if (maxMoney < 300) {
                    new ContentDialog(GrabOrderActivity.this, "账号余额大于300元方可接单，是否前往充值?",
                            new ContentDialog.MyCallBack() {
                                @Override
                                public void onCommit() {
                                    UIManager.turnToAct(GrabOrderActivity.this, RechargeActivity.class);
                                }
                            }).show();
                    return;
                }

                // Only the not-grabbed and failed states send a request; after success (2) further
                // taps do nothing.
                if (statue == 0 || statue == 3) {
                    // Stays unclickable until success, failure or the countdown re-enables it, so
                    // one tap sends one request.
                    tvStatus.setClickable(false);
                    getPresenter().robberyOrder(SharedPrefHelper.getInstance().getDeliverNum(), mBean.getOrderId());
                    tvStatus.setBackgroundResource(R.mipmap.bg_grab_order);

                    // If the countdown ends before any reply, its callback marks the grab as
                    // failed.
                    grabOrderUtil = new GrabOrderTimeCountUtil(tvStatus, new GrabOrderTimeCountUtil.OnCallbackListener() {
                        @Override
                        public void onCallback() {
                            statue = 3;
                            tvStatus.setClickable(true);
                            tvStatus.setText("抢单\n失败");
                            tvStatus.setBackgroundResource(R.mipmap.bg_grab_order_failure);
                        }
                    });
                    grabOrderUtil.start();//开始计时
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callback cannot touch the views after the activity is gone.
        if (null != grabOrderUtil) {
            grabOrderUtil.cancel();
        }
    }

    @Override
    public void setInfoData(String money) {
        dismissProgressDialog();
        // An empty reply leaves maxMoney unchanged.
        if (!TextUtils.isEmpty(money)) {
            maxMoney = Double.parseDouble(money);
        }
    }

    @Override
    public void setData(OrderBean data) {
        // Posts MessageEvent 125 on the default EventBus before the view changes.
        EventBus.getDefault().post(new MessageEvent<>(125));
        // The countdown is cancelled first so its failure callback cannot override the success
        // state.
        if (null != grabOrderUtil) {
            grabOrderUtil.cancel();
        }
        statue = 2;
        tvStatus.setClickable(true);
        tvStatus.setText("抢单\n成功");
        tvStatus.setBackgroundResource(R.mipmap.bg_grab_order_succ);
        // The commit callback opens OrderDetailsActivity with the order id under key_id and
        // finishes this screen.
        new ContentDialog(GrabOrderActivity.this, "恭喜您\n抢单成功",
                "稍后看","查看订单", new ContentDialog.MyCallBack() {
            @Override
            public void onCommit() {
                Bundle bundle = new Bundle();
                bundle.putString("key_id", mBean.getOrderId());
                UIManager.turnToAct(GrabOrderActivity.this, OrderDetailsActivity.class,bundle);
                finish();
            }
        }).show();
    }

    @Override
    public void onPostFail(String message) {
        // Marks the grab failed and re-enables the button; onClick accepts state 3, so the courier
        // can tap again to retry.
        super.onPostFail(message);
        if (null !=grabOrderUtil) {
            grabOrderUtil.cancel();
        }
        statue = 3;
        tvStatus.setClickable(true);
        tvStatus.setText("抢单\n失败");
        tvStatus.setBackgroundResource(R.mipmap.bg_grab_order_failure);
    }

}
