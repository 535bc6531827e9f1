/*
 * Lists training time slots as rows with a checkbox, a time and an address, and reports taps on a
 * row through the listener. The check state is read from each bean's isCheck flag on every bind,
 * so the adapter keeps no selection of its own. The shown check changes only when the bean flag
 * changes and the row is bound again.
 */
package com.mirorix.dovepost.ui.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;
import com.mirorix.dovepost.framework.utils.DateUtil;
import com.mirorix.dovepost.ui.login.bean.PerformanceTimeBean;

public class PerformanceTimeAdapter extends MyBaseAdapter<PerformanceTimeBean> {

    private OnItemClickListerner listerner;

    public PerformanceTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_performance_time, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PerformanceTimeBean bean = getItem(position);
        // Both states are set explicitly because a reused row may still show the previous item's
        // check.
        if (bean.isCheck()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        // The time goes through DateUtil's hour-minute formatter and gets a training-time label in
        // front; an empty or null time gives blank text.
        if (!TextUtils.isEmpty(bean.getTimes())) {
            holder.tvTime.setText("培训时间：" + DateUtil.formatHHmmDate(bean.getTimes()));
        } else {
            holder.tvTime.setText("");
        }

        // The address is shown as stored after its label; it is blank when empty so a reused row
        // does not keep an old address.
        if (!TextUtils.isEmpty(bean.getAddress())) {
            holder.tvAddress.setText("培训地址：" + bean.getAddress());
        } else {
            holder.tvAddress.setText("");
        }
        // The whole row layout is the tap area; clicks do nothing while no listener is set.
        holder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listerner != null) {
                    listerner.click(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        public CheckBox checkbox;
        public TextView tvTime, tvAddress;
        public LinearLayout llAll;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.checkbox = rootView.findViewById(R.id.checkbox);
            this.tvTime = rootView.findViewById(R.id.tv_time);
            this.tvAddress = rootView.findViewById(R.id.tv_address);
            this.llAll = rootView.findViewById(R.id.ll_all);
        }

    }

    public void setOnItemClickListerner(OnItemClickListerner listerner) {
        this.listerner = listerner;
    }

    public interface OnItemClickListerner {
        void click(int position);
    }
}
