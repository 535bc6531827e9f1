/*
 * Collects the holder's name, ID number and reserved mobile for a new bank card, plus a card type
 * chosen in CardTypeActivity, and submits them through the presenter. Card type, type name and
 * card number arrive as intent extras. The type and its name can then be replaced by the result
 * CardTypeActivity returns. submit validates the fields and puts the loading button into its busy
 * state only when every check passes. On success, addSucc posts MessageEvent 123 so
 * BackCardActivity reloads its list. On failure, onPostFail restores the button.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.utils.VerifyCheck;
import com.mirorix.dovepost.framework.widget.LoadingButton;
import com.mirorix.dovepost.framework.widget.MyNameEditText;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.wallet.presenter.SaveCardPresenter;
import com.mirorix.dovepost.ui.wallet.view.SaveCardView;

import org.greenrobot.eventbus.EventBus;

public class FillBackCardInfoActivity extends MvpSimpleActivity<SaveCardView,SaveCardPresenter> implements SaveCardView,View.OnClickListener {

    /**
     * Request code used when launching CardTypeActivity. onActivityResult only acts on results
     * that carry it.
     */
    private static int REQUEST_CODE = 1001;
    private String cardType;
    private String typeName;
    private String cardNum;

    private TitleBarView titlebarView;
    private LinearLayout llType;
    private MyNameEditText etName;
    private EditText etNum;
    private EditText etMobile;
    private CheckBox cbAgree;
    private TextView tvAgree;
    private LoadingButton btNext;
    private TextView tvType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_addinfo);
        initView();
    }

    @Override
    public SaveCardPresenter createPresenter() {
        return new SaveCardPresenter();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            cardType = bundle.getString("cardType");
            typeName = bundle.getString("typeName");
            // Read under the key "cardnum". cardNum is never shown on screen and is only passed on
            // to saveCard.
            cardNum = bundle.getString("cardnum");
        }
        titlebarView = findViewById(R.id.titlebar_view);
        tvType = findViewById(R.id.tv_type);
        llType = findViewById(R.id.ll_type);
        llType.setOnClickListener(this);
        etName = findViewById(R.id.et_name);
        etNum = findViewById(R.id.et_num);
        etMobile = findViewById(R.id.et_mobile);
        cbAgree = findViewById(R.id.cb_agree);
        tvAgree = findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(this);
        btNext = findViewById(R.id.bt_next);
        btNext.setOnClickListener(this);
        // The type label is prefilled only when both extras are non-empty. Otherwise the layout's
        // own text remains until a type is picked.
        if (!TextUtils.isEmpty(cardType) && !TextUtils.isEmpty(typeName)){
            tvType.setText(typeName);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                UIManager.turnToActForresult(this, CardTypeActivity.class, REQUEST_CODE);
                break;
            case R.id.bt_next:
                submit();
                break;
            case R.id.tv_agree:
                UIManager.turnToTCPActivity(this,4);
                break;
        }
    }

    /**
     * Checks run in a fixed order: first that name, ID number and mobile are non-empty, then the
     * ID and mobile formats, then the agreement box. The first failure shows a toast and returns.
     * For example, a blank name plus an invalid mobile reports only the missing name.
     */
    private void submit() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            Toast.makeText(this,"请输入真实姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        String idcard = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(idcard)){
            Toast.makeText(this,"请输入证件号",Toast.LENGTH_SHORT).show();
            return;
        }
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)){
            Toast.makeText(this,"请输入预留手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!VerifyCheck.isIDCardVerify(idcard)){
            Toast.makeText(this,"证件号码输入有误",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!VerifyCheck.isMobilePhoneVerify(mobile)){
            Toast.makeText(this,"手机号码输入有误",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cbAgree.isChecked()){
            Toast.makeText(this,"请先阅读《用户协议》",Toast.LENGTH_SHORT).show();
            return;
        }
        // The busy state starts only after every check passes. onPostFail reverts it, and addSucc
        // closes the screen.
        btNext.showLoading("提交中...");
        // cardType and cardNum are sent exactly as held. They are null if neither the extras nor
        // CardTypeActivity supplied them, since submit does not check them.
        getPresenter().saveCard( SharedPrefHelper.getInstance().getDeliverNum(),cardNum, cardType, name, idcard, "1",mobile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. CardTypeActivity sets a result intent only on confirm, and
        // leaving it by back returns null data, which this null check ignores.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null){
                cardType = bundle.getString("cardType");
                typeName = bundle.getString("typeName");
                tvType.setText(typeName);
            }
        }
    }

    @Override
    public void addSucc() {
        showToast("添加银行卡成功");
        // 123 is the code BackCardActivity listens for to reload its card list. The event is
        // posted before finish.
        EventBus.getDefault().post(new MessageEvent(123));
        finish();
    }

    @Override
    public void onPostFail(String error) {
        super.onPostFail(error);
        btNext.showComplete();
    }
}
