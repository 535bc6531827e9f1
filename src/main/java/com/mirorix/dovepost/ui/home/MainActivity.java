/*
 * Runs the courier home screen. It binds the views, turns on push, asks the presenter for today's
 * orders, the courier's info and the app version, and starts continuous location. The presenter
 * answers through the MainView callbacks (setData, setInfoData, setUpdateRobbery, setUpdateOrders,
 * setVersion), which redraw the screen. Order actions from the list adapter check distance or an
 * entered code before calling the presenter, and their success callbacks request today's data
 * again. Location fixes come back through EventBus code 130 into mLng and mLat, which the distance
 * checks and the heat map read, while push alias setup runs through mHandler and retries after
 * code 6002.
 */
package com.mirorix.dovepost.ui.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.contant.MConstants;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.network.update.UpdateManager;
import com.mirorix.dovepost.framework.utils.AMapDistanceMeasureUtils;
import com.mirorix.dovepost.framework.utils.AMapLocationUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.DateUtil;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.utils.PermissionsUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.utils.ToastUtil;
import com.mirorix.dovepost.framework.widget.ContentDialog;
import com.mirorix.dovepost.framework.widget.InputCodeDialog;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.framework.widget.dialog.CallDialog;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.speak.BaiduInitConfig;
import com.mirorix.dovepost.ui.home.activity.HeatMapActivity;
import com.mirorix.dovepost.ui.home.activity.MessageActivity;
import com.mirorix.dovepost.ui.home.activity.VehicleActivity;
import com.mirorix.dovepost.ui.home.activity.WaitOrderActivity;
import com.mirorix.dovepost.ui.home.adapter.OrderAdapter;
import com.mirorix.dovepost.ui.home.bean.OrderBean;
import com.mirorix.dovepost.ui.home.bean.VersionBean;
import com.mirorix.dovepost.ui.home.presenter.MainPresenter;
import com.mirorix.dovepost.ui.home.view.MainView;
import com.mirorix.dovepost.ui.mine.MineActivity;
import com.mirorix.dovepost.ui.mine.activity.OrderDetailsActivity;
import com.mirorix.dovepost.ui.wallet.activity.RechargeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 首页
 */
public class MainActivity extends MvpSimpleActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    private TitleBarView titlebarView;
    /**
     * Their checked state is set only from mRobbery in setInfoData and setUpdateRobbery, because
     * clicks go to the surrounding llRtOrder and llAppointOrder rows.
     */
    private CheckBox cbRtOrder, cbAppointOrder; //实时抢单 预约抢单
    private LinearLayout llRtOrder, llAppointOrder;
    private TextView tvCompleteOrderNum, tvTodayIncome, tvWaitOrder, tvHeatMap, tvVehicle, tvTime;
    private List<OrderBean> mList;
    private RecyclerView lvOrder;
    private LinearLayout llRefreshOrder;
    private TextView tvAddress, tvRefreshAddress;
    private TextView tvOrder;
    private OrderAdapter mAdapter;

    //刷新动画
    private Animation rotateAnimation;
    private ImageView ivRefresh;
    private TextView tvRefresh;

    //定位
    private AMapLocationUtils locationUtils;
    //重新定位
    private AMapLocationUtils refreshUtils;

    /**
     * Grab mode code. The checkbox mapping shows 1 as real-time only, 2 as appointment only and 3
     * as both.
     */
    private int mRobbery;
    /**
     * Stays 0 until setInfoData parses a value, so until the info request returns, a tap on
     * pending orders always opens the recharge dialog.
     */
    private double maxMoney;//账户最大金额

    /**
     * Seeded from SharedPrefHelper in initView and updated by event 130 and by refreshLocation. A
     * value of 0 means not yet located, which blocks the heat map.
     */
    private double mLng;
    private double mLat;
    private int orderStatus;//接单状态 1:正在接单 2:已停止接单

    /**
     * Both are saved just before the call-permission check, so that passPermissons can dial the
     * number later, after the request result returns.
     */
    private String receivePhone;
    private String sendPhone;

    /**
     * True for two seconds after the first back press, as set by exitBy2Click.
     */
    private boolean isExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        initView();
        location();
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        cbRtOrder = findViewById(R.id.cb_rtOrder);
        cbAppointOrder = findViewById(R.id.cb_appointOrder);
        llRtOrder = findViewById(R.id.ll_rtOrder);
        llRtOrder.setOnClickListener(this);
        llAppointOrder = findViewById(R.id.ll_appointOrder);
        llAppointOrder.setOnClickListener(this);
        tvCompleteOrderNum = findViewById(R.id.tv_completeOrderNum);
        tvTodayIncome = findViewById(R.id.tv_todayIncome);
        tvWaitOrder = findViewById(R.id.tv_waitOrder);
        tvWaitOrder.setOnClickListener(this);
        tvHeatMap = findViewById(R.id.tv_heatMap);
        tvHeatMap.setOnClickListener(this);
        tvVehicle = findViewById(R.id.tv_vehicle);
        tvVehicle.setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        llRefreshOrder = findViewById(R.id.ll_refreshOrder);
        llRefreshOrder.setOnClickListener(this);
        lvOrder = findViewById(R.id.lv_order);
        tvAddress = findViewById(R.id.tv_address);
        tvRefreshAddress = findViewById(R.id.tv_refreshAddress);
        tvRefreshAddress.setOnClickListener(this);
        tvOrder = findViewById(R.id.tv_order);
        tvOrder.setOnClickListener(this);
        ivRefresh = findViewById(R.id.iv_refresh);
        tvRefresh = findViewById(R.id.tv_refresh);

        titlebarView.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(MainActivity.this, MineActivity.class);
            }
        });
        titlebarView.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(MainActivity.this, MessageActivity.class);
            }
        });

        //设置JPush推送别名
        //判断极光推送是否已经启动
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            //极光推送启动
            JPushInterface.resumePush(getApplicationContext());
        }
        // The courier number goes in as the alias through message 1001. The 6002 retry in
        // mAliasCallback reuses the same message, so both paths share one handler case.
        mHandler.sendMessage(mHandler.obtainMessage(1001, SharedPrefHelper.getInstance().getDeliverNum()));

        // Only the latitude is checked for emptiness, and the longitude is parsed on the
        // assumption that both were saved together, as both location callbacks do.
        if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getLat())) {
            mLat = Double.parseDouble(SharedPrefHelper.getInstance().getLat());
            mLng = Double.parseDouble(SharedPrefHelper.getInstance().getLng());
        }

        tvTime.setText(DateUtil.getTodayDate());
        // The adapter and mList must exist before request(), because setData fills that list.
        initAdapter();
        request();

        //配送员信息
        getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
        //获取APP版本
        getPresenter().appversion();
    }

    /**
     * 获取今日数据
     */
    public void request() {
        getPresenter().todayOrders(SharedPrefHelper.getInstance().getDeliverNum());
    }

    public void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new OrderAdapter(mList, new OrderAdapter.OnCallbackListener() {
            @Override
            public void take(int position) {
                //取件确认
                new InputCodeDialog(MainActivity.this, 0, new InputCodeDialog.MyCallBack() {
                    @Override
                    public void onCommit(String code) {
                        // The entered code must equal the order's receive code exactly. Only then
                        // is extraction sent; otherwise a toast is shown and the dialog's result
                        // goes unused.
                        if (code.equals(mList.get(position).getReceiveCode())) {
                            getPresenter().extraction(mList.get(position).getOrderId());
                        } else {
                            showToast("取件码输入不正确");
                        }
                    }
                }).show();
            }

            @Override
            public void arrive(int position) {
                //到达确认
                if (AMapDistanceMeasureUtils.getDistance(mLng, mLat, mList.get(position).getRlon(),
                        mList.get(position).getRlat()) > 1000) {
                    ToastUtil.showToast(MainActivity.this, "请先到达指定位置");
                    return;
                }
                // In dialog type 1, onCommit saves both phone numbers and reports arrival. onCall
                // saves only the receive phone and asks for the call permission.
                new CallDialog(MainActivity.this, 1, new CallDialog.MyCallBack() {
                    @Override
                    public void onCommit() {
                        receivePhone = mList.get(position).getReceivePhone();
                        sendPhone = mList.get(position).getSendPhone();
                        getPresenter().reach(mList.get(position).getOrderId());
                    }

                    @Override
                    public void onCall() {
                        receivePhone = mList.get(position).getReceivePhone();
                        // Request code 1000 makes passPermissons dial receivePhone.
                        PermissionsUtils.getInstance().chekCallPhonePermissions(MainActivity.this, 1000,
                                permissionsResult);
                    }
                }).show();
            }

            @Override
            public void grabOrder(int position) {
                //TODO 抢单

            }

            @Override
            public void finish(int position) {
                //完成配送确认
                if (AMapDistanceMeasureUtils.getDistance(mLng, mLat, mList.get(position).getSlon(),
                        mList.get(position).getSlat()) > 1000) {
                    ToastUtil.showToast(MainActivity.this, "请先到达指定位置");
                    return;
                }
                new CallDialog(MainActivity.this, 2, new CallDialog.MyCallBack() {
                    @Override
                    public void onCommit() {
                        // Confirmation needs a second step: input dialog type 1 must match
                        // getSendCode before success is sent.
                        new InputCodeDialog(MainActivity.this, 1, new InputCodeDialog.MyCallBack() {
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
                        // Request code 2000 makes passPermissons dial sendPhone.
                        PermissionsUtils.getInstance().chekCallPhonePermissions(MainActivity.this, 2000,
                                permissionsResult);
                    }
                }).show();
            }

            @Override
            public void details(int position) {
                //配送详情
                Bundle bundle = new Bundle();
                // OrderDetailsActivity reads the order id under "key_id".
                bundle.putString("key_id", mList.get(position).getOrderId());
                UIManager.turnToAct(MainActivity.this, OrderDetailsActivity.class, bundle);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lvOrder.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lvOrder.setAdapter(mAdapter);
        lvOrder.setItemAnimator(new DefaultItemAnimator());
    }

    public void refreshLocation() {
        // Each tap builds a new single-shot locator and keeps it in refreshUtils so that onDestroy
        // can destroy it.
        refreshUtils = new AMapLocationUtils(this);
        refreshUtils.setNeedAddress(true); //设置为true 表示需要地址信息
        refreshUtils.setRefreshLocationListener(new AMapLocationUtils.OnLocationListener() {
            @Override
            public void onLocationSucc(double lng, double lat) {
                //代表定位到了经纬度信息
                // 打印位置信息
                LogUtils.d("定位成功：lng=" + lng + ",lat=" + lat + ",地址：" + refreshUtils.getAddress());
                // Only positive coordinates are stored. A failed fix may report 0.0, and that
                // would otherwise overwrite the saved position.
                if (lng > 0 && lat > 0) {
                    mLng = lng;
                    mLat = lat;
                    SharedPrefHelper.getInstance().setLng(lng + "");
                    SharedPrefHelper.getInstance().setLat(lat + "");
                    SharedPrefHelper.getInstance().setAddress(refreshUtils.getAddress());
                    tvAddress.setText(refreshUtils.getAddress());
                }
            }

            @Override
            public void onLocationFailure() {
                //定位失败 *经纬度可能为0.0
                tvAddress.setText("定位失败");
            }
        });

        // A single fix, unlike the continuous locator started by location().
        refreshUtils.startSingleLocation();// 调用单次定位
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rtOrder:
                //实时抢单
                if (mRobbery == 1) {
                    return;
                } else if (mRobbery == 2) {
                    updateRobbery(3);
                } else if (mRobbery == 3) {
                    updateRobbery(2);
                }
                break;

            case R.id.ll_appointOrder:
                //预约抢单
                if (mRobbery == 1) {
                    updateRobbery(3);
                } else if (mRobbery == 2) {
                } else if (mRobbery == 3) {
                    updateRobbery(1);
                }
                break;

            case R.id.tv_waitOrder:
                //待接订单
                if (orderStatus == 1) {
                    if (maxMoney < 300) {
                        ContentDialog contentDialog = new ContentDialog(this, "账号余额大于300元方可接单，是否前往充值?", new ContentDialog.MyCallBack() {
                            @Override
                            public void onCommit() {
                                UIManager.turnToAct(MainActivity.this, RechargeActivity.class);
                            }
                        });
                        contentDialog.show();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("robbery", mRobbery);
                    UIManager.turnToAct(this, WaitOrderActivity.class, bundle);
                } else {
                    showToast("当前已停止接单");
                }
                break;

            case R.id.tv_heatMap:
                //热力图
                Bundle bundle = new Bundle();
                bundle.putInt("robbery", mRobbery);
                // Both coordinates must be positive, so the heat map waits for a first fix or a
                // saved position.
                if (mLat > 0 && mLng > 0) {
                    bundle.putDouble("lng", mLng);
                    bundle.putDouble("lat", mLat);
                    UIManager.turnToAct(this, HeatMapActivity.class, bundle);
                } else {
                    showToast("定位中...");
                }
                break;

            case R.id.tv_vehicle:
                // 车辆状态
                UIManager.turnToAct(this, VehicleActivity.class);
                break;

            case R.id.tv_refreshAddress:
                tvAddress.setText("定位中...");
                refreshLocation();
                break;

            case R.id.ll_refreshOrder:
                //刷新订单
                llRefreshOrder.setClickable(false);
                refresh();
                request();
                break;

            case R.id.tv_order:
                //接单状态更新 OrderStatus 配送员的接单状态 1-正在接单 2-已停止接单
                if (orderStatus == 1) {
                    getPresenter().updateOrders(SharedPrefHelper.getInstance().getDeliverId(), 2);
                } else {
                    getPresenter().updateOrders(SharedPrefHelper.getInstance().getDeliverId(), 1);
                }
                break;
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        tvRefresh.setText("刷新中");
        // Spins the icon around its own centre, one full turn per 1000 ms. A repeat count of -1
        // makes it run until cancelled, and the linear interpolator keeps the speed even.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivRefresh.startAnimation(rotateAnimation);
    }

    /**
     * 到达
     */
    @Override
    public void reach() {
        // Reloads the list through the bus: code 125 is handled in onEventMainThread by calling
        // request().
        EventBus.getDefault().post(new MessageEvent<>(125));
    }

    public void stopRefresh() {
        tvRefresh.setText("刷新");
        // The null check is needed because setData from the first request calls stopRefresh before
        // refresh() has ever created the animation.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        llRefreshOrder.setClickable(true);
    }

    public void updateRobbery(int robbery) {
        getPresenter().updateRobbery(SharedPrefHelper.getInstance().getDeliverId(), robbery);
    }

    /**
     * 请求错误、异常调用
     */
    @Override
    public void onPostFail(String msg) {
        // Stops the spinner and makes the refresh button clickable again, so a failed refresh does
        // not leave the button locked.
        super.onPostFail(msg);
        dismissProgressDialog();
        stopRefresh();
    }

    @Override
    public void setData(int completeOrderNum, double todayIncome, List<OrderBean> list) {
        dismissProgressDialog();
        tvCompleteOrderNum.setText(completeOrderNum + "");
        tvTodayIncome.setText(todayIncome + "");
        // The list is cleared and refilled in place because the adapter holds this same list
        // object. A null or empty result just shows an empty list.
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();

        // The spinner stops only after MConstants.DELAYED_TIME, so a fast response still shows it
        // briefly before it resets.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        }, MConstants.DELAYED_TIME);
    }

    @Override
    public void extraction() {
        request();
    }

    @Override
    public void success() {
        request();
    }

    @Override
    public void setInfoData(int orderStatus, int robbery, String moneyStr) {
        dismissProgressDialog();
        // An empty money string keeps the previous maxMoney instead of resetting it.
        if (!TextUtils.isEmpty(moneyStr)) {
            maxMoney = Double.parseDouble(moneyStr);
        }
        this.orderStatus = orderStatus;
        // Status 1 shows the stop-taking-orders button; any other value shows the start button.
        if (this.orderStatus == 1) {
            tvOrder.setText("停止\n接单");
            tvOrder.setBackgroundResource(R.mipmap.ic_stop_orders);
        } else {
            tvOrder.setText("开始\n接单");
            tvOrder.setBackgroundResource(R.mipmap.ic_start_orders);
        }
        // The button is shown only once the real status is known, so that a tap sends the correct
        // opposite status.
        tvOrder.setVisibility(View.VISIBLE);

        mRobbery = robbery;
        // For example, robbery 3 checks both boxes, 1 checks only real-time and 2 checks only
        // appointment.
        if (mRobbery == 1 || mRobbery == 3) {
            cbRtOrder.setChecked(true);
        } else {
            cbRtOrder.setChecked(false);
        }
        if (mRobbery == 2 || mRobbery == 3) {
            cbAppointOrder.setChecked(true);
        } else {
            cbAppointOrder.setChecked(false);
        }
    }

    @Override
    public void setUpdateRobbery(int robbery) {
        // Applies the confirmed mode with the same mapping as setInfoData, so the next click in
        // onClick starts from the server's value.
        mRobbery = robbery;
        if (mRobbery == 1 || mRobbery == 3) {
            cbRtOrder.setChecked(true);
        } else {
            cbRtOrder.setChecked(false);
        }
        if (mRobbery == 2 || mRobbery == 3) {
            cbAppointOrder.setChecked(true);
        } else {
            cbAppointOrder.setChecked(false);
        }
    }

    @Override
    public void setUpdateOrders(int orderStatus) {
        this.orderStatus = orderStatus;
        if (this.orderStatus == 1) {
            tvOrder.setText("停止\n接单");
            tvOrder.setBackgroundResource(R.mipmap.ic_stop_orders);
            // Besides redrawing the button, a status change is announced by speech.
            BaiduInitConfig.getInstance(this).speak("开始接单了");
        } else {
            tvOrder.setText("开始\n接单");
            tvOrder.setBackgroundResource(R.mipmap.ic_start_orders);
            BaiduInitConfig.getInstance(this).speak("停止接单了");
        }
    }

    /**
     * 获取APP版本成功
     */
    @Override
    public void setVersion(VersionBean bean) {
        if (bean != null) {
            // The download link is saved before checkUpdate(false) runs for the version info the
            // server returned.
            SharedPrefHelper.getInstance().seAppURL(bean.getVersionUrl());
            UpdateManager updateManager = new UpdateManager(this, bean.getVersionCode(), bean.getVersionName(), bean.getCreateTime(),
                    bean.getVersionContent(), bean.getVersionUrl(), bean.getIsUpdate());
            updateManager.checkUpdate(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so leaving the screen goes through the two-press
        // exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击退出函数
     */
    public void exitBy2Click() {
        Timer timer = null;
        // The first press sets isExit and schedules a reset after 2000 ms. A second press inside
        // that window calls appExit.
        if (!isExit) {
            isExit = true;
            showToast("再次点击将退出应用");
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            AppManager.getAppManager().appExit(this);
        }
    }

    /**
     * Message 1001 carries the alias string in obj. It is used both for the first registration and
     * for the delayed retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    LogUtils.d("Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    LogUtils.d("Unhandled msg - " + msg.what);
            }
        }
    };

    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons(int requestCode) {
            // The CALL_PHONE permission is checked again before dialling. Without it the method
            // returns silently.
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The request code picks which saved number to call: 1000 from arrive's onCall, 2000
            // from finish's onCall.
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

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 saves the alias only while a login password is stored, and otherwise saves an
            // empty alias. Code 6002 posts message 1001 again after 60 seconds. Any other code is
            // only logged.
            switch (code) {
                case 0:
                    LogUtils.d("==============设置别名成功");
                    if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getLoginPwd())) {
                        SharedPrefHelper.getInstance().setAlias(alias);
                    } else {
                        SharedPrefHelper.getInstance().setAlias("");
                    }
                    break;
                case 6002:
                    LogUtils.d("==============设置别名失败，60s之后再设置");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1001, alias), 1000 * 60);
                     break;
                default:
                    LogUtils.d("错误码：" + code);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Codes: 125 reloads today's orders, 127 reloads the courier info, and 130 brings a
        // location fix.
        switch (event.getCode()) {
            case 125:
                //获取列表刷新
                request();
                break;
            case 127:
                //更新配送员信息
                getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
                break;

            case 130:
                // GPS返回的位置信息
                mLng = event.getLng();
                mLat = event.getLat();
                tvAddress.setText(event.getAddress());
                // Each fix is also sent to the presenter as a trajectory point for the courier.
                getPresenter().trajectory(SharedPrefHelper.getInstance().getDeliverNum(), mLat, mLng);
                break;
        }
    }

    public void location() {
        locationUtils = new AMapLocationUtils(this);
        locationUtils.setNeedAddress(true); //设置为true 表示需要地址信息
        // This callback saves the fix and posts event 130 instead of writing the fields itself, so
        // screen updates and trajectory uploads run in onEventMainThread on the main thread.
        // Unlike refreshLocation, it does not filter out zero coordinates.
        locationUtils.setRefreshLocationListener(new AMapLocationUtils.OnLocationListener() {
            @Override
            public void onLocationSucc(double lng, double lat) {
                //代表定位到了经纬度信息
                // 打印位置信息
                LogUtils.d("定位成功：lng=" + lng + ",lat=" + lat + ",地址：" + locationUtils.getAddress());
                SharedPrefHelper.getInstance().setLng(lng + "");
                SharedPrefHelper.getInstance().setLat(lat + "");
                SharedPrefHelper.getInstance().setAddress(locationUtils.getAddress());

                //放回结果
                EventBus.getDefault().post(new MessageEvent<>(130, lat, lng,
                        locationUtils.getAddress()));
            }

            @Override
            public void onLocationFailure() {
                //定位失败 *经纬度可能为0.0
            }
        });

        // Continuous mode keeps sending fixes until onDestroy calls destroy.
        locationUtils.startContinuousLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both locators are released, and the activity is unregistered from the bus, so no fix or
        // event reaches a destroyed activity.
        if (locationUtils != null) {
            locationUtils.destroy();
        }
        if (refreshUtils != null) {
            refreshUtils.destroy();
        }
        // 注销
        EventBus.getDefault().unregister(this);
    }
}
