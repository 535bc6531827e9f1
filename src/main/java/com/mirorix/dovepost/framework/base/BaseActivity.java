/*
 * Base Activity that registers each instance in the shared AppManager stack on create and removes
 * it on destroy. It also offers a toast helper and one loading dialog per page, created on first
 * use and then reused.
 */
package com.mirorix.dovepost.framework.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.ToastUtil;
import com.mirorix.dovepost.framework.widget.LoadingDialog;

/**
 * 所有页面的基类：登记到AppManager，提供toast和加载框
 */
public class BaseActivity extends FragmentActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the Activity is removed and destroyed, so a showing
        // dialog is not left attached to the finishing window.
        dismissProgressDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    public void showProgressDialog(String msg) {
        // The first call builds the dialog with the message. Later calls keep the same dialog and
        // only swap its text, so a page never holds two loading dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg);
        } else {
            loadingDialog.setMessage(msg);
        }
        loadingDialog.show();
    }

    /**
     * 没有显示加载框时调用也没有问题
     */
    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
