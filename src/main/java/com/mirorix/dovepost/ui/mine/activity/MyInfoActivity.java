/*
 * Shows and edits the user's profile through an InfoPresenter: avatar, nickname, sex, birthday,
 * address, phone and vehicle park. On start it asks the presenter for the profile by the stored
 * deliver number. The answer arrives in setData, which fills the rows and caches the current
 * values in the m-fields. Each edit path, through a dialog or a child activity, compares the new
 * value with the cached one and calls updataInfo with only that field set. Avatar changes take one
 * step more: the picked image is uploaded first, and uploadsSucc passes the returned URL on.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.GlideUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.CircleImageView;
import com.mirorix.dovepost.framework.widget.LoadingLayout;
import com.mirorix.dovepost.framework.widget.SelectAdressDialog;
import com.mirorix.dovepost.framework.widget.SelectBeforeDateDialog;
import com.mirorix.dovepost.framework.widget.SelectLoopDialog;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.home.activity.VehicleActivity;
import com.mirorix.dovepost.ui.mine.bean.InfoBean;
import com.mirorix.dovepost.ui.mine.presenter.InfoPresenter;
import com.mirorix.dovepost.ui.mine.view.InfoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:我的信息
 */

public class MyInfoActivity extends MvpSimpleActivity<InfoView, InfoPresenter> implements InfoView, View.OnClickListener {
    private TitleBarView titlebarView;
    private CircleImageView ivAvatar;
    private TextView tvNice;
    private LinearLayout llNice;
    private TextView tvSex;
    private LinearLayout llSex;
    private TextView tvBirthday;
    private LinearLayout llBirthday;
    private TextView tvAddress;
    private LinearLayout llAddress;
    private TextView tvPhone;
    private LinearLayout llPhone;
    private TextView tvEquip;
    private LinearLayout llEquip;
    /**
     * Built on the first tap of the avatar row and reused after that, as are the sex and birthday
     * dialogs.
     */
    private SelectLoopDialog avatarDialog;
    private RelativeLayout llAvatar;
    private SelectLoopDialog sexDialog;
    private SelectBeforeDateDialog birthdayDialog;
    private SelectAdressDialog adressDialog;
    private LoadingLayout loading;
    /**
     * The m-fields hold the values from the last setData and serve as the baseline for skipping
     * edits that change nothing. They stay null, or 0 for mSex, until data arrives.
     */
    private String mNicename;
    /**
     * 0 is shown as 男 and any other value as 女. The sex dialog's position is compared with it
     * directly, so the option order there must match these codes.
     */
    private int mSex;
    private String mBirthday;
    private String mAdress;
    private String mParkId;
    private String mAvatar;
    private String mCityId;
    private String mAreaId;
    private String mParkName;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_info);
        initView();
    }

    @Override
    public InfoPresenter createPresenter() {
        return new InfoPresenter();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        ivAvatar = findViewById(R.id.iv_avatar);
        llAvatar = findViewById(R.id.ll_avatar);
        llAvatar.setOnClickListener(this);
        tvNice = findViewById(R.id.tv_nice);
        llNice = findViewById(R.id.ll_nice);
        llNice.setOnClickListener(this);
        tvSex = findViewById(R.id.tv_sex);
        llSex = findViewById(R.id.ll_sex);
        llSex.setOnClickListener(this);
        tvBirthday = findViewById(R.id.tv_birthday);
        llBirthday = findViewById(R.id.ll_birthday);
        llBirthday.setOnClickListener(this);
        tvAddress = findViewById(R.id.tv_address);
        llAddress = findViewById(R.id.ll_address);
        llAddress.setOnClickListener(this);
        tvPhone = findViewById(R.id.tv_phone);
        tvPhone.setOnClickListener(this);
        llPhone = findViewById(R.id.ll_phone);
        llPhone.setOnClickListener(this);
        tvEquip = findViewById(R.id.tv_equip);
        llEquip = findViewById(R.id.ll_equip);
        llEquip.setOnClickListener(this);
        loading=findViewById(R.id.loading);
        // The spinner stays up until setData reports back. A retry sends the same info request
        // again with the stored deliver number.
        loading.showLoading();
        loading.setOnRetryLoadListener(new LoadingLayout.OnRetryLoadListener() {
            @Override
            public void onReLoad() {
                getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
            }
        });
        // Unlike the other dialogs, the address dialog is created up front, so the ll_address case
        // only needs a null check before showing it.
        adressDialog = new SelectAdressDialog(this, new SelectAdressDialog.OnSelectlListener() {
            @Override
            public void onSelect(String cityId, String cityName, String areaId, String areaName) {
                // City and area are joined with no separator, and the result is compared with
                // the stored address. An unchanged choice sends no update.
                String address=cityName+areaName;
                if(!TextUtils.isEmpty(address)&&!address.equals(mAdress)){
                    updataInfo(null, null,
                            null, null, null, address, cityId, areaId,null);
                }
            }
        });
        // This is the initial profile request; its answer comes back through setData.
        getPresenter().info(SharedPrefHelper.getInstance().getDeliverNum());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                if (avatarDialog == null) {
                    avatarDialog = new SelectLoopDialog(this, "修改头像",
                            new String[]{"图片库选择", "摄像头拍摄"}, new SelectLoopDialog.OnSelectlListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            // Position 0 opens the gallery and any other position opens the
                            // camera. Both ask for one compressed image and use request code 188,
                            // which onActivityResult matches.
                            if (position == 0) {
                                PictureSelector.create(MyInfoActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .compress(true)
                                        .forResult(188);
                            } else {
                                PictureSelector.create(MyInfoActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .isCamera(false)
                                        .selectionMode(PictureConfig.SINGLE)
                                        .compress(true)
                                        .forResult(188);
                            }
                        }
                    });
                }
                avatarDialog.show();
                break;
            case R.id.ll_nice: {
                // Passes the displayed nickname to ModifyNameActivity under content, with request
                // code 1000 for the reply.
                String content = tvNice.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                UIManager.turnToActForresult(this, ModifyNameActivity.class, 1000, bundle);
                break;
            }
            case R.id.ll_sex:
                if (sexDialog == null) {
                    sexDialog = new SelectLoopDialog(this, "修改性别",
                            new String[]{"男", "女"}, new SelectLoopDialog.OnSelectlListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            // The position doubles as the sex code: 男 gives 0 and 女 gives 1. An
                            // update is sent only when it differs from mSex; for example, mSex 0
                            // and picking 女 sends "1".
                            if(position!=mSex){
                                updataInfo(null, null,
                                        position + "", null, null, null, null, null,null);
                            }
                        }
                    });
                }
                sexDialog.show();
                break;
            case R.id.ll_birthday:
                if (birthdayDialog == null) {
                    birthdayDialog = new SelectBeforeDateDialog(this, "修改生日", new SelectBeforeDateDialog.OnSelectlListener() {
                        @Override
                        public void onSelect(String year, String month, String day) {
                            // Joins the parts with hyphens exactly as the dialog supplies them.
                            // The no-change check is a plain string comparison with the loaded
                            // birthday, so both must use the same format to match.
                            String birthday=year+"-"+month+"-"+day;
                            if(!birthday.equals(mBirthday)){
                                updataInfo(null, null,
                                        null, birthday, null, null, null, null,null);
                            }
                        }
                    });
                }
                birthdayDialog.show();
                break;
            case R.id.ll_address:
                if(adressDialog!=null){
                    adressDialog.show();
                }
                break;
            case R.id.ll_equip: {
                // Opens VehicleActivity with the current park id and name and key_type 1, under
                // request code 2000. The chosen parkId comes back in the result.
                Bundle bundle=new Bundle();
                bundle.putString("parkId",mParkId);
                bundle.putString("parkName",mParkName);
                bundle.putInt("key_type",1);
                UIManager.turnToActForresult(this, VehicleActivity.class, 2000, bundle);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by request code alone, and each branch needs a non-null intent. A
        // child closed without setResult delivers none, so nothing is sent.
        if (requestCode == 188 && data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null && localMedias.size() > 0) {
                // Only the first selection is used. Its compressed path is uploaded, and the
                // resulting URL arrives later in uploadsSucc.
                String path = localMedias.get(0).getCompressPath();
                getPresenter().uploads(path);
            }
        } else if (requestCode == 1000 && data != null) {
            String content = data.getStringExtra("content");
            // The nickname is sent only when it is non-empty and differs from the loaded one.
            if (!TextUtils.isEmpty(content)&&!content.equals(mNicename)) {
                updataInfo(null, content,
                        null, null, null, null, null, null, null);
            }
        }else if (requestCode == 2000 && data != null) {
            String parkId = data.getStringExtra("parkId");
            // Likewise, the park is updated only when a non-empty id differs from mParkId.
            if (!TextUtils.isEmpty(parkId)&&!parkId.equals(mParkId)) {
                updataInfo(null, null,
                        null, null, null, null, null, null, parkId);
            }
        }
    }

    @Override
    public void setData(InfoBean infoBean, boolean isRefresh) {
        if (infoBean != null) {
            if(isRefresh){
                EventBus.getDefault().post(new MessageEvent<>(126));
            }
            loading.loadComplete();
            if (!TextUtils.isEmpty(infoBean.getAvatar())) {
                GlideUtils.loadLoding(this, infoBean.getAvatar(), ivAvatar, R.mipmap.ic_default_avatar_cricle);
            }
            mNicename=infoBean.getNickname();
            if (!TextUtils.isEmpty(mNicename)) {
                tvNice.setText(mNicename);
            }
            mSex=infoBean.getSex();
            if(mSex==0){
                tvSex.setText("男");
            }else{
                tvSex.setText("女");
            }
            mBirthday=infoBean.getBirthday();
            if(!TextUtils.isEmpty(mBirthday)){
                tvBirthday.setText(mBirthday);
            }
            mAdress=infoBean.getAddress();
            mCityId=infoBean.getCityId();
            mAreaId=infoBean.getAreaId();
            if(!TextUtils.isEmpty(mAdress)){
                tvAddress.setText(mAdress);
            }
            if (!TextUtils.isEmpty(infoBean.getMobile())) {
                tvPhone.setText(infoBean.getMobile());
            }
            mParkId=infoBean.getParkId();
            mParkName=infoBean.getParkName();
            if (!TextUtils.isEmpty(mParkName)) {
                tvEquip.setText(mParkName);
            }
        }else{
            loading.showEmpty();
        }
    }

    @Override
    public void uploadsSucc(List<String> data) {
        // The upload answers with a list of URLs. The first becomes the new avatar through
        // updataInfo, and a null or empty list only shows a toast.
        if (data != null && data.size() > 0) {
            updataInfo(data.get(0), null,
                    null, null, null, null, null, null, null);
        } else {
            showToast("图片返回数据为空");
        }
    }

    /**
     * Takes every editable field, but callers set only the one that changed and pass null for the
     * rest; sex travels as a string. The update is keyed by the stored deliver id, while loading
     * uses the deliver number.
     */
    public void updataInfo(String avatar,String nickname,String sex,
                           String birthday,String phone,String address,
                           String cityId,String areaId,String parkId){
        getPresenter().updateinfo(SharedPrefHelper.getInstance().getDeliverId(),avatar,nickname,sex,
                birthday,phone, address, cityId,areaId,parkId);
    }
}
