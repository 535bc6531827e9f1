/*
 * Renders recharge history rows: weekday and month-day from the parsed create time, the amount
 * with a leading plus, a description built around the amount, and an icon chosen by pay type. A
 * month header (tvTime) appears above a row only when that row starts a new month, which is found
 * by comparing its year and month with the previous item's. Every date field is cleared when the
 * time is missing or cannot be parsed, because rows are reused and would otherwise keep stale
 * values.
 */
package com.mirorix.dovepost.ui.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;
import com.mirorix.dovepost.framework.utils.DateUtil;
import com.mirorix.dovepost.ui.wallet.bean.RechargeRecordBean;

public class RechargeRecordAdapter extends MyBaseAdapter<RechargeRecordBean> {

    public RechargeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_payrecord_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RechargeRecordBean bean = getItem(position);
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            // Only a seven-element result is used. Going by the year-month comparison below, index
            // 0 is the year, 1 the month and 2 the day, and index 6 is the weekday numbered 1 for
            // Sunday through 7 for Saturday.
            int[] date = DateUtil.getDate(bean.getCreateTime());
            if (date != null && date.length == 7) {
                // Example: date[6] of 2 selects "周一". A value outside 1 to 7 matches no case and
                // leaves tvWeek as it was.
                switch (date[6]) {
                    case 1:
                        holder.tvWeek.setText("周日");
                        break;
                    case 2:
                        holder.tvWeek.setText("周一");
                        break;
                    case 3:
                        holder.tvWeek.setText("周二");
                        break;
                    case 4:
                        holder.tvWeek.setText("周三");
                        break;
                    case 5:
                        holder.tvWeek.setText("周四");
                        break;
                    case 6:
                        holder.tvWeek.setText("周五");
                        break;
                    case 7:
                        holder.tvWeek.setText("周六");
                        break;
                }
                // Month and day are joined without zero padding, so month 3, day 5 shows "3-5".
                holder.tvDate.setText(date[1] + "-" + date[2]);
                //时间显示
                if (position == 0) {//第一条显示月份
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.tvTime.setText(date[1] + "月");
                } else {//不是第一条则根据比对与上一条的年月信息看是否显示
                    // Only the previous item is checked, so the headers come out right only when
                    // items of the same month sit next to each other. For months 3, 3 and 2 in one
                    // year, rows 0 and 2 show "3月" and "2月" and row 1 shows none.
                    RechargeRecordBean lastBean = getItem(position - 1);
                    String lastTime = lastBean.getCreateTime();
                    int[] lastDate = TextUtils.isEmpty(lastTime) ? null : DateUtil.getDate(lastTime);
                    if (lastDate != null && lastDate.length == 7) {
                        // A different year shows the header even when the month number matches, so
                        // month 3 of two different years gets a header each time.
                        if (date[0] == lastDate[0]) {
                            if (date[1] == lastDate[1]) {
                                holder.tvTime.setVisibility(View.GONE);
                                holder.tvTime.setText("");
                            } else {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(date[1] + "月");
                            }
                        } else {
                            holder.tvTime.setVisibility(View.VISIBLE);
                            holder.tvTime.setText(date[1] + "月");
                        }
                    } else {
                        // If the previous item's time is missing or cannot be parsed, this row
                        // gets no header even when it starts a new month.
                        holder.tvTime.setVisibility(View.GONE);
                        holder.tvTime.setText("");
                    }

                }
            } else {
                // Reached when getDate returns null or an array whose length is not seven.
                holder.tvWeek.setText("");
                holder.tvDate.setText("");
                holder.tvTime.setVisibility(View.GONE);
                holder.tvTime.setText("");
            }
        } else {
            // Reached when the create time is null or empty.
            holder.tvWeek.setText("");
            holder.tvDate.setText("");
            holder.tvTime.setVisibility(View.GONE);
            holder.tvTime.setText("");
        }

        // getMoney is used as is: after a "+" in tvMoney and between fixed words in tvContent.
        holder.tvMoney.setText("+" + bean.getMoney());
        holder.tvContent.setText("充值" + bean.getMoney() + "元");
        // Pay types 1 and 2 each have their own icon; every other value, including 0, gets the
        // bank card icon.
        if (bean.getPayType() == 1) {//微信
            holder.ivType.setImageResource(R.mipmap.ic_pay_wechat);
        } else if (bean.getPayType() == 2) {//支付宝
            holder.ivType.setImageResource(R.mipmap.ic_pay_alipay);
        } else {//银行卡
            holder.ivType.setImageResource(R.mipmap.ic_pay_bankcard);
        }
        return view;
    }

    class ViewHolder{
        public View rootView;
        public TextView tvTime;
        public TextView tvWeek;
        public TextView tvDate;
        public ImageView ivType;
        public TextView tvMoney;
        public TextView tvContent;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTime = rootView.findViewById(R.id.tv_time);
            this.tvWeek = rootView.findViewById(R.id.tv_week);
            this.tvDate = rootView.findViewById(R.id.tv_date);
            this.ivType = rootView.findViewById(R.id.iv_type);
            this.tvMoney = rootView.findViewById(R.id.tv_money);
            this.tvContent = rootView.findViewById(R.id.tv_content);
        }
    }
}
