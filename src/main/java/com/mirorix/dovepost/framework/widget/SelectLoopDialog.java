/*
 * Shows a single non-looping wheel of strings with cancel and confirm buttons and reports the
 * chosen entry. The wheel listener only records the selected index in mIndex. Confirm reads mIndex
 * back, looks up the string in the same list that was given to the wheel, passes both to
 * OnSelectlListener, and dismisses.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.widget.loopview.LoopView;
import com.mirorix.dovepost.framework.widget.loopview.OnItemSelectedListener;

import java.util.Arrays;
import java.util.List;

public class SelectLoopDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvConfirm;
    private LoopView mLoop;

    private OnSelectlListener mListener;
    private List<String> mList;
    /**
     * Starts at 0 to match setInitPosition(0), so confirming without scrolling reports the first
     * entry.
     */
    private int mIndex = 0;
    private String mTitle;

    public SelectLoopDialog(Activity activity, List<String> list, OnSelectlListener listener) {
        super(activity, R.style.dialog_style);
        this.mActivity = activity;
        mList = list;
        this.mListener = listener;
        setCanceledOnTouchOutside(true);
    }

    public SelectLoopDialog(Activity activity, String title, List<String> list, OnSelectlListener listener) {
        super(activity, R.style.dialog_style);
        this.mActivity = activity;
        mList = list;
        this.mListener = listener;
        this.mTitle = title;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Arrays.asList wraps the array without copying it, so the list has a fixed size and reflects
     * the array's contents.
     */
    public SelectLoopDialog(Activity activity, String[] name, OnSelectlListener listener) {
        super(activity, R.style.dialog_style);
        this.mActivity = activity;
        mList = Arrays.asList(name);
        this.mListener = listener;
        setCanceledOnTouchOutside(true);
    }

    public SelectLoopDialog(Activity activity, String title, String[] name, OnSelectlListener listener) {
        super(activity, R.style.dialog_style);
        this.mActivity = activity;
        mList = Arrays.asList(name);
        this.mListener = listener;
        this.mTitle = title;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_select_loop, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(layoutParams);
        initViews();
    }

    private void initViews() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        mLoop = findViewById(R.id.mLoop);
        mLoop.setNotLoop();
        // Only the index is kept here. The string is looked up again from mList on confirm.
        mLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mIndex = index;
            }
        });
        mLoop.setItems(mList);
        mLoop.setInitPosition(0);

        // Without a title the layout's own title text stays in place.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (mListener != null) {
                    // The index is sent together with its entry, for example index 2 with
                    // mList.get(2).
                    mListener.onSelect(mIndex, mList.get(mIndex));
                }
                dismiss();
                break;
        }
    }

    public interface OnSelectlListener {
        void onSelect(int index, String str);
    }

}
