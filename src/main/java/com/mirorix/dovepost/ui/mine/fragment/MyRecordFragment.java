/*
 * Shows a ListView of record rows backed by a RecordAdapter. onCreateView inflates the layout and
 * passes it to initView. initView builds the adapter over a new list, then fills that list with
 * ten entries and refreshes the view.
 */
package com.mirorix.dovepost.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseFragment;
import com.mirorix.dovepost.ui.mine.adapter.RecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyRecordFragment extends BaseFragment {

    private ListView lvContent;

    private RecordAdapter mAdapter;
    private List<String> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        lvContent = view.findViewById(R.id.lv_content);

        // initAdapter must run first, because it creates mList and mAdapter, which setData
        // dereferences.
        initAdapter();
        setData();
    }

    public void initAdapter(){
        mList = new ArrayList<>();
        mAdapter = new RecordAdapter(getActivity());
        mAdapter.setItemList(mList);
        lvContent.setAdapter(mAdapter);
    }

    /**
     * Clears the list before adding ten entries, so calling it again still leaves exactly ten rows
     * rather than appending ten more.
     */
    public void setData(){
        mList.clear();
        for (int i = 0; i < 10; i++) {
            mList.add("");
        }
        mAdapter.notifyDataSetChanged();
        lvContent.setAdapter(mAdapter);
    }

}
