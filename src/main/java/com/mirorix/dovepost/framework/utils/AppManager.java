/*
 * Process-wide registry of live Activities. BaseActivity adds each page on create and removes it
 * on destroy. The finishing methods walk a copy of the static stack and finish either every page
 * or every page except one class. reLogin finishes all pages and then opens ReLoginActivity from
 * SoftApplication.appContext, so that field must already be set.
 */
package com.mirorix.dovepost.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mirorix.dovepost.framework.SoftApplication;
import com.mirorix.dovepost.ui.login.activity.ReLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity栈管理：退出应用、重新登录时关闭所有页面
 */
public class AppManager {

    /**
     * The stack is static, so all callers share it. It holds each Activity until removeActivity or
     * finishActivity takes it out.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();

    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Lazy singleton; synchronized so that two threads cannot create two instances.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 页面销毁时移出栈
     */
    public void removeActivity(Activity activity) {
        // Removing an Activity that is not in the stack does nothing.
        activityStack.remove(activity);
    }

    /**
     * 结束指定的Activity并移出栈
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // finish() is skipped for a page that is already finishing, but the page is still
            // taken out of the stack.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束除指定类以外的所有Activity
     */
    public void finishOtherActivity(Class<?> cls) {
        // The loop walks a copy because finishActivity removes from activityStack, and the stack's
        // own iterator would throw ConcurrentModificationException. The class match is exact, so a
        // subclass of cls is finished as well.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    private void finishAllActivity() {
        List<Activity> list = new ArrayList<Activity>(activityStack);
        for (Activity activity : list) {
            finishActivity(activity);
        }
    }

    /**
     * 登录失效：关闭所有页面，打开重新登录提示
     */
    public void reLogin() {
        finishAllActivity();
        Intent intent = new Intent(SoftApplication.appContext, ReLoginActivity.class);
        // NEW_TASK is required because the start comes from the application Context rather than an
        // Activity, and every tracked page has just been finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SoftApplication.appContext.startActivity(intent);
    }

    /**
     * 退出应用
     */
    public void appExit(Context context) {
        finishAllActivity();
    }
}
