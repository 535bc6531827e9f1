/*
 * Supplies item_record rows for a list of strings, recycling rows through a ViewHolder stored in
 * each row's tag.
 */
package com.mirorix.dovepost.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;

/**
 * 记录 Adapter 
 *
 */
public class RecordAdapter extends MyBaseAdapter<String> {

    public RecordAdapter(Context context) {
        super(context);
    }

    /**
     * Returns a recycled row or inflates a new one with its holder. The string at position is not
     * written into the holder's views, so each row shows the layout as inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Finds the content, time and info views once for each inflated row.
     */
    class ViewHolder {
        public View rootView;
        public TextView tvContent;
        public TextView tvTime;
        public LinearLayout llInfo;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvContent = rootView.findViewById(R.id.tv_content);
            this.tvTime = rootView.findViewById(R.id.tv_time);
            this.llInfo = rootView.findViewById(R.id.ll_info);

        }

    }

}
