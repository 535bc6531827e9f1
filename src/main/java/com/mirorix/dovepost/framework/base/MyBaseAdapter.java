/*
 * Base list adapter that keeps the caller's list by reference instead of copying it. After
 * changing that list, the caller only needs notifyDataSetChanged. Subclasses still supply getView.
 */
package com.mirorix.dovepost.framework.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：保存调用方传入的列表引用，调用方修改列表后notifyDataSetChanged即可
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private Context context;

    private List<T> itemList;

    public MyBaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // With no list set the count is 0, so the ListView never asks getItem for a position.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public T getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }
}
