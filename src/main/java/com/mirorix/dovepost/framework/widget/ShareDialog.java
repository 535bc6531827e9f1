/*
 * Shows a share sheet with five platform rows (WeChat chat, WeChat Moments, QQ, QZone, Sina Weibo)
 * and sends the same promotional content to whichever row is tapped. onCreate inflates the layout,
 * resizes and positions the window, and then binds the rows; onClick starts the matching share
 * method and closes the dialog. Each share method builds its parameters from the shared static
 * fields, gets the platform from ShareSDK and registers this dialog as its listener. Results come
 * back through onComplete, onError and onCancel, which report through toasts on the stored
 * activity.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.ToastUtil;

import java.util.HashMap;

/**
 * 分享弹出框
 */

public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {

    /**
     * The activity the dialog was built on; its window manager gives the display height, and it is
     * the context for result toasts, which can arrive after the dialog has been dismissed.
     */
    private Activity mActivity;

    private LinearLayout llShareWx;
    private LinearLayout llShareMoments;
    private LinearLayout llShareQq;
    private LinearLayout llShareQzone;
    private LinearLayout llShareSina;

    /**
     * These four fields are static, so every instance shares them and reads them at share time;
     * assigning one changes the content of every later share from any dialog.
     */
    public static String mImageUrl = "http://media.example/logo/repair.png";
    public static String mText = "取送货？买东西？找飞鸽快送，更靠谱的同城取送服务提供商。";
    public static String mTitle = "飞鸽快送";
    public static String mUrl = "http://media.example/download/app-repair.apk";

    public ShareDialog(Activity activity) {
        // The dialog_style theme is applied here; the window animation is set separately in
        // onCreate.
        super(activity, R.style.dialog_style);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater lif = this.getLayoutInflater();
        View view = lif.inflate(R.layout.dialog_share, null);
        // Content fills the width and wraps its height, matching the window width and height set
        // below.
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获取Window对象
        Window window = this.getWindow();
        // 设置弹出动画
        window.setWindowAnimations(R.style.dialog_anim);
        // 获取要对Window执行的属性
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // 获取到手机的属性
        params.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 对window设置所有属性
        this.onWindowAttributesChanged(params);
        initViews();
    }

    /**
     * Looks up the five platform rows and routes all their clicks to onClick; it must run after
     * setContentView, or findViewById returns null.
     */
    private void initViews() {
        llShareWx = findViewById(R.id.ll_share_wx);
        llShareWx.setOnClickListener(this);
        llShareMoments = findViewById(R.id.ll_share_moments);
        llShareMoments.setOnClickListener(this);
        llShareQq = findViewById(R.id.ll_share_qq);
        llShareQq.setOnClickListener(this);
        llShareQzone = findViewById(R.id.ll_share_qzone);
        llShareQzone.setOnClickListener(this);
        llShareSina = findViewById(R.id.ll_share_sina);
        llShareSina.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each row starts its share and then closes the dialog; the share carries on, and its
        // result reaches the callbacks below through the activity. Any other view falls to default
        // and is ignored.
        switch (view.getId()) {
            case R.id.ll_share_wx:
                shareToWechat();
                dismiss();
                break;

            case R.id.ll_share_moments:
                shareToWechatMoments();
                dismiss();
                break;

            case R.id.ll_share_qq:
                shareToQQ();
                dismiss();
                break;

            case R.id.ll_share_qzone:
                shareToQZone();
                dismiss();
                break;

            case R.id.ll_share_sina:
                shareToSinaWeibo();
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The toast joins the failure prefix, the action code i, "==" and the exception's
        // toString.
        ToastUtil.showToast(mActivity, "分享失败" + i + "==" + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.showToast(mActivity, "分享已取消");
    }

    // 分享QQ
    public void shareToQQ() {
        // QQ gets a title linked to mUrl through setTitleUrl, while the WeChat shares use setUrl
        // instead.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mTitle);
        sp.setTitleUrl(mUrl); // 标题的超链接
        sp.setText(mText);
        sp.setImageUrl(mImageUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qq.share(sp);
    }

    // 分享QQ空间
    public void shareToQZone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mTitle);
        sp.setTitleUrl(mUrl); // 标题的超链接
        sp.setText(mText);
        sp.setImageUrl(mImageUrl);
        // QZone also takes a fixed site name and a site link, here the same mUrl.
        sp.setSite("示例云平台");
        sp.setSiteUrl(mUrl);

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    /**
     * Weibo receives only the text and the image; no title or link is set.
     */
    public void shareToSinaWeibo() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(mText);
        sp.setImageUrl(mImageUrl);

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weibo.share(sp);
    }

    /**
     * SHARE_WEBPAGE makes this a link share built from the title, text, image and the mUrl page.
     */
    public void shareToWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mTitle);
        sp.setUrl(mUrl); // 标题的超链接
        sp.setText(mText);
        sp.setImageUrl(mImageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wxfriend = ShareSDK.getPlatform(Wechat.NAME);
        wxfriend.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        wxfriend.share(sp);
    }

    /**
     * Same parameters as shareToWechat, sent to WechatMoments instead of a chat.
     */
    public void shareToWechatMoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mTitle);
        sp.setUrl(mUrl); // 标题的超链接
        sp.setText(mText);
        sp.setImageUrl(mImageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        moments.share(sp);
    }

}
