/*
 * Displays a fixed list of fifteen interview standards. initView joins them into one string and
 * sets it on the text view, with no presenter or network use.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.widget.TitleBarView;

/**
 * 配送员面试标准
 */
public class InterviewStandardActivity extends BaseActivity {
    private TitleBarView titlebarView;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_standar);
        initView();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        tvContent = findViewById(R.id.tv_content);
        // A newline is appended between items but not after the last one, so the text ends without
        // a blank line.
        StringBuffer content = new StringBuffer();
        content.append("配送员面试标准，要求做到如下几点:");
        content.append("\n");
        content.append("1.着装得体");
        content.append("\n");
        content.append("2.形象大方");
        content.append("\n");
        content.append("3.身体无异味");
        content.append("\n");
        content.append("4.语言表达清晰");
        content.append("\n");
        content.append("5.谈吐大方");
        content.append("\n");
        content.append("6.举止得当");
        content.append("\n");
        content.append("7.表情自然");
        content.append("\n");
        content.append("8.思维清晰、敏捷");
        content.append("\n");
        content.append("9.服务意识强");
        content.append("\n");
        content.append("10.情绪稳定");
        content.append("\n");
        content.append("11.沟通无障碍");
        content.append("\n");
        content.append("12.态度和蔼、亲切");
        content.append("\n");
        content.append("13.聪明灵活");
        content.append("\n");
        content.append("14.身体健康、健全");
        content.append("\n");
        content.append("15.无劣迹");
        // The text is set once when the screen is created and never changes afterwards.
        tvContent.setText(content.toString());
    }
}
