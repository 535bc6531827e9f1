/*
 * Shows a list of text options in a full-width dialog with an optional title and a cancel button,
 * and forwards a tapped row to a SelectDialogListener before closing. The constructors only store
 * the options, listeners, title and theme. onCreate inflates the layout, sets the window size and
 * animation, and then initViews binds the options to a ListView through the inner DialogAdapter.
 * Tapping a row and tapping cancel both end in dismiss. The cancel path first calls the optional
 * SelectDialogCancelListener.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mirorix.dovepost.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends Dialog implements View.OnClickListener
        , AdapterView.OnItemClickListener {
    private Activity mActivity;
    private List<String> mName;

    private SelectDialogListener mListener;
    private SelectDialogCancelListener mCancelListener;
    private Button mMBtn_Cancel; //取消
    private TextView mTv_Title; //标题
    private String mTitle;

    private int mFirstItemColor; //第一个选项颜色
    private int mOtherItemColor; //其他选项字体颜色
    private boolean mUseCustomColor = false; //控制颜色方案

    /**
     * Without a caller list, the two built-in entries are shown: a camera choice at position 0 and
     * an album choice at position 1.
     */
    public SelectDialog(Activity activity, SelectDialogListener listener) {
        super(activity, R.style.dialog_style);
        this.mActivity = activity;
        mListener = listener;
        mName = new ArrayList<>();
        mName.add("拍照");
        mName.add("从相册选择");
        setCanceledOnTouchOutside(true);
    }

    /**
     * The caller's list is stored as given, so the adapter built in initViews reads that same list
     * object.
     */
    public SelectDialog(Activity activity, List<String> name,
                        SelectDialogListener listener) {
        super(activity, R.style.dialog_style);
        this.mActivity = activity;
        mListener = listener;
        mName = name;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Array entries are copied into a new list, so later writes to the array do not reach the
     * adapter.
     */
    public SelectDialog(Activity activity, String[] name,
                        SelectDialogListener listener) {
        super(activity, R.style.dialog_style);
        this.mActivity = activity;
        mListener = listener;
        mName = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            mName.add(name[i]);
        }
        setCanceledOnTouchOutside(true);
    }

    public SelectDialog(Activity activity, int style, SelectDialogListener listener, List<String> name) {
        super(activity, style);
        this.mActivity = activity;
        this.mListener = listener;
        this.mName = name;
        setCanceledOnTouchOutside(true);
    }

    public SelectDialog(Activity activity, int style, SelectDialogListener listener, List<String> name, String title) {
        super(activity, style);
        this.mActivity = activity;
        this.mListener = listener;
        this.mName = name;
        this.mTitle = title;
        setCanceledOnTouchOutside(true);
    }

    /**
     * This constructor turns off canceling by a touch outside the dialog.
     */
    public SelectDialog(Activity activity, int style, SelectDialogListener listener, SelectDialogCancelListener cancelListener, List<String> name) {
        super(activity, style);
        this.mActivity = activity;
        this.mListener = listener;
        this.mCancelListener = cancelListener;
        this.mName = name;
        setCanceledOnTouchOutside(false);
    }

    public SelectDialog(Activity activity, int style, SelectDialogListener listener, SelectDialogCancelListener cancelListener, List<String> name, String title) {
        super(activity, style);
        this.mActivity = activity;
        this.mListener = listener;
        this.mCancelListener = cancelListener;
        this.mName = name;
        this.mTitle = title;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_select, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Full width, content height, dialog animation and y set to the display height. All of
        // this is applied before initViews looks up the views.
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
        DialogAdapter adapter = new DialogAdapter(mName);
        ListView view = findViewById(R.id.dialog_list);
        view.setOnItemClickListener(this);
        view.setAdapter(adapter);

        mMBtn_Cancel = findViewById(R.id.mBtn_Cancel);
        mTv_Title = findViewById(R.id.mTv_Title);
        // The optional cancel callback runs before dismiss.
        mMBtn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCancelListener != null) {
                    mCancelListener.onCancelClick(view);
                }
                dismiss();
            }
        });

        // An empty or null title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(mTitle) || mTv_Title == null) {
            mTv_Title.setVisibility(View.GONE);
        } else {
            mTv_Title.setVisibility(View.VISIBLE);
            mTv_Title.setText(mTitle);
        }

    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is called before dismiss, with the position in the option list. id equals
        // the position because getItemId returns it.
        mListener.onItemClick(parent, view, position, id);
        dismiss();
    }

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface SelectDialogCancelListener {
        void onCancelClick(View view);
    }


    /**
     * Adapter over the option strings. getView reuses recycled rows and keeps each row's TextView
     * in a Viewholder tag, so findViewById runs once per inflated row.
     */
    private class DialogAdapter extends BaseAdapter {
        private List<String> mStrings;
        private LayoutInflater layoutInflater;
        /**
         * Reassigned in every getView call, so it only holds the holder of the row being bound.
         */
        private Viewholder viewholder;

        public DialogAdapter(List<String> strings) {
            this.mStrings = strings;
            layoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mStrings.size();
        }

        @Override
        public Object getItem(int position) {
            return mStrings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                viewholder = new Viewholder();
                convertView = layoutInflater.inflate(R.layout.dialog_item_select, null);
                viewholder.tvContent = convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) convertView.getTag();
            }

            viewholder.tvContent.setText(mStrings.get(position));
            return convertView;
        }

    }

    public static class Viewholder {
        public TextView tvContent;
    }
}
