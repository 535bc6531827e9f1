/*
 * Reads the installed app's versionCode from PackageManager, falling back to 0 when its own
 * package cannot be looked up.
 */
package com.mirorix.dovepost.framework.network.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备/应用信息
 */
public class DeviceUtils {

    /**
     * 当前安装的版本号，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
