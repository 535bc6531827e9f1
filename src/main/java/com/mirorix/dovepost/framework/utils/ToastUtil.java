/*
 * Shows short toasts from a string, or from an int converted to its decimal text.
 */
package com.mirorix.dovepost.framework.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示数字（如地图错误码），不是字符串资源id
     */
    public static void showToast(Context context, int code) {
        showToast(context, String.valueOf(code));
    }
}
