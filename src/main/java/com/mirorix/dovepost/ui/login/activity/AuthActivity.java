/*
 * Collects and submits a courier's certification form: city and area, name, ID number, four
 * photos, vehicle and emergency contact. initView reads "key_type" from the extras; when it is 1
 * it requests the earlier submission to prefill the form (authDetail), and it always requests the
 * vehicle list, which setParkList turns into the vehicle dialog. Each photo tile opens a
 * gallery-or-camera chooser under its own request code; onActivityResult uploads the picked file
 * in the matching argument position, and uploadsSucc stores the returned URL in that slot. Submit
 * checks the fields in a fixed order and toasts the first failure. Otherwise the button shows
 * loading until authSucc posts event 124 and finishes, or onPostFail resets it.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.utils.GlideUtils;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.utils.VerifyCheck;
import com.mirorix.dovepost.framework.widget.LoadingButton;
import com.mirorix.dovepost.framework.widget.MyNameEditText;
import com.mirorix.dovepost.framework.widget.SelectAdressDialog;
import com.mirorix.dovepost.framework.widget.SelectLoopDialog;
import com.mirorix.dovepost.framework.widget.SelectVehicleDialog;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.login.bean.ParkBean;
import com.mirorix.dovepost.ui.login.presenter.AuthPresenter;
import com.mirorix.dovepost.ui.login.view.AuthView;
import com.mirorix.dovepost.ui.mine.bean.InfoBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc:快递员认证
 */
public class AuthActivity extends MvpSimpleActivity<AuthView, AuthPresenter> implements AuthView, View.OnClickListener {
    /**
     * 1 means the screen was opened from AuthFailureActivity, which puts key_type 1, so the old
     * submission should be loaded; with no extras it stays 0.
     */
    private int type;
    private TitleBarView titlebarView;
    private TextView tvCity;
    private LinearLayout llCity;
    private MyNameEditText etName;
    private EditText etCardnum;
    private TextView tvTool;
    private LinearLayout llTool;
    private MyNameEditText etContact;
    private EditText tvContactPhone;
    private ImageView ivPic1;
    private ImageView ivPic2;
    private ImageView ivPic3;
    private ImageView ivPic4;
    private LoadingButton bySubmit;
    /**
     * Built once in initView; its callback is the only place outside authDetail that sets the city
     * id, area id and address.
     */
    private SelectAdressDialog addressDialog;

    private String mCityId;// 选中的城市id
    private String mAddress;// 选中的地址
    private String mAreaId;// 选中的区域id

    /**
     * The four codes tie each tile to a slot: 1001 upper body, 1002 hand-held, 1003 ID front, 1004
     * ID back. This follows the argument order used in uploads.
     */
    private int REUQEST_CODE_1 = 1001;// 上半身照
    private int REUQEST_CODE_2 = 1002;
    private int REUQEST_CODE_3 = 1003;
    private int REUQEST_CODE_4 = 1004;

    /**
     * These four hold URLs returned by an upload or by the prefill, not local file paths; submit
     * requires all four to be non-empty.
     */
    private String upperImage;// 上半身照
    private String handImage;// 手持照
    private String frontImage;// 身份证正面
    private String behindImage;// 身份证反面
    private String parkId;// 交通工具id
    private String parkName;// 交通工具名称
    /**
     * Stays null until setParkList receives a non-empty list, so the vehicle row does nothing
     * before then.
     */
    private SelectVehicleDialog toolDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_auth);
        initView();
    }

    /**
     * 创建Presenter
     */
    @Override
    public AuthPresenter createPresenter() {
        return new AuthPresenter();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            type = extras.getInt("key_type");
        }

        titlebarView = findViewById(R.id.titlebar_view);
        tvCity = findViewById(R.id.tv_city);
        llCity = findViewById(R.id.ll_city);
        llCity.setOnClickListener(this);
        etName = findViewById(R.id.et_name);
        etCardnum = findViewById(R.id.et_cardnum);
        tvTool = findViewById(R.id.tv_tool);
        llTool = findViewById(R.id.ll_tool);
        llTool.setOnClickListener(this);
        etContact = findViewById(R.id.et_contact);
        tvContactPhone = findViewById(R.id.tv_contactPhone);
        ivPic1 = findViewById(R.id.iv_pic1);
        ivPic1.setOnClickListener(this);
        ivPic2 = findViewById(R.id.iv_pic2);
        ivPic2.setOnClickListener(this);
        ivPic3 = findViewById(R.id.iv_pic3);
        ivPic3.setOnClickListener(this);
        ivPic4 = findViewById(R.id.iv_pic4);
        ivPic4.setOnClickListener(this);
        bySubmit = findViewById(R.id.by_submit);
        bySubmit.setOnClickListener(this);

        addressDialog = new SelectAdressDialog(this, new SelectAdressDialog.OnSelectlListener() {
            @Override
            public void onSelect(String cityId, String cityName, String areaId, String areaName) {
                mCityId = cityId;
                mAreaId = areaId;
                // City and area names are joined with no separator, e.g. "A" and "B" give "AB",
                // and that string is both shown and submitted as the address.
                mAddress = cityName + areaName;
                tvCity.setText(mAddress);
            }
        });

        // Prefill of the rejected submission; its result arrives in authDetail and may overwrite
        // choices the user has already made.
        if (type == 1) {//认证失败过来
            getPresenter().authDetail(SharedPrefHelper.getInstance().getDeliverNum());
        }

        // Requested whatever the type is, because the vehicle dialog can only be built from this
        // list.
        getPresenter().parkList(SharedPrefHelper.getInstance().getDeliverNum());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_city:
                addressDialog.show();
                break;
            case R.id.ll_tool:
                // Guards against the vehicle list not having loaded, or having come back empty.
                if (toolDialog != null) {
                    toolDialog.show();
                }
                break;
            case R.id.iv_pic1:
                showSelectPic(REUQEST_CODE_1);
                break;
            case R.id.iv_pic2:
                showSelectPic(REUQEST_CODE_2);
                break;
            case R.id.iv_pic3:
                showSelectPic(REUQEST_CODE_3);
                break;
            case R.id.iv_pic4:
                showSelectPic(REUQEST_CODE_4);
                break;
            case R.id.by_submit:
                // The checks run top to bottom and stop at the first failure. The city check looks
                // only at mAddress, not at the ids.
                if (TextUtils.isEmpty(mAddress)) {
                    showToast("请先选择所在城市");
                    return;
                }
                String name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请先输入姓名");
                    return;
                }
                String cardNum = etCardnum.getText().toString();
                if (TextUtils.isEmpty(cardNum)) {
                    showToast("请先输入身份证号码");
                    return;
                }
                // The ID format is checked only after the field is known to be non-empty, so an
                // empty field gets the more specific message.
                if (!VerifyCheck.isIDCardVerify(cardNum)) {
                    showToast("身份证号码输入不正确");
                    return;
                }

                // A photo counts only once its upload has returned a URL, so a picture still
                // uploading fails this check.
                if (TextUtils.isEmpty(upperImage)) {
                    showToast("请先上传上半身照片");
                    return;
                }
                if (TextUtils.isEmpty(handImage)) {
                    showToast("请先上传手持照片");
                    return;
                }
                if (TextUtils.isEmpty(frontImage)) {
                    showToast("请先上传身份证正面照");
                    return;
                }
                if (TextUtils.isEmpty(behindImage)) {
                    showToast("请先上传身份证反面照");
                    return;
                }
                if (TextUtils.isEmpty(parkId)) {
                    showToast("请先选择配送交通工具");
                    return;
                }

                String contactName = etContact.getText().toString();
                if (TextUtils.isEmpty(contactName)) {
                    showToast("请先输入紧急联系人");
                    return;
                }
                String contactPhone = tvContactPhone.getText().toString();
                if (TextUtils.isEmpty(contactPhone)) {
                    showToast("请先输入紧急联系人电话");
                    return;
                }
                // The phone format is checked after the emptiness check, as for the ID number.
                if (!VerifyCheck.isMobilePhoneVerify(contactPhone)) {
                    showToast("紧急联系人电话输入不正确");
                    return;
                }
                // Loading is shown before the request. authSucc or onPostFail must end it,
                // otherwise the button stays in the loading state.
                bySubmit.showLoading("提交中...");
                // Certification uses the deliver id, while the detail and vehicle requests in
                // initView use the delivery number.
                getPresenter().certification(SharedPrefHelper.getInstance().getDeliverId(), mCityId, mAreaId, mAddress, name,
                        cardNum, upperImage, handImage, frontImage, behindImage, parkId, contactName, contactPhone);
                break;
            default:
                break;
        }
    }

    /**
     * 从图库或者相机返回图片调用方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as on a cancelled pick, is skipped. resultCode is not checked, so the
        // intent's presence alone decides whether an upload starts.
        if (requestCode == REUQEST_CODE_1 && data != null) {// 上半身照
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Only the first selection's compressed path is sent. This matches the
                // single-select, compress(true) options set in showSelectPic.
                getPresenter().uploads(selectList.get(0).getCompressPath(), null, null, null);
            }
        } else if (requestCode == REUQEST_CODE_2 && data != null) {// 手持生份证照
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                getPresenter().uploads(null, selectList.get(0).getCompressPath(), null, null);
            }
        } else if (requestCode == REUQEST_CODE_3 && data != null) {// 身份证正面照
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                getPresenter().uploads(null, null, selectList.get(0).getCompressPath(), null);
            }
        } else if (requestCode == REUQEST_CODE_4 && data != null) {// 身份证反面照
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                getPresenter().uploads(null, null, null, selectList.get(0).getCompressPath());
            }
        }
    }

    /**
     * 选择图片弹窗
     */
    public void showSelectPic(final int code) {
        // The same chooser serves all four tiles; the code passed in goes to forResult, so the
        // picked image comes back under that tile's request code.
        new SelectLoopDialog(this, "修改头像", new String[]{"图片库选择", "摄像头拍摄"}, new SelectLoopDialog.OnSelectlListener() {
            @Override
            public void onSelect(int position, String item) {
                // Position 0 opens the gallery; any other position opens the camera.
                if (position == 0) {// 图片库
                    PictureSelector.create(AuthActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)// 单选
                            .compress(true)// 是否压缩
                            .forResult(code);
                } else {// 摄像头
                    PictureSelector.create(AuthActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)// 单选
                            .compress(true)// 是否压缩
                            .forResult(code);
                }
            }
        }).show();
    }

    @Override
    public void authDetail(InfoBean infoBean) {
        // The ids, address, image URLs and vehicle id are assigned even when empty. Empty values
        // are only kept off the screen, so a missing value still fails the submit checks.
        if (infoBean != null) {
            mCityId = infoBean.getCityId();
            mAreaId = infoBean.getAreaId();
            mAddress = infoBean.getAddress();
            if (!TextUtils.isEmpty(mAddress)) {
                tvCity.setText(mAddress);
            }
            if (!TextUtils.isEmpty(infoBean.getUsername())) {
                etName.setText(infoBean.getUsername());
            }
            if (!TextUtils.isEmpty(infoBean.getCardno())) {
                etCardnum.setText(infoBean.getCardno());
            }

            // Loading the returned URL into a tile counts that photo as already uploaded, so the
            // user need not pick it again.
            upperImage = infoBean.getUpperImage();
            if (!TextUtils.isEmpty(upperImage)) {
                GlideUtils.load(AuthActivity.this, upperImage, ivPic1);
            }
            handImage = infoBean.getHandImage();
            if (!TextUtils.isEmpty(handImage)) {
                GlideUtils.load(AuthActivity.this, handImage, ivPic2);
            }
            frontImage = infoBean.getFrontImage();
            if (!TextUtils.isEmpty(frontImage)) {
                GlideUtils.load(AuthActivity.this, frontImage, ivPic3);
            }
            behindImage = infoBean.getBehindImage();
            if (!TextUtils.isEmpty(behindImage)) {
                GlideUtils.load(AuthActivity.this, behindImage, ivPic4);
            }
            // parkId is taken as given, but tvTool changes only for a non-empty name, so the label
            // can keep its layout text while an id is set.
            parkId = infoBean.getParkId();
            parkName = infoBean.getParkName();
            if (!TextUtils.isEmpty(parkName)) {
                tvTool.setText(parkName);
            }
            if (!TextUtils.isEmpty(infoBean.getEmergencyPeople())) {
                etContact.setText(infoBean.getEmergencyPeople());
            }
            if (!TextUtils.isEmpty(infoBean.getEmergencyPhone())) {
                tvContactPhone.setText(infoBean.getEmergencyPhone());
            }

        }

    }

    @Override
    public void authSucc() {
        // showComplete runs the callback after it ends, so event 124 is posted and the screen
        // finished only on the success path.
        bySubmit.showComplete(new LoadingButton.OnCallBack() {
            @Override
            public void callback() {
                EventBus.getDefault().post(new MessageEvent<>(124));
                finish();
            }
        });
    }

    @Override
    public void uploadsSucc(String upperPath, String handPath, String frontPath, String behindPath, List<String> urls) {
        // The slot is the first of upperPath to behindPath that is non-empty, checked in that
        // order. Only the first returned URL is stored and shown.
        if (urls != null && urls.size() > 0) {
            LogUtils.d("======555======" + urls.get(0));
            // Example: a pick under 1003 was uploaded as (null, null, path, null). If those
            // arguments come back here unchanged, only frontPath is non-empty, so frontImage takes
            // urls.get(0) and ivPic3 shows it.
            if (!TextUtils.isEmpty(upperPath)) {
                upperImage = urls.get(0);
                GlideUtils.load(AuthActivity.this, upperImage, ivPic1);
            } else if (!TextUtils.isEmpty(handPath)) {
                handImage = urls.get(0);
                GlideUtils.load(AuthActivity.this, handImage, ivPic2);
            } else if (!TextUtils.isEmpty(frontPath)) {
                frontImage = urls.get(0);
                GlideUtils.load(AuthActivity.this, frontImage, ivPic3);
            } else if (!TextUtils.isEmpty(behindPath)) {
                behindImage = urls.get(0);
                GlideUtils.load(AuthActivity.this, behindImage, ivPic4);
            }
        }
    }

    @Override
    public void setParkList(final List<ParkBean> list) {
        if (list != null && list.size() > 0) {
            // Rebuilt on every non-empty list. The list is final so the item listener can index it
            // by the clicked position.
            toolDialog = new SelectVehicleDialog(this, list, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is closed before the selection is copied into parkId, parkName
                    // and the label.
                    toolDialog.dismiss();
                    parkId = list.get(position).getParkId();
                    parkName = list.get(position).getParkName();
                    tvTool.setText(parkName);
                }
            });
        }
    }

    @Override
    public void onPostFail(String s) {
        super.onPostFail(s);
        // Runs for any failed request, including uploads and detail loads, so it also resets the
        // button when no submit is in progress.
        bySubmit.showComplete();
    }
}
