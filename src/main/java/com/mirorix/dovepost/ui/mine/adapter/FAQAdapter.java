/*
 * Binds a list of FAQBean items to item_faq rows, each showing a question and its answer. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag. Each item's visibility flag
 * decides whether the answer is shown or collapsed.
 */
package com.mirorix.dovepost.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;
import com.mirorix.dovepost.ui.mine.bean.FAQBean;

/**
 * 常用问题 Adapter 
 *
 */
public class FAQAdapter extends MyBaseAdapter<FAQBean> {

    public FAQAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder attached as the tag. Calls for recycled rows read that holder back.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_faq, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FAQBean bean = getItem(position);
        // Both branches are needed because rows are recycled. Without the GONE branch, a row last
        // used for an expanded item would keep its answer visible for a collapsed one.
        if (bean.isVisibility()) {
            holder.tvAnswer.setVisibility(View.VISIBLE);
        } else {
            holder.tvAnswer.setVisibility(View.GONE);
        }
        holder.tvQuestion.setText(bean.getQuestion());
        holder.tvAnswer.setText(bean.getAnswer());
        return convertView;
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    class ViewHolder {
        public View rootView;
        public TextView tvQuestion;
        public TextView tvAnswer;
        public LinearLayout llInfo;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvQuestion = rootView.findViewById(R.id.tv_question);
            this.tvAnswer = rootView.findViewById(R.id.tv_answer);
            this.llInfo = rootView.findViewById(R.id.ll_info);

        }

    }

}
