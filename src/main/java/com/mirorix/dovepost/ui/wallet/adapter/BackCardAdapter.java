/*
 * Binds each BankCardBean to a card row: a bank icon loaded through GlideUtils, the type name, a
 * fixed card type label, a masked card number drawn in an asset typeface, and a formatted add
 * date. Tapping a row's ll_all area reports that row's position to the listener set through
 * setOnItemClickListerner. formatting does the masking, keeping only the first four and last three
 * characters of the number and spacing them out one by one.
 */
package com.mirorix.dovepost.ui.wallet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;
import com.mirorix.dovepost.framework.utils.DateUtil;
import com.mirorix.dovepost.framework.utils.GlideUtils;
import com.mirorix.dovepost.ui.wallet.bean.BankCardBean;

/**
 * Adapter for the saved bank card list. A row view is inflated only when none is passed in, and
 * its ViewHolder is kept as the view tag for reuse.
 */
public class BackCardAdapter extends MyBaseAdapter<BankCardBean> {
    /**
     * Null until setOnItemClickListerner is called; clicks are dropped while it is null.
     */
    private OnItemClickListerner listerner;
    public BackCardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_wallet_backcard_list,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        BankCardBean bean = getItem(position);
        GlideUtils.load(getContext(),bean.getImage(),holder.icIcon);
        // Empty fields are set to "" rather than skipped because a reused row still holds the
        // previous card's text.
        if(!TextUtils.isEmpty(bean.getTypeName())) {
            holder.tvBack.setText(bean.getTypeName());
        }else{
            holder.tvBack.setText("");
        }
        // Every row gets the same fixed label, whatever the card's type name says.
        holder.tvType.setText("储蓄卡");
        // The typeface is read from the app assets on every bind; createFromAsset throws if
        // HandmadeTypewriter.ttf is not in assets.
        Typeface fontFromAssets = Typeface.createFromAsset(getContext().getAssets(), "HandmadeTypewriter.ttf");
        holder.tvNum.setTypeface(fontFromAssets);
        if(!TextUtils.isEmpty(bean.getCardnum())) {
            holder.tvNum.setText(formatting(bean.getCardnum()));
        }else{
            holder.tvNum.setText("");
        }
        if(!TextUtils.isEmpty(bean.getCreateTime())){
            holder.tvDate.setText("添加日期      "+DateUtil.formatDate(bean.getCreateTime()));
        }else{
            holder.tvDate.setText("");
        }
        // A new listener is set on every bind so that a reused row reports its current position,
        // not the one it had when it was first inflated.
        holder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listerner != null){
                    listerner.click(position);
                }
            }
        });
        return view;
    }

    public void setOnItemClickListerner(OnItemClickListerner listerner){
        this.listerner = listerner;
    }

    public static class AddViewHolder{
        public View rootView;
        public Button btAdd;
        public AddViewHolder(View rootView) {
            this.rootView = rootView;
            this.btAdd = rootView.findViewById(R.id.bt_add);
        }
    }
    public static class ViewHolder{
        public View rootView;
        public LinearLayout llAll;
        public ImageView icIcon;
        public TextView tvBack;
        public TextView tvType;
        public TextView tvNum;
        public TextView tvDate;
        /**
         * Each child is looked up once here so that rebinding a reused row needs no further
         * findViewById calls; an id missing from the layout leaves its field null.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.llAll = rootView.findViewById(R.id.ll_all);
            this.icIcon = rootView.findViewById(R.id.ic_icon);
            this.tvBack = rootView.findViewById(R.id.tv_back);
            this.tvType = rootView.findViewById(R.id.tv_type);
            this.tvNum = rootView.findViewById(R.id.tv_num);
            this.tvDate = rootView.findViewById(R.id.tv_date);
        }
    }

    public String formatting(String cardnum){
        String res = cardnum;
        // Null or empty input comes back as is, and so does anything shorter than seven
        // characters, because the mask needs four leading and three trailing characters that do
        // not overlap.
        if(TextUtils.isEmpty(cardnum)) return res;
        if(cardnum.length() < 7) return res;
        // Example: "6222021234567890123" gives "6 2 2 2 **** **** **** 1 2 3", and the shortest
        // accepted input "1234567" gives "1 2 3 4 **** **** **** 5 6 7". The middle is always
        // three groups of four stars, however many characters were hidden.
        res =cardnum.substring(0,1)+" "+cardnum.substring(1,2)
                +" "+cardnum.substring(2,3)+" "+cardnum.substring(3,4)
                +" **** **** **** "+cardnum.substring(cardnum.length()-3,cardnum.length()-2)
                +" "+cardnum.substring(cardnum.length()-2,cardnum.length()-1)
                +" "+cardnum.substring(cardnum.length()-1);
        return res;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListerner{
        void click(int position);
    }
}
