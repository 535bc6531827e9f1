/*
 * Provides a reusable title bar whose look comes from the TitleBarView styleable attributes. The
 * constructor inflates the bar into itself, reads the attributes once, looks up the child views
 * and then applies the attributes, so the views must be found before styling. By default the left
 * area hides the soft keyboard and finishes the host activity. The public setters replace that
 * handler or change the title, right text and images at run time.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;

public class TitleBarView extends RelativeLayout {

    private int bgcolor;
    private String name;
    private int textColor;
    private int leftImage;
    private int leftCircleImage;
    private int rightImage;
    private String rightText;
    private int rightTextColor;

    private View titlebar_view;
    private TextView titlebar_name;
    private RelativeLayout titlebar_left;
    private ImageView titlebar_leftImage;
    private RelativeLayout titlebar_right;
    private ImageView titlebar_rightImage;
    private TextView titlebar_rightText;

    private Context context;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views to the bar, so the
        // findViewById calls in initViews can find them.
        inflate(context, R.layout.titlebar_view, this);
        // Stored for the default left-click handler, which reads it only when clicked.
        this.context = context;

        // 按 R.styleable.TitleBarView 中的属性下标读取
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        // Both colours default to opaque, and resource ids default to 0, meaning unset.
        bgcolor = a.getColor(R.styleable.TitleBarView_bgcolor, 0xff4287ff);
        name = a.getString(R.styleable.TitleBarView_name);
        textColor = a.getColor(R.styleable.TitleBarView_textColor, 0xffffffff);
        leftImage = a.getResourceId(R.styleable.TitleBarView_leftImage, 0);
        leftCircleImage = a.getResourceId(R.styleable.TitleBarView_leftCircleImage, 0);
        rightImage = a.getResourceId(R.styleable.TitleBarView_rightImage, 0);
        rightText = a.getString(R.styleable.TitleBarView_rightText);
        rightTextColor = a.getColor(R.styleable.TitleBarView_rightTextColor, 0xffffffff);

        // Recycle only after the last read; the TypedArray must not be used afterwards.
        a.recycle();
        // initViews must come first, because setTitleStyle writes to the view fields it fills.
        initViews();
        setTitleStyle();
    }

    public void initViews() {
        titlebar_view = findViewById(R.id.titlebar_view);
        titlebar_name = findViewById(R.id.titlebar_name);
        titlebar_left = findViewById(R.id.titlebar_left);
        titlebar_leftImage = findViewById(R.id.titlebar_leftImage);
        titlebar_right = findViewById(R.id.titlebar_right);
        titlebar_rightImage = findViewById(R.id.iv_rightImage);
        titlebar_rightText = findViewById(R.id.titlebar_rightText);

        titlebar_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses this bar's window token, so the keyboard is hidden for the whole window
                // before the screen is finished.
                imm.hideSoftInputFromWindow(TitleBarView.this.getWindowToken(), 0);
                // Only an Activity context is finished; with any other context the click just
                // hides the keyboard.
                if (TitleBarView.this.context instanceof Activity) {
                    ((Activity)TitleBarView.this.context).finish();
                }
            }
        });
    }

    /**
     * A view holds only one click listener, so this replaces the default keyboard-hiding finish
     * instead of adding to it.
     */
    public void setLeftListener(OnClickListener listener) {
        titlebar_left.setOnClickListener(listener);
    }

    public void setRightListener(OnClickListener listener) {
        titlebar_right.setOnClickListener(listener);
    }

    public void setRightOnLongListener(OnLongClickListener listener) {
        titlebar_right.setOnLongClickListener(listener);
    }

    private void setTitleStyle() {
        // 设置背景颜色
        titlebar_view.setBackgroundColor(bgcolor);
        // 设置标题字体颜色
        titlebar_name.setTextColor(textColor);
        // An empty or missing name leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(name)) {
            titlebar_name.setText(name);
        }
        if (leftImage != 0) {
            titlebar_left.setVisibility(View.VISIBLE);
            titlebar_leftImage.setVisibility(View.VISIBLE);
            titlebar_leftImage.setImageResource(leftImage);
            // a screen's own left image goes without the word 返回
            findViewById(R.id.titlebar_leftText).setVisibility(View.GONE);
        }
        // leftCircleImage only makes the left area visible; its resource id is never applied to a
        // view.
        if (leftCircleImage != 0) {
            titlebar_left.setVisibility(View.VISIBLE);
        }
        if (rightImage != 0) {
            titlebar_right.setVisibility(View.VISIBLE);
            titlebar_rightImage.setVisibility(View.VISIBLE);
            titlebar_rightImage.setImageResource(rightImage);
        }
        // Text and right image can both show when both attributes are set; the text takes
        // rightTextColor, white by default.
        if (!TextUtils.isEmpty(rightText)) {
            titlebar_right.setVisibility(View.VISIBLE);
            titlebar_rightText.setVisibility(View.VISIBLE);
            titlebar_rightText.setText(rightText);
            titlebar_rightText.setTextColor(rightTextColor);
        }
    }

    public void setBgcolor(int color) {
        titlebar_view.setBackgroundColor(color);
    }

    /**
     * 设置标题的名字
     */
    public void setTitleName(String name) {
        // Null or empty input is ignored, so this cannot clear the title.
        if (!TextUtils.isEmpty(name)) {
            titlebar_name.setText(name);
        }

    }

    /**
     * 设置标题右边文本信息
     */
    public void setRightText(String rightText) {

        // Unlike the attribute path, no colour is applied here and the right image is left as it
        // is.
        if (!TextUtils.isEmpty(rightText)) {
            titlebar_right.setVisibility(View.VISIBLE);
            titlebar_rightText.setVisibility(View.VISIBLE);
            titlebar_rightText.setText(rightText);
        }
    }

    /**
     * 获得标题栏右边文字
     */
    public String getRightText() {

        // Returns the current text even when the right area is hidden.
        return titlebar_rightText.getText().toString();
    }

    /**
     * 设置左边按钮的图片
     */
    public void setLiftImg(int id) {
        // The left image's own visibility is not changed, so the image shows only if the leftImage
        // attribute or the layout already made it visible.
        titlebar_left.setVisibility(View.VISIBLE);
        titlebar_leftImage.setImageResource(id);
    }

    /**
     * 设置右边按钮的图片
     */
    public void setRightImg(int id) {
        titlebar_right.setVisibility(View.VISIBLE);
        titlebar_rightImage.setImageResource(id);
        titlebar_rightImage.setVisibility(View.VISIBLE);
        // Showing the right image hides any right text, so the two are exclusive after this call.
        titlebar_rightText.setVisibility(View.GONE);
    }

    /**
     * 暴露出ImageView
     */
    public ImageView getImageView() {

        return titlebar_leftImage;
    }

    /**
     * 隐藏右边文字和图片
     */
    public void setRightHidden() {

        // INVISIBLE keeps the area's space in the layout, unlike GONE, and its listeners stay
        // attached.
        titlebar_right.setVisibility(View.INVISIBLE);
    }

}
