/*
 * List adapter that shows each ManualBean as an icon and a name in an item_manual row, reusing
 * recycled rows through a ViewHolder stored in the view's tag.
 */
package com.mirorix.dovepost.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;
import com.mirorix.dovepost.ui.mine.bean.ManualBean;

/**
 * 快送手册 Adapter：图标和名称。
 *
 */
public class ManualAdapter extends MyBaseAdapter<ManualBean> {

    public ManualAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder attached once; a recycled row brings its holder
        // back from the tag, so findViewById runs only on inflation.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_manual, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ManualBean bean = getItem(position);
        // getIcon is an int passed as an image resource id, so it has to name a drawable resource.
        holder.ivIcon.setImageResource(bean.getIcon());
        holder.tvName.setText(bean.getName());
        return convertView;
    }

    class ViewHolder {
        public View rootView;
        public ImageView ivIcon;
        public TextView tvName;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivIcon = rootView.findViewById(R.id.iv_icon);
            this.tvName = rootView.findViewById(R.id.tv_name);

        }

    }

}
