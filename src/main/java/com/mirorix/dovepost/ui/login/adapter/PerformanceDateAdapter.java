/*
 * Lists performance dates as tappable rows with one highlighted index. The caller sets that index
 * with setSelectItem and gets taps through the listener, which receives only the position. A tap
 * does not move the highlight; it moves only after setSelectItem is called and the rows are bound
 * again.
 */
package com.mirorix.dovepost.ui.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;
import com.mirorix.dovepost.framework.utils.DateUtil;
import com.mirorix.dovepost.ui.login.bean.PerformanceDateBean;

public class PerformanceDateAdapter extends MyBaseAdapter<PerformanceDateBean> {

    private OnItemClickListerner listerner;

    /**
     * Only stores the index; rows already on screen keep their look until getView binds them
     * again.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Starts at 0, so the first row is highlighted before any selection; an index outside the list
     * highlights no row.
     */
    private int selectItem = 0;

    public PerformanceDateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_performance_date, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PerformanceDateBean bean = getItem(position);

        // Both branches set background, underline visibility and text color, since a recycled row
        // may still carry the selected style.
        if (selectItem == position) {
            holder.llAll.setBackgroundResource(R.color.white);
            holder.line.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            holder.llAll.setBackgroundResource(R.color.page_base);
            holder.line.setVisibility(View.GONE);
            holder.tvName.setTextColor(getContext().getResources().getColor(R.color.font_black));
        }
        // An empty or null time shows blank text rather than leaving the recycled row's previous
        // date.
        if (!TextUtils.isEmpty(bean.getTimes())) {
            holder.tvName.setText(DateUtil.formatyyyyMMddDate(bean.getTimes()));
        } else {
            holder.tvName.setText("");
        }
        // A new listener is set on every bind so the captured position matches the row's current
        // index, not the one it had before recycling.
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
        public TextView tvName,line;
        public LinearLayout llAll;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.line=rootView.findViewById(R.id.line);
            this.tvName = rootView.findViewById(R.id.tv_name);
            this.llAll=rootView.findViewById(R.id.ll_all);
        }

    }

    public void setOnItemClickListerner(OnItemClickListerner listerner) {
        this.listerner = listerner;
    }

    public interface OnItemClickListerner {
        void click(int position);
    }
}
