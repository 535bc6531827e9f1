/*
 * Fills an item_deal_details row for each DealDetailsBean with its title, creation time and
 * amount, recycling rows through a ViewHolder kept in the view's tag.
 */
package com.mirorix.dovepost.ui.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;
import com.mirorix.dovepost.ui.wallet.bean.DealDetailsBean;

/**
 * 资金明细 Adapter：标题、时间和金额。
 */
public class DealDetailsAdapter extends MyBaseAdapter<DealDetailsBean> {

    public DealDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when the list has none to recycle; reused rows skip findViewById
        // because the holder rides on the tag.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_deal_details, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DealDetailsBean bean = getItem(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTime.setText(bean.getCreateTime());
        // money is a String set as text directly, so any sign or currency mark has to be in it
        // already.
        holder.tvMoney.setText(bean.getMoney());
        return view;
    }

    class ViewHolder {
        public View rootView;
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvMoney;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTitle = rootView.findViewById(R.id.tv_title);
            this.tvTime = rootView.findViewById(R.id.tv_time);
            this.tvMoney = rootView.findViewById(R.id.tv_money);
        }
    }
}
