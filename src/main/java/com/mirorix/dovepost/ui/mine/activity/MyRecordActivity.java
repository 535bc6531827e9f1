/*
 * Hosts a single MyRecordFragment in fl_content of activity_my_record; its only logic is adding
 * that fragment once, on a fresh start.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.os.Bundle;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.ui.mine.fragment.MyRecordFragment;

/**
 * 我的记录：一页 MyRecordFragment。
 */
public class MyRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        // A recreated activity gets its fragment back from the FragmentManager.
        if (savedInstanceState == null) {
            // Without the check, a restored activity would end up with two stacked fragments.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MyRecordFragment()).commit();
        }
    }
}
