/*
 * Shows the invitation reward rules as a fixed block of text set in code; nothing is loaded, and
 * the title bar is only looked up.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.widget.TitleBarView;

public class InvitingRuleActivity extends BaseActivity {
    private TitleBarView titlebarView;
    private TextView tvRule;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_inviting_rule);
        initView();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        tvRule = findViewById(R.id.tv_rule);
        // Each rule is one line that starts with a bullet and ends with a newline. To add a rule,
        // append another line in the same form; the TextView shows them in this order.
        tvRule.setText("● 推荐5位好友领取优惠券,推荐人即得1张5元直减券。\n" +
                "● 好友完成首次下单,推荐人即得1张5元直减券。\n" +
                "● 5元直减券自领取时起1个月内可用。\n" +
                "● 5元直减券最高可得9张。\n" +
                "● 如果被推荐人是飞鸽快送新用户,可领取1张新用户专属优惠券(最高减免17元)。\n" +
                "● 如果被推荐人是飞鸽快送老用户,可领取1张3元直减券。\n" +
                "● 活动日期:2018年6月1日至2018年12月31日。\n" +
                "● 本活动最终解释权归本公司所有。\n");
    }
}
