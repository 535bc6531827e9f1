/*
 * List adapter that shows each MsgBean's title and content in an item_message row, reusing rows
 * through a ViewHolder kept as the view's tag.
 */
package com.mirorix.dovepost.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MyBaseAdapter;
import com.mirorix.dovepost.ui.login.bean.MsgBean;

/**
 * 消息列表 Adapter：标题和内容。
 */
public class MessageAdapter extends MyBaseAdapter<MsgBean> {

    /**
     * 1 系统消息，2 个人消息，其他 订单消息 (as MessageListActivity passes it).
     */
    private int messageType;

    public MessageAdapter(Context context, int messageType) {
        super(context);
        this.messageType = messageType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder attached only when the list offers no recycled view.
        // Otherwise the cached holder saves the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MsgBean bean = getItem(position);
        // Both texts are set on every call, because a recycled row still shows the previous item's
        // text.
        holder.tvTitle.setText(bean.getMessageTitle());
        holder.tvContent.setText(bean.getMessageContent());
        return convertView;
    }

    class ViewHolder {
        public View rootView;
        public TextView tvTitle;
        public TextView tvContent;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTitle = rootView.findViewById(R.id.tv_title);
            this.tvContent = rootView.findViewById(R.id.tv_content);
        }

    }
}
