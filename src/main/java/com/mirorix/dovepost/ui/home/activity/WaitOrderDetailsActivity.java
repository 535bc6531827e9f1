/*
 * Shows one order that is waiting to be taken, lets the courier grab it, and offers map,
 * navigation and phone actions for its two addresses. initView reads the order id and the cached
 * location, then asks the presenter for the order; the presenter answers through setData,
 * onPostFail, grabOrderSucc or grabOrderFail. setData stores the coordinates and phone numbers
 * that the click handlers use later, so those actions work on real values only after the first
 * successful load. A grab disables the status button and starts a countdown, and the countdown
 * ends in one of two ways. A success reply cancels it, while a timeout or a failure reply puts the
 * button back into a clickable failed state.
 */
package com.mirorix.dovepost.ui.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import com.mirorix.dovepost.framework.utils.NumberUtils;
import com.mirorix.dovepost.framework.utils.PermissionsUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.utils.TurnToMapUtil;
import com.mirorix.dovepost.framework.widget.ContentDialog;
import com.mirorix.dovepost.framework.widget.LoadingLayout;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.home.bean.OrderBean;
import com.mirorix.dovepost.ui.home.presenter.WaitOrderDetailPresenter;
import com.mirorix.dovepost.ui.home.view.WaitOrderDetailView;
import com.mirorix.dovepost.ui.login.activity.AuthStatusActivity;
import com.mirorix.dovepost.ui.mine.activity.GrabOrderTimeCountUtil;
import com.mirorix.dovepost.ui.mine.activity.OrderDetailsActivity;
import com.mirorix.dovepost.ui.mine.activity.OrdersAddressActivity;
import com.mirorix.dovepost.ui.wallet.activity.RechargeActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the MVP view for its own presenter and as the single click listener for every clickable
 * child, sending each click to a branch of onClick by view id.
 */
public class WaitOrderDetailsActivity extends MvpSimpleActivity<WaitOrderDetailView, WaitOrderDetailPresenter> implements WaitOrderDetailView, View.OnClickListener {

    private TitleBarView titlebarView;

    private TextView tvMoney;
    private TextView tvDescribe;
    private LinearLayout llMap;
    /**
     * In setData the sender-named views get the bean's R and receive fields, and the
     * recipient-named views get its S and send fields.
     */
    private TextView tvSenderAddress;
    private TextView tvSenderName;
    private TextView tvSenderPhone;
    private ImageView tvSenderCall;
    private TextView tvRecipientAddress;
    private TextView tvRecipientName;
    private TextView tvRecipientPhone;
    private ImageView tvRecipientCall;
    private TextView tvProduct;
    private TextView tvOrderNum;
    private TextView tvStatus;
    private LoadingLayout loading;
    //地图选择布局
    private LinearLayout llSenderMap, llRecipientMap;
    //订单id
    private String orderId;
    //发件人地址
    private String sAddress;
    //收件人地址
    private String rAddress;
    //经纬度
    private double slat, slon, rlat, rlon;
    //经纬度
    private double mLat, mLng;
    /**
     * Copied from the cached address only when that address is not empty; otherwise it stays null.
     */
    private String mAddress;
    /**
     * Both numbers are set in setData and are null until then. sendPhone is dialled from
     * tv_recipientCall under request code 2000, and receivePhone is dialled from tv_senderCall
     * under code 1000.
     */
    private String sendPhone, receivePhone;
    //判断接单状态  0 立即抢单   2 表示抢单成功 3 抢单失败
    private int statue;
    //是否有低于300元强制提现记录（0没有）
    private int withdrawStatus;
    //抢单倒计时
    private GrabOrderTimeCountUtil grabOrderUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detils_wait);
        // Views must be bound before initView's request can return, because setData writes into
        // them.
        initView();
    }

    @Override
    public WaitOrderDetailPresenter createPresenter() {
        return new WaitOrderDetailPresenter();
    }

    /**
     * Missing extras leave orderId null and withdrawStatus 0, which is the value that lets the
     * grab go ahead.
     */
    private void initView() {
        //获取id
        Bundle bs = getIntent().getExtras();
        if (bs != null) {
            orderId = bs.getString("key_id");
            withdrawStatus = bs.getInt("withdrawStatus");
        }
        titlebarView = findViewById(R.id.titlebar_view);
        tvMoney = findViewById(R.id.tv_money);
        tvDescribe = findViewById(R.id.tv_describe);
        llMap = findViewById(R.id.ll_map);
        llMap.setOnClickListener(this);
        tvSenderAddress = findViewById(R.id.tv_senderAddress);
        tvSenderName = findViewById(R.id.tv_senderName);
        tvSenderPhone = findViewById(R.id.tv_senderPhone);
        tvSenderCall = findViewById(R.id.tv_senderCall);
        tvSenderCall.setOnClickListener(this);
        tvRecipientAddress = findViewById(R.id.tv_recipientAddress);
        tvRecipientName = findViewById(R.id.tv_recipientName);
        tvRecipientPhone = findViewById(R.id.tv_recipientPhone);
        tvRecipientPhone.setOnClickListener(this);
        tvRecipientCall = findViewById(R.id.tv_recipientCall);
        tvRecipientCall.setOnClickListener(this);
        tvProduct = findViewById(R.id.tv_product);
        tvOrderNum = findViewById(R.id.tv_orderNum);
        tvStatus = findViewById(R.id.tv_status);
        tvStatus.setOnClickListener(this);

        loading = findViewById(R.id.loading);
        llSenderMap = findViewById(R.id.ll_senderMap);
        llSenderMap.setOnClickListener(this);
        llRecipientMap = findViewById(R.id.ll_recipientMap);
        llRecipientMap.setOnClickListener(this);

        // Each cached value is parsed only when it is not empty, so an unknown position leaves
        // mLat or mLng at 0.0 for the distance measurement. Text that is not a number makes
        // parseDouble throw.
        if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getLat())) {
            mLat = Double.parseDouble(SharedPrefHelper.getInstance().getLat());
        }
        if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getLng())) {
            mLng = Double.parseDouble(SharedPrefHelper.getInstance().getLng());
        }
        if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getAddress())) {
            mAddress = SharedPrefHelper.getInstance().getAddress();
        }

        // The layout stays in its loading state until setData completes it or shows empty, or
        // until onPostFail switches it to failure. From failure, the retry listener sends the same
        // request again.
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
    public void onPostFail(String error) {
        // Covers failure of either presenter call, not only the detail load, so a failed grab
        // request also turns the page into the retry screen.
        super.onPostFail(error);
        loading.loadFailure();
    }

    /**
     * Sends orderId as it is, even when it is null.
     */
    public void request() {
        getPresenter().orderDetail(orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the R point as the start and the S point as the end. Before setData has run,
            // all four values are 0.0.
            case R.id.ll_map:
                //导航
                Bundle bundle = new Bundle();
                bundle.putDouble("sLat", rlat);
                bundle.putDouble("sLon", rlon);
                bundle.putDouble("eLat", slat);
                bundle.putDouble("eLon", slon);
                UIManager.turnToAct(this, OrdersAddressActivity.class, bundle);
                break;
            case R.id.ll_recipientMap:
                //地图搜索
                if (TextUtils.isEmpty(SharedPrefHelper.getInstance().getAddress())) {
                    showToast("定位当前位置失败");
                    return;
                }
                TurnToMapUtil.turnToMap(this,
                        Double.parseDouble(SharedPrefHelper.getInstance().getLat()),
                        Double.parseDouble(SharedPrefHelper.getInstance().getLng()),
                        SharedPrefHelper.getInstance().getAddress(),
                        slat, slon
                        , sAddress);
                break;
            case R.id.ll_senderMap:
                if (TextUtils.isEmpty(SharedPrefHelper.getInstance().getAddress())) {
                    showToast("定位当前位置失败");
                    return;
                }
                // Mirror of the branch above, but it targets the R coordinates and rAddress.
                TurnToMapUtil.turnToMap(this,
                        Double.parseDouble(SharedPrefHelper.getInstance().getLat()),
                        Double.parseDouble(SharedPrefHelper.getInstance().getLng()),
                        SharedPrefHelper.getInstance().getAddress(),
                        rlat, rlon
                        , rAddress);
                break;
            case R.id.tv_recipientCall:
                //拨打客户电话
                new ContentDialog(this, "拨打电话：" + sendPhone, new ContentDialog.MyCallBack() {
                    @Override
                    public void onCommit() {
                        // The request code travels through PermissionsUtils back into
                        // passPermissons, which uses it to pick the number to dial.
                        PermissionsUtils.getInstance().chekCallPhonePermissions(WaitOrderDetailsActivity.this, 2000, permissionsResult);
                    }
                }).show();
                break;
            case R.id.tv_senderCall:
                //拨打商家电话
                new ContentDialog(this, "拨打电话：" + receivePhone, new ContentDialog.MyCallBack() {
                    @Override
                    public void onCommit() {
                        PermissionsUtils.getInstance().chekCallPhonePermissions(WaitOrderDetailsActivity.this, 1000, permissionsResult);
                    }
                }).show();
                break;
            case R.id.tv_status:
                //抢单
                if (statue == 0 || statue == 3) {
                    //有认证，去抢单
                    if ("2".equals(SharedPrefHelper.getInstance().getStatus()) &&
                            "y".equals(SharedPrefHelper.getInstance().getTraining()) && "y".equals(SharedPrefHelper.getInstance().getLabel())) {
                        //判断是否有低于300元强制提现记录（0没有）
                        if (withdrawStatus == 0) {
                            // Turning off clicks before the request goes out stops a second grab
                            // from starting while the first one is still pending. Clicks come back
                            // in the countdown callback or in grabOrderSucc.
                            tvStatus.setClickable(false);
                            //去抢单
                            getPresenter().robberyOrder(SharedPrefHelper.getInstance().getDeliverNum(), orderId);
                            //开始抢单
                            tvStatus.setBackgroundResource(R.mipmap.bg_grab_order);
                            // The callback runs when the countdown finishes. It moves the state to
                            // 3 so another click can retry, and it puts the failure text and image
                            // on the button.
                            grabOrderUtil = new GrabOrderTimeCountUtil(tvStatus, new GrabOrderTimeCountUtil.OnCallbackListener() {
                                @Override
                                public void onCallback() {
                                    statue = 3;
                                    tvStatus.setClickable(true);
                                    //抢单失败
                                    tvStatus.setText("抢单\n失败");
                                    tvStatus.setBackgroundResource(R.mipmap.bg_grab_order_failure);
                                }
                            });
                            grabOrderUtil.start();
                        } else {
                            //提现小于300元。去充值300
                            new ContentDialog(this, "您有低于300元强制提现记录，请先充值300元后在接单", new ContentDialog.MyCallBack() {
                                @Override
                                public void onCommit() {
                                    //充值
                                    Bundle bundle = new Bundle();
                                    // The key_type value 1 is passed to RechargeActivity, and this
                                    // activity then finishes, so the recharge screen is where the
                                    // courier lands after the dialog.
                                    bundle.putInt("key_type", 1);
                                    UIManager.turnToAct(WaitOrderDetailsActivity.this, RechargeActivity.class, bundle);
                                    finish();
                                }
                            }).show();
                            return;
                        }
                    } else {
                        showToast("请先认证为配送员");
                        UIManager.turnToAct(WaitOrderDetailsActivity.this, AuthStatusActivity.class);
                        finish();
                        return;
                    }
                }
                break;
        }
    }

    @Override
    public void setData(OrderBean bean) {
        // A null bean counts as an empty result, not a failure, so the layout shows empty with no
        // retry.
        if (bean != null) {
            loading.loadComplete();
            // Falls back to "0" so the money field is never blank.
            if (!TextUtils.isEmpty(bean.getMoney())) {
                tvMoney.setText(bean.getMoney());
            } else {
                tvMoney.setText("0");
            }

            // These six fields feed the map and navigation clicks later, so they have to be set
            // here before any of those clicks makes sense.
            rlat = bean.getRlat();
            rlon = bean.getRlon();
            rAddress = bean.getRaddressTitle();
            slat = bean.getSlat();
            slon = bean.getSlon();
            sAddress = bean.getSaddressTitle();

            //商家位置测距 与 商家到收件人位置 测距
            new AMapDistanceMeasureUtils(WaitOrderDetailsActivity.this, new AMapDistanceMeasureUtils.OnMeasureResultListener() {
                @Override
                public void onMeasureResult(double distance) {
                    //商家位置测距
                    StringBuffer sb = new StringBuffer();
                    // The bean's own distance goes to keepPrecision with 2 above 1000 and is shown
                    // as metres otherwise. The measured distance follows the same rule, so a
                    // measured 2350.0 becomes 2.35 passed to keepPrecision with "公里", and exactly
                    // 1000.0 stays as "1000.0米".
                    if (bean.getDistance() > 1000) {
                        sb.append(NumberUtils.keepPrecision(bean.getDistance() / 1000, 2) + "公里");
                    } else {
                        sb.append(bean.getDistance() + "米");
                    }
                    sb.append("/" + bean.getWeight() + "公斤");
                    if (distance > 1000) {
                        sb.append("/距您" + NumberUtils.keepPrecision(distance / 1000, 2) + "公里");
                    } else {
                        sb.append("/距您" + distance + "米");
                    }
                    // The text is set in the measurement callback, so it appears only when
                    // measuring reports a result. Until then tvDescribe keeps its layout text.
                    tvDescribe.setText(sb.toString());
                }
            }).startMeasure(mLat, mLng, rlat, rlon);

            if (!TextUtils.isEmpty(bean.getRaddressTitle())) {
                tvSenderAddress.setText(bean.getRaddressTitle());
            } else {
                tvSenderAddress.setText("");
            }
            if (!TextUtils.isEmpty(bean.getReceiveName())) {
                tvSenderName.setText(bean.getReceiveName() + "：");
            } else {
                tvSenderName.setText("");
            }
            // The phone numbers are stored even when they are empty, so the call dialog can show
            // an empty or null number.
            receivePhone = bean.getReceivePhone();
            if (!TextUtils.isEmpty(receivePhone)) {
                tvSenderPhone.setText(receivePhone);
            } else {
                tvSenderPhone.setText("");
            }
            if (!TextUtils.isEmpty(bean.getSaddressTitle())) {
                tvRecipientAddress.setText(bean.getSaddressTitle());
            } else {
                tvRecipientAddress.setText("");
            }
            if (!TextUtils.isEmpty(bean.getSendName())) {
                tvRecipientName.setText(bean.getSendName() + "：");
            } else {
                tvRecipientName.setText("");
            }
            sendPhone = bean.getSendPhone();
            if (!TextUtils.isEmpty(sendPhone)) {
                tvRecipientPhone.setText(sendPhone);
            } else {
                tvRecipientPhone.setText("");
            }
            if (!TextUtils.isEmpty(bean.getOrderGoods())) {
                tvProduct.setText(bean.getOrderGoods());
            } else {
                tvProduct.setText("");
            }
            if (!TextUtils.isEmpty(bean.getOrderNum())) {
                tvOrderNum.setText(bean.getOrderNum());
            } else {
                tvOrderNum.setText("");
            }
        } else {
            loading.showEmpty();
        }
    }

    @Override
    public void grabOrderSucc(OrderBean bean) {
        //通知订单刷新
        EventBus.getDefault().post(new MessageEvent(125));
        // Cancelling first stops the countdown's timeout callback from later writing the failure
        // state over the success state.
        if (grabOrderUtil != null) {
            grabOrderUtil.cancel();
        }
        statue = 2;
        tvStatus.setClickable(true);
        //抢单成功
        tvStatus.setText("抢单\n成功");
        tvStatus.setBackgroundResource(R.mipmap.bg_grab_order_succ);
        // Only the commit button is handled here. "查看订单" opens the order details with the same
        // key_id and closes this screen, while "稍后看" leaves the page in state 2.
        new ContentDialog(this, "恭喜您\n抢单成功", "稍后看", "查看订单", new ContentDialog.MyCallBack() {
            @Override
            public void onCommit() {
                Bundle bundle = new Bundle();
                bundle.putString("key_id", orderId);
                UIManager.turnToAct(WaitOrderDetailsActivity.this, OrderDetailsActivity.class, bundle);
                finish();
            }
        }).show();
    }

    @Override
    public void grabOrderFail() {
        // Calls the countdown's onFinish directly instead of waiting for the countdown to run out,
        // then cancels it. If grab was never pressed, the field is null and nothing happens.
        if (grabOrderUtil != null) {
            grabOrderUtil.onFinish();
            grabOrderUtil.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown with the activity, so its callback does not touch
        // tvStatus after the screen is gone.
        if (grabOrderUtil != null) {
            grabOrderUtil.cancel();
        }
    }

    //拨打电话权限接口
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons(int code) {
            // ACTION_CALL dials straight away and needs CALL_PHONE, so without that permission the
            // method returns and does nothing.
            if (ActivityCompat.checkSelfPermission(WaitOrderDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Codes other than 1000 and 2000 match neither branch and do nothing.
            if (code == 1000) {
                //联系商家
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + receivePhone));
                startActivity(intent);
            }
            if (code == 2000) {
                //联系收件人
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sendPhone));
                startActivity(intent);
            }
        }

        @Override
        public void forbitPermissons(String permission) {
            // Shows the refusal to the user and dials nothing.
            showToast("您已拒绝示例配送拨打电话权限");
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to PermissionsUtils, which then calls passPermissons or
        // forbitPermissons for a request made through it.
        PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
