/*
 * Sends debug messages to Logcat under one shared tag.
 */
package com.mirorix.dovepost.framework.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "dovepost";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
