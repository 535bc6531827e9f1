/*
 * Presents one newly pushed delivery order in a window and lets the courier grab it. initView
 * binds the views, then requests the account balance through info and the first order through
 * newsOrder with 0; tv_swith asks for another order with 1. Each order shown through setNesOrder
 * starts an eight-second TaskHintCountUtil that keeps tvStatus disabled. A tap on tvStatus needs a
 * balance of at least 300, then sends robberyOrder and starts a GrabOrderTimeCountUtil. setData
 * then reports success, while onPostFail marks a failure and closes the screen.
 */
package com.mirorix.dovepost.ui.home.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.mirorix.dovepost.ui.home.bean.PushOrderBean;
import com.mirorix.dovepost.ui.home.presenter.PushOrderPresenter;
import com.mirorix.dovepost.ui.home.view.PushOrderView;
import com.mirorix.dovepost.ui.mine.activity.GrabOrderTimeCountUtil;
import com.mirorix.dovepost.ui.mine.activity.OrderDetailsActivity;
import com.mirorix.dovepost.ui.mine.activity.OrdersAddressActivity;
import com.mirorix.dovepost.ui.wallet.activity.RechargeActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 接单
**/
public class PushOrderActivity extends MvpActivity<PushOrderView, PushOrderPresenter> implements PushOrderView, View.OnClickListener {
    private TextView tvMoney;
    private TextView tvRobbery;
    private TextView tvDescribe;
    private TextView tvSenderAddress;
    private TextView tvRecipientAddress;
    private TextView tvProduct;
    private TextView tvOrderNum;
    private TextView tvStatus;
    private TextView tvSwith;
    private ImageView ivClose;
    /**
     * Countdown that runs while a grab request is pending. Its callback marks the grab as failed
     * if it ends first, and setData or onPostFail cancel it.
     */
    private GrabOrderTimeCountUtil grabOrderUtil;
    /**
     * Countdown for the order currently shown; it is replaced each time setNesOrder shows a new
     * order.
     */
    private TaskHintCountUtil countUtil;
    private String orderId;
    /**
     * Start and end coordinates of the shown order, passed on an upward swipe. They stay 0 until
     * an order arrives, which blocks the swipe.
     */
    private double sLat;
    private double sLon;
    private double eLat;
    private double eLon;
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;
    private LinearLayout llInfo;
    /**
     * Balance set by setInfoData. It stays 0 if no balance arrived, so a grab tap then opens the
     * recharge prompt.
     */
    private double maxMoney;
    /**
     * Grab state: 0 initially, 2 after success, 3 after a failure. A tap sends a grab request only
     * in state 0 or 3.
     */
    private int statue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_order);
        // Setting the window size after setContentView makes the screen span the full width while
        // taking only the height its content needs.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    @Override
    public PushOrderPresenter createPresenter() {
        return new PushOrderPresenter();
    }

    private void initView() {
        tvMoney = findViewById(R.id.tv_money);
        tvDescribe = findViewById(R.id.tv_describe);
        tvSenderAddress = findViewById(R.id.tv_senderAddress);
        tvRecipientAddress = findViewById(R.id.tv_recipientAddress);
        tvProduct = findViewById(R.id.tv_product);
        tvOrderNum = findViewById(R.id.tv_orderNum);
        tvStatus = findViewById(R.id.tv_status);
        tvRobbery = findViewById(R.id.tv_robbery);
        tvStatus.setOnClickListener(this);
        tvSwith = findViewById(R.id.tv_swith);
        tvSwith.setOnClickListener(this);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        llInfo = findViewById(R.id.ll_info);
        llInfo.setOnClickListener(this);
        // The finger position is recorded on down (the end starts there too), updated on move and
        // compared on up.
        llInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN://按住动作
                        mCurPosX = mPosX = motionEvent.getX();
                        mCurPosY = mPosY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE://移动动作
                        mCurPosX = motionEvent.getX();
                        mCurPosY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP://松开动作
                        // Only vertical travel of more than 25 pixels counts as a swipe. For
                        // example, down at y 400 and up at y 350 gives -50, an upward swipe; a
                        // difference of 10 falls to the final else and does nothing.
                        if (((mCurPosY - mPosY > 0)
                                && ((Math.abs(mCurPosY - mPosY)) > 25))) {//向下滑动
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {//向上滑动
                            // All four coordinates must be positive, so the address screen opens
                            // only after an order with coordinates has been loaded.
                            if (sLat>0&&sLon>0&&eLat>0&&eLon>0) {
                                Bundle bundle = new Bundle();
                                bundle.putDouble("sLat", sLat);
                                bundle.putDouble("sLon", sLon);
                                bundle.putDouble("eLat", eLat);
                                bundle.putDouble("eLon", eLon);
                                UIManager.turnToAct(PushOrderActivity.this, OrdersAddressActivity.class, bundle);
                            }
                        } else {
                            break;
                        }
                        break;
                    default:
                        break;
                }

                // Returning true consumes every touch on llInfo, so this listener receives the
                // whole gesture through to ACTION_UP.
                return true;
            }
        });
        // Both requests use the deliver number saved in SharedPrefHelper. The second argument 0
        // marks the first load, and setNesOrder uses it to decide whether an empty result closes
        // the screen.
        getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
        getPresenter().newsOrder(SharedPrefHelper.getInstance().getDeliverNum(),0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_status:
                // The balance check comes before the state check, so any tap with maxMoney below
                // 300 shows the recharge dialog and sends no request.
                if (maxMoney < 300 ) {
                    new ContentDialog(this, "账号余额大于300元方可接单，是否前往充值?", new ContentDialog.MyCallBack() {
                        @Override
                        public void onCommit() {
                            UIManager.turnToAct(PushOrderActivity.this, RechargeActivity.class);
                        }
                    }).show();
                    return;
                }
                if (statue ==0||statue ==3) {
                    // Disabling tvStatus blocks repeat taps until the timer callback, setData or
                    // onPostFail enables it again.
                    tvStatus.setClickable(false);
                    getPresenter().robberyOrder(SharedPrefHelper.getInstance().getDeliverNum(), orderId);
                    grabOrderUtil = new GrabOrderTimeCountUtil(tvStatus, new GrabOrderTimeCountUtil.OnCallbackListener() {
                        @Override
                        public void onCallback() {
                            statue = 3;
                            tvStatus.setClickable(true);
                            tvStatus.setText("抢单失败");
                            tvStatus.setBackgroundResource(R.mipmap.bg_grab_order_failure);
                        }
                    });
                    grabOrderUtil.start();
                }
                break;
            case R.id.tv_swith:
                getPresenter().newsOrder(SharedPrefHelper.getInstance().getDeliverNum(),1);
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }


    @Override
    public void setNesOrder(List<PushOrderBean> list,int type) {
        if (list != null && list.size() > 0) {
            PushOrderBean bean = list.get(0);
            // sLat and sLon take the bean's r coordinates, and eLat and eLon its s coordinates.
            // This matches the sender field, filled from getRaddressDetail, and the recipient
            // field, filled from getSaddressDetail.
            sLat = bean.getRlat();
            sLon = bean.getRlon();
            eLat = bean.getSlat();
            eLon = bean.getSlon();
            orderId = bean.getOrderId();
            tvMoney.setText(bean.getMoney() + "");
            StringBuffer stringBuffer = new StringBuffer();
            // Distances above 1000 are divided by 1000 and shown to two decimal places with a
            // kilometre unit. 1000 or less is shown as is with a metre unit, and the weight
            // follows after a slash.
            if (bean.getDistance() > 1000) {
                stringBuffer.append(NumberUtils.keepPrecision((bean.getDistance() / 1000), 2) + "公里");
            }else {
                stringBuffer.append(bean.getDistance() +"米");
            }
            stringBuffer.append("/" + bean.getWeight() + "公斤");
            tvDescribe.setText(stringBuffer.toString());
            if (!TextUtils.isEmpty(bean.getRaddressDetail())) {
                tvSenderAddress.setText(bean.getRaddressDetail());
            }else {
                tvSenderAddress.setText("");
            }
            // Part-time type 1 is labelled as a real-time order in green; any other value is
            // labelled as a reservation in yellow.
            if (bean.getPartTimeType() == 1) {
                tvRobbery.setText("实时单");
                tvRobbery.setTextColor(ContextCompat.getColor(this,R.color.green));
            }else {
                tvRobbery.setTextColor(ContextCompat.getColor(this,R.color.font_yellow));
                tvRobbery.setText("预约单");
            }
            if (bean.getPartTimeType() == 1) {
                tvRobbery.setText("实时单");
            }else {
                tvRobbery.setText("预约单");
            }
            if (!TextUtils.isEmpty(bean.getSaddressDetail())) {
                tvRecipientAddress.setText(bean.getSaddressDetail());
            }else {
                tvRecipientAddress.setText("");
            }
            if (!TextUtils.isEmpty(bean.getOrderGoods())) {
                tvProduct.setText(bean.getOrderGoods());
            }else {
                tvProduct.setText("");
            }
            if (!TextUtils.isEmpty(bean.getOrderNum())) {
                tvOrderNum.setText(bean.getOrderNum());
            }else {
                tvOrderNum.setText("");
            }
            // Cancelling the previous countdown before starting a new one keeps a single hint
            // timer writing to tvStatus.
            if (countUtil != null) {
                countUtil.cancel();
            }
            countUtil = new TaskHintCountUtil();
            countUtil.start();
        }else {
            // type repeats the newsOrder argument: 0 (first load) closes the screen and 1 keeps
            // the order already shown.
            if (type == 0) {
                showToast("获取新订单失败");
                finish();
            }else {
                showToast("没有更多新订单");
            }
        }
    }

    @Override
    public void setInfoData(String money) {
        // Closes the progress dialog for the balance request. An empty money string leaves
        // maxMoney at its previous value.
        dismissProgressDialog();
        if (!TextUtils.isEmpty(money)) {
            maxMoney =Double.parseDouble(money);
        }

    }

    @Override
    public void setData(final OrderBean bean) {
        // Posts a MessageEvent carrying 125 on the default EventBus before the success state is
        // shown.
        EventBus.getDefault().post(new MessageEvent<>(125));
        //取消计时
        if (grabOrderUtil != null) {
            grabOrderUtil.cancel();
        }
        // With statue at 2, further taps on tvStatus send no grab request, since only states 0 and
        // 3 send one.
        statue =2;
        tvStatus.setClickable(true);
        tvStatus.setText("抢单成功");
        // Both dialog buttons finish this screen. Commit first opens OrderDetailsActivity with the
        // grabbed order's id as key_id; cancel just closes.
        final ContentDialog dialog = new ContentDialog(PushOrderActivity.this, "恭喜您\n抢单成功", "稍后看", "查看订单", new ContentDialog.MyCallBack() {
            @Override
            public void onCommit() {
                Bundle bundle = new Bundle();
                bundle.putString("key_id", bean.getOrderId());
                UIManager.turnToAct(PushOrderActivity.this, OrderDetailsActivity.class,bundle);
                finish();
            }
        });
        dialog.setMyCancelCallBack(new ContentDialog.MyCancelCallBack() {
            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show();
    }
    @Override
    public void onPostFail(String error) {
        super.onPostFail(error);
        // A failure reported to this view ends the grab attempt the same way the timer callback
        // does, then closes the screen.
        if (grabOrderUtil != null) {
            grabOrderUtil.cancel();
        }
        statue = 3;
        tvStatus.setClickable(true);
        tvStatus.setText("抢单失败");
        tvStatus.setBackgroundResource(R.mipmap.bg_grab_order_failure);
         finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdowns so they cannot write to tvStatus after destruction.
        if (countUtil != null) {
            countUtil.cancel();
        }
        if (grabOrderUtil != null) {
            grabOrderUtil.cancel();
        }
    }


    class TaskHintCountUtil extends CountDownTimer {
        /**
         * Counts down eight seconds in one-second ticks and disables tvStatus on construction, so
         * it can be created only after initView has bound tvStatus.
         */
        public TaskHintCountUtil() {
            super(8 * 1000, 1000);
            tvStatus.setClickable(false);
        }

        @Override
        public void onTick(long time) {//剩余时间显示
            // Integer division truncates, so 7400 ms remaining shows as 7.
            tvStatus.setText("抢单~(" + time / 1000 + ")");
        }

        @Override
        public void onFinish() {//倒计时结束后回调
            // When the countdown ends, the button is enabled again and shows the plain grab label.
            tvStatus.setClickable(true);
            tvStatus.setText("抢单");
        }
    }
}
