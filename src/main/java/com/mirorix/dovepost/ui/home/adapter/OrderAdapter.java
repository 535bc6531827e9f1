/*
 * Binds a list of OrderBean rows into item_order views and passes button and row taps to an
 * OnCallbackListener, along with the position the row was bound at. Each bind sets every text
 * field, writing an empty string when the source is empty, because holders are recycled and old
 * text would otherwise stay. The order status picks the status label, its colour and whether
 * tvType shows as a button. For status 3 the detail status then picks which callback that button
 * fires. The list is kept by reference, so getItemCount and each bind read whatever the caller's
 * list holds at that moment.
 */
package com.mirorix.dovepost.ui.home.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.MobSDK;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.NumberUtils;
import com.mirorix.dovepost.ui.home.bean.OrderBean;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    /**
     * Assigned, not copied: a caller that changes this list must notify the adapter before rows
     * redraw with the new contents.
     */
    private List<OrderBean> mList;
    /**
     * Called from every click handler set in onBindViewHolder; each call carries the position
     * captured when that row was bound.
     */
    private OnCallbackListener mListener;

    public OrderAdapter(List<OrderBean> list, OnCallbackListener listener) {
        this.mList = list;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the root's layout params from item_order are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderBean bean = mList.get(position);
        // Both branches set text so that a recycled holder never shows the previous row's order
        // number.
        if (!TextUtils.isEmpty(bean.getOrderNum()))
            holder.tvNum.setText(bean.getOrderNum());
        else
            holder.tvNum.setText("");

        // Type 1 shows a green real-time label; any other value shows the part time followed by a
        // yellow booking label.
        if(bean.getPartTimeType() == 1) {
            holder.tvRobbery.setText("实时单");
            holder.tvRobbery.setTextColor(ContextCompat.getColor(MobSDK.getContext(), R.color.green));
        } else {
            holder.tvRobbery.setTextColor(ContextCompat.getColor(MobSDK.getContext(), R.color.font_yellow));
            holder.tvRobbery.setText(bean.getPartTime() + "  预约单");
        }

        // Builds "¥money/distance/weight公斤" with kilometres above 1000 and metres otherwise. For
        // example, 1500 is divided to 1.5 and passed to keepPrecision with 2 digits before 公里,
        // while exactly 1000 fails the strict test and stays in metres.
        StringBuffer buffer = new StringBuffer();
        buffer.append("¥" + bean.getMoney());
        if (bean.getDistance() > 1000.0) {
            buffer.append("/" + NumberUtils.keepPrecision(bean.getDistance() / 1000.0, 2) + "公里");
        } else {
            buffer.append("/" + bean.getDistance() + "米");
        }
        buffer.append("/" + bean.getWeight() + "公斤");
        holder.tvInfo.setText(buffer.toString());

        if (!TextUtils.isEmpty(bean.getRaddressTitle()))
            holder.tvOrigin.setText(bean.getRaddressTitle());
        else
            holder.tvOrigin.setText("");

        if (!TextUtils.isEmpty(bean.getSaddressTitle()))
            holder.tvTerminus.setText(bean.getSaddressTitle());
        else
            holder.tvTerminus.setText("");

        if (!TextUtils.isEmpty(bean.getCreateTime()))
            holder.tvTimne.setText(bean.getCreateTime());
        else
            holder.tvTimne.setText("");

        // Status 2 offers grabbing and status 3 defers to the detail status; 4, 5 and any other
        // value hide tvType with GONE, which also frees its space in the row.
        if (bean.getOrderStatus() == 2) {
            holder.tvStatus.setText("待抢单");
            holder.tvStatus.setTextColor(MobSDK.getContext().getResources().getColor(R.color.baseColor));
            holder.tvType.setText("抢单");
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setBackgroundResource(R.drawable.bg_frame_solid_blue);
            // A new listener replaces the old one on every bind, so a recycled holder fires for
            // the position bound last.
            holder.tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.grabOrder(position);
                }
            });
        } else if (bean.getOrderStatus() == 3) {
            holder.tvStatus.setText("快送中");
            holder.tvStatus.setTextColor(MobSDK.getContext().getResources().getColor(R.color.orange));

            // The detail status picks the step: 1 reports arrival, 2 reports finishing, 4 reports
            // pickup; any other shows no button.
            if(bean.getDetailStatus() == 1) {
                holder.tvType.setText("已到达");
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setBackgroundResource(R.drawable.bg_frame_solid_orange);
                holder.tvType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.arrive(position);
                    }
                });
            } else if(bean.getDetailStatus() == 2){
                holder.tvType.setText("已完成");
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setBackgroundResource(R.drawable.bg_frame_solid_green);
                holder.tvType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.finish(position);
                    }
                });
            } else if (bean.getDetailStatus() == 4) {
                holder.tvType.setText("已取件");
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setBackgroundResource(R.drawable.bg_frame_solid_orange);
                holder.tvType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.take(position);
                    }
                });
            } else {
                holder.tvType.setText("");
                holder.tvType.setVisibility(View.GONE);
            }
        } else if (bean.getOrderStatus() == 4) {
            holder.tvStatus.setText("已完成");
            holder.tvStatus.setTextColor(MobSDK.getContext().getResources().getColor(R.color.green));
            holder.tvType.setText("");
            holder.tvType.setVisibility(View.GONE);
        } else if (bean.getOrderStatus() == 5) {
            holder.tvStatus.setText("已取消");
            holder.tvStatus.setTextColor(MobSDK.getContext().getResources().getColor(R.color.font_gray));
            holder.tvType.setText("");
            holder.tvType.setVisibility(View.GONE);
        } else {
            // Any status outside 2 to 5 leaves the row with no status text and no button.
            holder.tvStatus.setText("");
            holder.tvType.setText("");
            holder.tvType.setVisibility(View.GONE);
        }

        // The info area opens details for every row, whatever its status.
        holder.llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.details(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds only set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tvNum;
        public TextView tvInfo;
        public TextView tvOrigin;
        public TextView tvTerminus;
        public TextView tvStatus;
        public TextView tvTimne;
        public TextView tvType;
        public TextView tvRobbery;
        public LinearLayout llInfo;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvNum = rootView.findViewById(R.id.tv_num);
            this.tvInfo = rootView.findViewById(R.id.tv_info);
            this.tvOrigin = rootView.findViewById(R.id.tv_origin);
            this.tvTerminus = rootView.findViewById(R.id.tv_terminus);
            this.tvStatus = rootView.findViewById(R.id.tv_status);
            this.tvTimne = rootView.findViewById(R.id.tv_timne);
            this.tvType = rootView.findViewById(R.id.tv_type);
            this.tvRobbery = rootView.findViewById(R.id.tv_robbery);
            this.llInfo = rootView.findViewById(R.id.ll_info);
        }
    }

    /**
     * Every method receives an adapter position; the implementer maps it back to its own copy of
     * the list.
     */
    public interface OnCallbackListener {
        void grabOrder(int position);

        void arrive(int position);
        void finish(int position);
        void take(int position);
        void details(int position);
    }

}
