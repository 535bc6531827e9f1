/*
 * Launch screen that first checks the base runtime permissions. Once they pass, it routes the user
 * exactly once: to GuideActivity on first run, to LoginActivity when auto-login is off or
 * credentials are missing, and otherwise through a silent login with the saved account and
 * MD5-hashed password. Every route posts its navigation after MConstants.DELAYED_TIME, so the
 * splash stays visible, and then finishes this activity. The silent login opens MainActivity only
 * when the returned user has status "2", label "y" and training "y"; a network failure, non-zero
 * error code or missing user falls back to LoginActivity. Denied permissions show a dialog whose
 * cancel closes this screen.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.contant.MConstants;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.utils.Md5Util;
import com.mirorix.dovepost.framework.utils.PermissionsUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.dialog.PermissionsDialog;
import com.mirorix.dovepost.ui.home.MainActivity;
import com.mirorix.dovepost.ui.login.LoginActivity;
import com.mirorix.dovepost.ui.login.bean.LoginResponse;

public class SplashActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Together with the previous flag, this lets the layout extend under the status bar and
        // past the screen bounds, giving a full-bleed splash.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_splash);
    }

    private boolean isTurning;// 跳转已安排，回到本页时不再重复

    private void turnToAct() {
        // Needed because onStart reruns the permission check each time the screen becomes visible;
        // without this guard, each pass would queue another delayed navigation.
        if (isTurning) {
            return;
        }
        isTurning = true;
        // On first run the flag is cleared inside the delayed task. If the screen is gone before
        // the task fires, the guide shows again on the next launch.
        if (SharedPrefHelper.getInstance().getIsFirst()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPrefHelper.getInstance().setIsFirst(false);
                    UIManager.turnToAct(SplashActivity.this, GuideActivity.class);
                    finish();
                }
            }, MConstants.DELAYED_TIME);
        } else {
            // Auto-login is tried only while this flag is set; ReLoginActivity clears it when a
            // session ends.
            if (SharedPrefHelper.getInstance().getAutoLogin()) {
                autoLogin();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UIManager.turnToAct(SplashActivity.this, LoginActivity.class);
                        finish();
                    }
                }, MConstants.DELAYED_TIME);
            }
        }
    }

    /**
     * 自动登录接口调用
     */
    public void autoLogin() {
        // An empty saved account or an empty saved password skips the network call and goes to
        // LoginActivity after the same delay.
        if (TextUtils.isEmpty(SharedPrefHelper.getInstance().getLoginAccount()) || TextUtils.isEmpty(SharedPrefHelper.getInstance().getLoginPwd())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UIManager.turnToAct(SplashActivity.this, LoginActivity.class);
                    finish();
                }
            }, MConstants.DELAYED_TIME);
            return;
        }
        // The saved password passes through Md5Util.getMD5 before it is sent with the saved
        // account.
        RetrofitUtils.getInstance().login(SharedPrefHelper.getInstance().getLoginAccount(), Md5Util.getMD5(SharedPrefHelper.getInstance().getLoginPwd()))
                .subscribe(new RetrofitCallBack<LoginResponse>() {
                    @Override
                    public void onPostFail(Throwable e) {
                        // The error is only logged, so the user lands on LoginActivity with no
                        // message.
                        LogUtils.d("接口调用异常：" + e.toString());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UIManager.turnToAct(SplashActivity.this, LoginActivity.class);
                                finish();
                            }
                        }, MConstants.DELAYED_TIME);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(LoginResponse loginResponse) {

                        // A null response, a non-zero errCode and a null user each end on
                        // LoginActivity after the delay. Only a fully populated response reaches
                        // the status check.
                        if (loginResponse != null) {
                            if (loginResponse.errCode == 0) {
                                if (loginResponse.getUser() != null) {
                                    // Session values are stored before the status check, so a user
                                    // who is routed back to LoginActivity still leaves the fresh
                                    // token and profile in SharedPrefHelper.
                                    SharedPrefHelper.getInstance().setDeliverId(loginResponse.getUser().getDeliverId());
                                    SharedPrefHelper.getInstance().setDeliverNum(loginResponse.getUser().getDeliverNum());
                                    SharedPrefHelper.getInstance().setToken(loginResponse.getToken());
                                    SharedPrefHelper.getInstance().setStatus(loginResponse.getUser().getStatus());
                                    SharedPrefHelper.getInstance().setTraining(loginResponse.getUser().getTraining());
                                    SharedPrefHelper.getInstance().setLabel(loginResponse.getUser().getLabel());
                                    // Each comparison calls equals on the constant, so a null
                                    // field simply fails the test. For example, status "2", label
                                    // "y", training "n" goes to LoginActivity.
                                    if ("2".equals(loginResponse.getUser().getStatus()) && "y".equals(loginResponse.getUser().getLabel()) && "y".equals(loginResponse.getUser().getTraining())) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                UIManager.turnToAct(SplashActivity.this, MainActivity.class);
                                                finish();
                                            }
                                        }, MConstants.DELAYED_TIME);

                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                UIManager.turnToAct(SplashActivity.this, LoginActivity.class);
                                                finish();
                                            }
                                        }, MConstants.DELAYED_TIME);
                                    }
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            UIManager.turnToAct(SplashActivity.this, LoginActivity.class);
                                            finish();
                                        }
                                    }, MConstants.DELAYED_TIME);
                                }
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        UIManager.turnToAct(SplashActivity.this, LoginActivity.class);
                                        finish();
                                    }
                                }, MConstants.DELAYED_TIME);
                            }
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UIManager.turnToAct(SplashActivity.this, LoginActivity.class);
                                    finish();
                                }
                            }, MConstants.DELAYED_TIME);
                        }

                    }

                });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart rather than once in onCreate, so each return to the screen
        // rechecks permissions. Request code 1000 comes back through onRequestPermissionsResult
        // below.
        PermissionsUtils.getInstance().checkBasePermissions(this, 1000, permissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionsUtils, which reports to permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A granted result leads to turnToAct, whose guard keeps navigation to one pass. A denial
     * shows PermissionsDialog, and its cancel finishes the splash without navigating anywhere.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons(int reqCode) {
            turnToAct();
        }

        @Override
        public void forbitPermissons(String message) {

            new PermissionsDialog(SplashActivity.this, message, new PermissionsDialog.MyCallBack() {
                @Override
                public void onCancel() {
                    finish();
                }
            }).show();
        }

    };

}
