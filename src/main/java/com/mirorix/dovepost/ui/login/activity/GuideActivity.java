/*
 * Shows a full-screen, three-page intro in a ViewPager. Each page inflates the same item layout
 * with a different image. Only the third page shows the button that opens LoginActivity and closes
 * this screen.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.ui.login.LoginActivity;
import com.mirorix.dovepost.ui.login.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {


    private ViewPager viewpager;
    private GuideAdapter baseAdapter;
    private List<View> views;

    /**
     * 界面初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗体无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        initGuide();
    }

    /**=====================================================================
     * 方法名: initGuide()
     * 功能描述: 初始化引导页面
     ======================================================================*/
    private void initGuide() {
        viewpager = findViewById(R.id.viewpager);
        views = new ArrayList<>();
        //1
        View view1 = View.inflate(this, R.layout.item_guide, null);
        ImageView imageView = view1.findViewById(R.id.iv_icon);
        imageView.setImageResource(R.mipmap.ic_guide_1);

        //2
        View view2 = View.inflate(this, R.layout.item_guide, null);
        ImageView imageView2 = view2.findViewById(R.id.iv_icon);
        imageView2.setImageResource(R.mipmap.ic_guide_2);

        //3
        View view3 = View.inflate(this, R.layout.item_guide, null);
        Button btExperience = view3.findViewById(R.id.bt_experience);
        ImageView imageView3 = view3.findViewById(R.id.iv_icon);
        // The button exists in every page's layout, but this page is the only one that makes it
        // visible.
        btExperience.setVisibility(View.VISIBLE);
        imageView3.setImageResource(R.mipmap.ic_guide_3);

        btExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // Finishing removes the guide from the back stack, so Back from login does not
                // return here.
                finish();
            }
        });

        // The order of these adds sets the page order in the pager.
        views.add(view1);
        views.add(view2);
        views.add(view3);
        baseAdapter = new GuideAdapter(views);
        viewpager.setAdapter(baseAdapter);
    }
}
