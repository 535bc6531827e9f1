/*
 * Renders each park item as one text row with its park name, reusing recycled rows through a
 * holder stored in the view tag and alternating the text color by position.
 */
package com.mirorix.dovepost.ui.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;
import com.mirorix.dovepost.ui.login.bean.ParkBean;

public class ParkInfoAdapter extends MyBaseAdapter<ParkBean> {
    public ParkInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; storing the holder as the tag
        // lets later reuse skip the view lookup.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_park_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvPark.setText(getItem(position).getParkName());
        // Even positions get baseColor and odd ones font_comm, so rows 0 and 2 match while row 1
        // differs; both branches set a color because a reused row keeps its old one.
        if (position % 2 == 0) {
            holder.tvPark.setTextColor(getContext().getResources().getColor(R.color.baseColor));
        } else {
            holder.tvPark.setTextColor(getContext().getResources().getColor(R.color.font_comm));
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tvPark;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvPark = rootView.findViewById(R.id.tv_park);
        }

    }
}
