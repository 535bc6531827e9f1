/*
 * Settings screen whose rows either open other screens, open the service screen with a phone
 * number, clear caches after confirmation, or log out. initView wires every clickable view to the
 * single onClick and fills in the current cache size and the app version name. Clearing deletes
 * the app-data, WebView and image cache paths, then re-reads the cache size after a delay. Logout
 * clears the stored session values and the push alias, closes the other activities and opens the
 * login screen.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.contant.MConstants;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.DataClearUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.ContentDialog;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.home.activity.ServiceActivity;
import com.mirorix.dovepost.ui.login.LoginActivity;

/**
 * 功能：设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titlebarView;
    private RelativeLayout llAccount;
    private RelativeLayout llManual;
    private RelativeLayout llQuestion;
    private TextView tvPhone1;
    private TextView tvPhone2;
    private TextView tvVersion;
    private RelativeLayout llVersion;
    private TextView tvCache;
    private RelativeLayout llCache;
    private RelativeLayout llAppeal;
    private RelativeLayout llFeekback;
    private RelativeLayout llAboutUs;
    private Button btLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        llAccount = findViewById(R.id.ll_account);
        llAccount.setOnClickListener(this);
        llManual = findViewById(R.id.ll_manual);
        llManual.setOnClickListener(this);
        llQuestion = findViewById(R.id.ll_question);
        llQuestion.setOnClickListener(this);
        tvPhone1 = findViewById(R.id.tv_phone1);
        tvPhone1.setOnClickListener(this);
        tvPhone2 = findViewById(R.id.tv_phone2);
        tvPhone2.setOnClickListener(this);
        tvVersion = findViewById(R.id.tv_version);
        tvVersion.setOnClickListener(this);
        llVersion = findViewById(R.id.ll_version);
        llVersion.setOnClickListener(this);
        tvCache = findViewById(R.id.tv_cache);
        llCache = findViewById(R.id.ll_cache);
        llCache.setOnClickListener(this);
        llAppeal = findViewById(R.id.ll_appeal);
        llAppeal.setOnClickListener(this);
        llFeekback = findViewById(R.id.ll_feekback);
        llFeekback.setOnClickListener(this);
        llAboutUs = findViewById(R.id.ll_aboutUs);
        llAboutUs.setOnClickListener(this);
        btLogout = findViewById(R.id.bt_logout);
        btLogout.setOnClickListener(this);

        // getAllCacheSize can throw; if it does, the label keeps whatever text the layout gave it.
        try {
            tvCache.setText(DataClearUtils.getAllCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getVerName yields an empty string when the package lookup fails, so the label is then
        // blank.
        tvVersion.setText(getVerName(this) + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_account://修改密码
                UIManager.turnToAct(this, UpdataPwdActivity.class);
                break;
            case R.id.ll_manual://操作手册
                UIManager.turnToAct(this, ManualActivity.class);
                break;
            case R.id.ll_question://常见问题
                UIManager.turnToAct(this, FAQActivity.class);
                break;
            case R.id.tv_phone1://客服1
                // The text currently shown in the tapped phone view is passed as the "phone"
                // extra, so the number displayed is the number used.
                Bundle bundle = new Bundle();
                bundle.putString("phone", tvPhone1.getText().toString());
                UIManager.turnToAct(this, ServiceActivity.class, bundle);
                break;
            case R.id.tv_phone2://客服2
                Bundle bundle2 = new Bundle();
                bundle2.putString("phone", tvPhone2.getText().toString());
                UIManager.turnToAct(this, ServiceActivity.class, bundle2);
                break;
            case R.id.ll_cache://清楚缓存
                // Clearing runs only from onCommit, after the user confirms; dismissing the dialog
                // leaves the data untouched.
                new ContentDialog(this, "清除后本地数据将丢失\n确定要清除吗?", new ContentDialog.MyCallBack() {
                    @Override
                    public void onCommit() {
                        doClearCache();
                    }
                }).show();
                break;
            case R.id.ll_appeal://违规申诉
                UIManager.turnToAct(this, PenaltyAppealActtivity.class);
                break;
            case R.id.ll_feekback://反馈中心
                UIManager.turnToAct(this, FeedbackActtivity.class);
                break;
            case R.id.ll_aboutUs://关于我们
                UIManager.turnToAct(this, AboutUsActivity.class);
                break;
            case R.id.bt_logout://退出登录
                // Logout clears the deliver id, deliver number, token and alias, and turns off
                // auto login so the login screen does not sign in again. It then sets an empty
                // JPush alias, finishes every activity except this one, starts LoginActivity, and
                // finishes this one last, so only the login screen remains.
                SharedPrefHelper.getInstance().setDeliverId("");
                SharedPrefHelper.getInstance().setDeliverNum("");
                SharedPrefHelper.getInstance().setToken("");
                SharedPrefHelper.getInstance().setAlias("");
                SharedPrefHelper.getInstance().setAutoLogin(false);
                JPushInterface.setAliasAndTags(getApplicationContext(), "", null, null);
                AppManager.getAppManager().finishOtherActivity(SettingActivity.class);
                UIManager.turnToAct(this, LoginActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    private void doClearCache() {
        // Three paths are cleared in turn: the app's directory under /data/data, its WebView cache
        // subdirectory, and an image cache directory on external storage.
        DataClearUtils.cleanApplicationData(this, "/data/data/"
                + getPackageName());
        // 清除webview缓存
        DataClearUtils.cleanApplicationData(this, "/data/data/"
                + getPackageName() + "/cache/webviewCacheChromium");
        // 清除图片缓存
        DataClearUtils.cleanCustomCache("/mnt/sdcard/android/data/"
                + getPackageName() + "/cache/xBitmapCache");
        // The Handler is bound to the looper of the thread that creates it, here the one running
        // onCommit. The size is re-read only after MConstants.DELAYED_TIME has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 刷新缓存大小
                try {
                    tvCache.setText(DataClearUtils.getAllCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, MConstants.DELAYED_TIME);

    }

    /**
     * Static helper that returns this package's versionName from PackageManager, or an empty
     * string when NameNotFoundException is thrown.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
