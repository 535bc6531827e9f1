/*
 * Shows a full-width dialog that lists ParkBean items through ParkInfoAdapter and passes row taps
 * straight to the caller's AdapterView.OnItemClickListener. onCreate sets the window size,
 * position and animation, and then initViews fills the list from the list given to the
 * constructor.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.ui.login.adapter.ParkInfoAdapter;
import com.mirorix.dovepost.ui.login.bean.ParkBean;

import java.util.List;

public class SelectVehicleDialog extends Dialog {
    private Activity mActivity;

    private ListView lvContent;

    private AdapterView.OnItemClickListener mListener;
    private List<ParkBean> mList;


    public SelectVehicleDialog(Activity activity, List<ParkBean> list, AdapterView.OnItemClickListener listener) {
        super(activity, R.style.dialog_style);
        this.mActivity = activity;
        this.mListener = listener;
        this.mList = list;
        setCanceledOnTouchOutside(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_select_vehicle, null),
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
        lvContent = findViewById(R.id.lv_content);
        // The adapter is built on the activity and given the stored list in full.
        ParkInfoAdapter adapter = new ParkInfoAdapter(mActivity);
        adapter.setItemList(mList);
        lvContent.setAdapter(adapter);
        // The caller's listener is set directly on the ListView, so this class does not dismiss
        // itself after a tap. Closing is left to that listener or to a touch outside.
        lvContent.setOnItemClickListener(mListener);
    }

}
