/*
 * Decides what to do with version info passed in from outside. It compares the installed version
 * code with the offered one. A forced update starts DownLoadService directly, and an optional one
 * shows an info dialog that leads on to a download dialog. When no update is needed it can toast
 * that the app is current. Every value comes in through the constructor and is only read
 * afterwards.
 */
package com.mirorix.dovepost.framework.network.update;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.widget.VersionDownDialog;
import com.mirorix.dovepost.framework.widget.VersionInfoDialog;

/**
 * 更新管理类。
 */
public class UpdateManager {

    private Activity mContext;
    private String mVersionName;
    private int mVersionCode;
    private String apkUrl;
    private String updataTime;
    //更新内容
    private String updataContent;
    /**
     * A value of 1 means a forced update; any other value shows the optional-update dialog.
     */
    private int isForceUpdate;

    public UpdateManager(Activity context, int versionCode, String versionName, String updataTime, String updataContent, String apkUrl, int isForceUpdate) {

        this.mContext = context;
        this.mVersionCode = versionCode;
        this.mVersionName = versionName;
        this.updataTime = updataTime;
        this.updataContent = updataContent;
        this.apkUrl = apkUrl;
        this.isForceUpdate = isForceUpdate;
    }

    /**
     * 检查是否更新版本
     */
    public void checkUpdate(boolean isToast) {
        // The comparison is strict, so an equal version counts as current; e.g. against a value of
        // 12 from DeviceUtils.getVersionCode, an offered 13 triggers an update and an offered 12
        // does not.
        if (DeviceUtils.getVersionCode(mContext) < mVersionCode) {
            if (isForceUpdate == 1) {
                downLoad();
            } else {
                showNoticeDialog();
            }
        } else {
            if (isToast) {
                Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示更新对话框
     */
    private void showNoticeDialog() {
        new VersionInfoDialog(mContext, mVersionName, updataTime, updataContent, new VersionInfoDialog.MyCallBack() {
            @Override
            public void onCommit() {
                // Confirming the info dialog opens a second dialog holding the APK URL; that
                // dialog handles the download from there.
                new VersionDownDialog(mContext, apkUrl, mVersionName, updataTime).show();
            }
        }).show();
    }

    /***
     * 下载新版本的后台服务
     */
    private void downLoad() {
        LogUtils.d("====apkUrl===111=========" + apkUrl);
        // Forced updates skip all dialogs; the "url" and "versionName" extras are the keys
        // DownLoadService.onStartCommand reads.
        Intent intent = new Intent(mContext, DownLoadService.class);
        intent.putExtra("url", apkUrl);
        intent.putExtra("versionName", mVersionName);
        mContext.startService(intent);
    }
}
