/*
 * Serves as a menu of three message categories. Each row opens MessageListActivity with an int
 * "type" extra that selects the category: 1 for system, 2 for personal and 3 for order messages.
 * The rows are bound in initView after setContentView, and onClick builds a fresh Bundle for every
 * tap.
 */
package com.mirorix.dovepost.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.widget.TitleBarView;

/*
 * 系统消息-个人消息-订单消息
**/
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titlebarView;
    private LinearLayout llSys;
    private LinearLayout llOrder;
    private LinearLayout llPersonal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
    }

    private void initView() {
        // Views are looked up only after setContentView has run in onCreate; before that,
        // findViewById would not find them in the layout.
        titlebarView = findViewById(R.id.titlebar_view);
        llSys = findViewById(R.id.ll_sys);
        llSys.setOnClickListener(this);
        llOrder = findViewById(R.id.ll_order);
        llOrder.setOnClickListener(this);
        llPersonal = findViewById(R.id.ll_personal);
        llPersonal.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        // The type values must agree with MessageListActivity. It titles 1 as system and 2 as
        // personal, and treats any other value as order messages.
        switch (view.getId()) {
            case R.id.ll_sys:
                bundle = new Bundle();
                bundle.putInt("type",1);
                UIManager.turnToAct(MessageActivity.this, MessageListActivity.class,bundle);
                break;
            case R.id.ll_order:
                bundle = new Bundle();
                bundle.putInt("type",3);
                UIManager.turnToAct(MessageActivity.this, MessageListActivity.class,bundle);
                break;
            case R.id.ll_personal:
                bundle = new Bundle();
                bundle.putInt("type",2);
                UIManager.turnToAct(MessageActivity.this, MessageListActivity.class,bundle);
                break;
        }
    }
}
