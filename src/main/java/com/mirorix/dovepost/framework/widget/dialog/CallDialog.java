/*
 * Shows a full-width prompt with a scripted phone greeting and two actions, call and confirm, and
 * picks its labels and script from the type passed in. A tap on call runs MyCallBack.onCall and a
 * tap on confirm runs onCommit; either one then closes the dialog. Back-press or a tap outside
 * also closes it, and then no callback runs.
 */
package com.mirorix.dovepost.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.DensityUtil;

/**
 * 致电Dialog
 * type 0-致电收件人，1-致电寄件人
 */
public class CallDialog extends Dialog implements View.OnClickListener {
    private View view;
    private MyCallBack callBack;
    private Context context;
    private int type;

    public CallDialog(Context context, int type, MyCallBack callBack) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.type = type;
        this.callBack = callBack;
        view = View.inflate(context, R.layout.dialog_call, null);

        init();
    }

    private TextView tv_title, tv_content, tv_confirm, tv_call;

    private void init() {
        // The width comes from the screen width in pixels, so the dialog spans the whole screen
        // while its height follows the content.
        setContentView(view, new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_call = findViewById(R.id.tv_call);

        tv_confirm.setOnClickListener(this);
        tv_call.setOnClickListener(this);

        // Only type 1 selects the sender texts; any other value, not just 0, falls through to the
        // recipient texts.
        if (type == 1) {
            tv_call.setText("致电寄方");
            tv_confirm.setText("确认到达");
            tv_title.setText("致电寄件方标准话述要求");
            tv_content.setText("您好，我是为您服务的快送专员，很高心为您服务。我已到达，和您确认一下，您是发件人XXX吗？");
        } else {
            tv_call.setText("致电收方");
            tv_confirm.setText("确认完成");
            tv_title.setText("致电收件方标准话述要求");
            tv_content.setText("您好，我是为您服务的快送专员，很高心为您服务。我已到达，和您确认一下，您是收件人XXX吗？");
        }
    }


    /**
     * The callback runs first and the dismiss follows, whatever the callback does. A null callback
     * just closes the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                if (callBack != null)
                    callBack.onCall();
                dismiss();
                break;
            case R.id.tv_confirm:
                if (callBack != null)
                    callBack.onCommit();
                dismiss();
                break;
        }
    }

    /**
     * onCall is for the call button and onCommit for the confirm button; cancelling reports
     * neither.
     */
    public interface MyCallBack {
        void onCall();

        void onCommit();
    }
}
