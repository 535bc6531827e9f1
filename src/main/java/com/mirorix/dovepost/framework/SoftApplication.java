/*
 * Stores the application Context in a static field and initializes MobSDK when the process starts.
 * Other code, such as AppManager.reLogin, starts Activities from that field.
 */
package com.mirorix.dovepost.framework;

import android.app.Application;
import android.content.Context;

import com.mob.MobSDK;

/**
 * 应用入口：保存全局Context，初始化MobSDK
 */
public class SoftApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        MobSDK.init(this);
    }
}
