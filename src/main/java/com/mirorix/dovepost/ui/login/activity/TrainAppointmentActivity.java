/*
 * Static information screen listing delivery training content, training rules and on-site
 * requirements. It has two exits: a button that opens PerformanceListActivity with this screen's
 * own intent extras, and an underlined link that opens InterviewStandardActivity. Both exits
 * finish this screen, so back does not return here.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.widget.TitleBarView;

public class TrainAppointmentActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titlebarView;
    private Button btScreening;
    private TextView tvContent;
    private TextView tvStandard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_appointment);
        initView();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        btScreening = findViewById(R.id.bt_screening);
        btScreening.setOnClickListener(this);
        tvContent = findViewById(R.id.tv_content);
        tvStandard = findViewById(R.id.tv_standard);
        tvStandard.setOnClickListener(this);
        // setFlags replaces every paint flag with the underline flag, which clears anti-aliasing;
        // that is why the next line turns it back on.
        tvStandard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvStandard.getPaint().setAntiAlias(true);//抗锯齿

        // Entries are joined with explicit newline separators. The last requirement has none, so
        // no blank line trails the content.
        StringBuilder builder = new StringBuilder();
        builder.append("一.配送培训内容");
        builder.append("\n");
        builder.append("1.配送配送流程");
        builder.append("\n");
        builder.append("2配送接单技巧");
        builder.append("\n");
        builder.append("3.安全培训");
        builder.append("\n");
        builder.append("培训时间为2小时");
        builder.append("\n");
        builder.append("二.培训规范");
        builder.append("\n");
        builder.append("1.请准时到场参加培训，迟到将取消此次培训资格;");
        builder.append("\n");
        builder.append("2.迟到或未到场超过6次，将失去成为配送员机会;");
        builder.append("\n");
        builder.append("3.若临时有事无法到场，可在培训前2小时在APP中进行场次修改或者取消培训。");
        builder.append("\n");

        builder.append("三.到场培训要求");
        builder.append("\n");
        builder.append("1.必须携带本人身份证原件;");
        builder.append("\n");
        builder.append("2.一张两寸白底免冠证件照;");
        builder.append("\n");
        builder.append("3.安装有配送员App的安卓手机;");
        builder.append("\n");
        builder.append("4.携带背包;");
        builder.append("\n");
        builder.append("5.衣着整洁;");
        builder.append("\n");
        builder.append("6.预约成功后我们将对您的资料进行审核，若发现审核信息不一致情况，将导致无法正常培训。");

        tvContent.setText(builder.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_screening:
                // Whatever bundle started this screen, including none, is passed on unchanged, so
                // PerformanceListActivity sees the same keys this screen received.
                UIManager.turnToAct(this, PerformanceListActivity.class, getIntent().getExtras());
                finish();
                break;
            case R.id.tv_standard:
                // No extras are passed on this path, unlike the screening button.
                UIManager.turnToAct(this, InterviewStandardActivity.class);
                finish();
                break;
        }
    }
}
