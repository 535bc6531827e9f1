/*
 * Shows a full-width message when a stage of an order is finished, reporting the minutes the stage
 * took, with a single confirm button. It is placed through its window attributes, cannot be
 * cancelled, and closes only after confirm runs MyCallBack.onCommit.
 */
package com.mirorix.dovepost.framework.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirorix.dovepost.R;

/**
 * 订单完成dialog
 */
public class FinishOrderDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private View view;
    private MyCallBack callBack;
    private int type;   //1-完成取件，其他-完成送件
    private int num;

    /**
     * The context is cast to Activity because init needs its WindowManager to read the display
     * height. Passing any other Context throws ClassCastException here.
     */
    public FinishOrderDialog(Context context, int type, int num, MyCallBack callBack) {
        super(context, R.style.dialog_style);
        this.context = (Activity) context;
        this.type = type;
        this.num = num;
        this.callBack = callBack;
        view = View.inflate(context, R.layout.dialog_order_finish, null);

        init();
    }

    private TextView tv_title, tv_confirm;

    private void init() {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(false);

        tv_title = findViewById(R.id.tv_title);
        tv_confirm = findViewById(R.id.tv_confirm);
        //自定义dialog的位置
        Window mWindow = getWindow();
        // The window animation and attributes are set in the constructor, before show(), so the
        // first showing already uses them.
        mWindow.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.x = 0;
        // The y offset is set to the full display height in pixels, so a 1920-pixel display gives
        // y = 1920.
        params.y = context.getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Passes the changed attributes back to the window so the new offset and size take effect.
        onWindowAttributesChanged(params);

        tv_confirm.setOnClickListener(this);

        // Type 1 reports pickup time, and every other value reports delivery time. Either way num
        // is inserted as the minute count, so 12 appears as "12" in the text.
        if (type == 1) {
            tv_title.setText("取件共用时" + num + "分钟，您简直就是草上飞啊！送件计时已开始，请即刻启程送件吧，祝您顺利！");
        } else {
            tv_title.setText("送件共用时" + num + "分钟，您简直就是草上飞啊！订单已完成，请开始下一单吧！祝您生活愉快！");
        }
    }


    @Override
    public void onClick(View view) {
        // Only the confirm button has a listener, and the dialog cannot be cancelled, so this is
        // the only way it closes inside this class.
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (callBack != null)
                    callBack.onCommit();

                dismiss();
                break;
        }
    }

    public interface MyCallBack {
        void onCommit();
    }
}
