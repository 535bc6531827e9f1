/*
 * Shows the invite-friends screen. Tapping the rule icon opens InvitingRuleActivity, the two share
 * rows send the same web-page card to WeChat chat or WeChat Moments through ShareSDK, and the
 * QR-code row shows a dialog. Both share methods read the title, link, text and image from static
 * fields on ShareDialog. This activity registers itself as the platform listener, so the outcome
 * of either share comes back through onComplete, onError or onCancel and is shown as a toast.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.ToastUtil;
import com.mirorix.dovepost.framework.widget.QRCodeDialog;
import com.mirorix.dovepost.framework.widget.ShareDialog;
import com.mirorix.dovepost.framework.widget.TitleBarView;

import java.util.HashMap;

public class InvitingFriendsActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    private TitleBarView titlebarView;
    private ImageView ivRule;
    private LinearLayout llWechat;
    private LinearLayout llCircle;
    private LinearLayout llQrcode;
    private QRCodeDialog mQRCodeDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_inviting_friends);
        initView();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        ivRule = findViewById(R.id.iv_rule);
        ivRule.setOnClickListener(this);
        llWechat = findViewById(R.id.ll_wechat);
        llWechat.setOnClickListener(this);
        llCircle = findViewById(R.id.ll_circle);
        llCircle.setOnClickListener(this);
        llQrcode = findViewById(R.id.ll_qrcode);
        llQrcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rule:
                UIManager.turnToAct(this, InvitingRuleActivity.class);
                break;
            case R.id.ll_wechat:
                shareToWechat();
                break;
            case R.id.ll_circle:
                shareToWechatMoments();
                break;
            case R.id.ll_qrcode:
                // The QR dialog is built on the first tap and kept, so later taps show the same
                // instance again.
                if (mQRCodeDialog == null) {
                    mQRCodeDialog = new QRCodeDialog(this);
                }
                mQRCodeDialog.show();
                break;
        }
    }

    /**
     * Sends whatever ShareDialog's static fields hold at the moment of the tap. SHARE_WEBPAGE
     * makes the post a link card built from the title, text and image, rather than plain text.
     */
    public void shareToWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(ShareDialog.mTitle);
        sp.setUrl(ShareDialog.mUrl);
        sp.setText(ShareDialog.mText);
        sp.setImageUrl(ShareDialog.mImageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(this);
        weChat.share(sp);
    }

    /**
     * Matches shareToWechat except for the target platform, Moments instead of chat, so any change
     * to the shared content has to be made in both methods.
     */
    public void shareToWechatMoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(ShareDialog.mTitle);
        sp.setUrl(ShareDialog.mUrl);
        sp.setText(ShareDialog.mText);
        sp.setImageUrl(ShareDialog.mImageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
        weChat.setPlatformActionListener(this);
        weChat.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        ToastUtil.showToast(this, "分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The failure toast appends the action code and the throwable's text, so the user sees the
        // raw cause.
        ToastUtil.showToast(this, "分享失败" + action + "==" + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtil.showToast(this, "分享已取消");
    }
}
