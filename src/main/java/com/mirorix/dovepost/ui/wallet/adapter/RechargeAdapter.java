/*
 * Shows the recharge amount options as text tiles, one per RechargeMoneyBean, styled by the bean's
 * check flag. A checked bean gets the pressed background and white text, and an unchecked one gets
 * the normal background and font_comm color. Taps on a tile report its position through
 * OnCallback. The adapter never changes check flags itself, so the styling changes only after the
 * handler updates the beans and the tiles are bound again.
 */
package com.mirorix.dovepost.ui.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;
import com.mirorix.dovepost.ui.wallet.bean.RechargeMoneyBean;

public class RechargeAdapter extends MyBaseAdapter<RechargeMoneyBean> {

    public RechargeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null){
            view = View.inflate(getContext(), R.layout.item_recharge,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        RechargeMoneyBean bean = getItem(position);
        holder.tvContent.setText(bean.getMoney());
        // Both branches set background and color because a recycled tile may still carry the other
        // state.
        if(bean.isCheck()){
            holder.tvContent.setBackgroundResource(R.mipmap.ic_recharge_money_press);
            holder.tvContent.setTextColor(getContext().getResources().getColor(R.color.white));
        }else{
            holder.tvContent.setBackgroundResource(R.mipmap.ic_recharge_money_normal);
            holder.tvContent.setTextColor(getContext().getResources().getColor(R.color.font_comm));
        }
        // The listener is on tvContent, not the row root, so only taps on the text tile reach the
        // callback.
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.cb(position);
                }
            }
        });
        return view;
    }

    class ViewHolder{
        public View rootView;
        public TextView tvContent;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvContent = rootView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Null until setOnCallback is called; taps are ignored while it is null.
     */
    private OnCallback callback;

    public void setOnCallback(OnCallback callback){
        this.callback = callback;
    }

    public interface OnCallback{
        void cb(int position);
    }
}
