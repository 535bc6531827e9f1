/*
 * Lists CardTypeBean choices, each with an image loaded through GlideUtils and a type name, and
 * shows the iv_select mark only on the row whose position equals currIndex. Taps on a row's ll_all
 * area pass its position to the listener. The adapter never changes currIndex itself, so the click
 * handler has to set it through setCurrIndex, and the mark moves only when getView runs again for
 * the affected rows.
 */
package com.mirorix.dovepost.ui.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;
import com.mirorix.dovepost.framework.utils.GlideUtils;
import com.mirorix.dovepost.ui.wallet.activity.CardTypeActivity;
import com.mirorix.dovepost.ui.wallet.bean.CardTypeBean;

public class BackCardTypeAdapter extends MyBaseAdapter<CardTypeBean> {
    private OnItemClickListerner listerner;
    /**
     * -1 matches no position, so no row is marked until setCurrIndex is given a valid index.
     */
    private int currIndex = -1;
    private CardTypeActivity activity;

    public BackCardTypeAdapter(Context context) {
        super(context);
        // The context must be a CardTypeActivity; any other Context makes this cast throw
        // ClassCastException while the adapter is being built.
        activity = (CardTypeActivity) context;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_wallet_backcard_type,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Visibility is set in both branches because a recycled row may still show the mark from
        // the position it held before.
        if(currIndex == position){
            holder.ivSelect.setVisibility(View.VISIBLE);
        }else{
            holder.ivSelect.setVisibility(View.GONE);
        }
        CardTypeBean bean = getItem(position);
        GlideUtils.load(getContext(), bean.getImage(),holder.ivBack);
        // Cleared when empty so a reused row does not keep another type's name.
        if(!TextUtils.isEmpty(bean.getTypeName())) {
            holder.tvBack.setText(bean.getTypeName());
        }else{
            holder.tvBack.setText("");
        }

        // Rebinding the listener on each call keeps the reported position in step with whichever
        // item a reused row now shows.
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

    public int getCurrIndex() {
        return currIndex;
    }

    /**
     * Only stores the index; rows already on screen keep their old mark until they are bound
     * again.
     */
    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
    }

    class ViewHolder{
        public View rootView;
        public LinearLayout llAll;
        public ImageView ivBack;
        public TextView tvBack;
        public ImageView ivSelect;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivBack = rootView.findViewById(R.id.iv_back);
            this.tvBack = rootView.findViewById(R.id.tv_back);
            this.ivSelect = rootView.findViewById(R.id.iv_select);
            this.llAll = rootView.findViewById(R.id.ll_all);
        }
    }

    public interface OnItemClickListerner{
        void click(int position);
    }
}
