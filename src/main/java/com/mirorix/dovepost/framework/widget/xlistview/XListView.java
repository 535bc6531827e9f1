/*
 * A ListView with a non-selectable header row of pull-to-refresh text and a non-selectable footer
 * row of load-more text. dispatchTouchEvent watches each gesture before the list handles it. A
 * downward pull past refreshDistance, with the list at its top and nothing in progress, starts a
 * refresh. The footer loads the next page when tapped or when scrolling stops with it visible.
 * refreshing and loading block each other and any repeat request until the owner calls stop().
 */
package com.mirorix.dovepost.framework.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.DensityUtil;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 列表顶部有一个刷新提示头（占第0个位置），底部有"加载更多"，点击或滑到底部时加载下一页
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private TextView tvHeader;

    private TextView tvFooter;

    private boolean pullRefreshEnable;

    private boolean pullLoadEnable;

    /**
     * Set by startRefresh and startLoadMore, and cleared only by stop.
     */
    private boolean refreshing;

    private boolean loading;

    private float downY;

    /**
     * 下拉超过这个距离松手才刷新
     */
    private int refreshDistance;

    private IXListViewListener mListener;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        refreshDistance = DensityUtil.dip2px(context, 60);

        LinearLayout header = new LinearLayout(context);
        tvHeader = createTipView(context, "下拉刷新");
        header.addView(tvHeader);
        // Header and footer go in as non-selectable rows, so the header is position 0 and the
        // footer is the last position counted by getCount().
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        tvFooter = createTipView(context, "加载更多");
        tvFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(tvFooter);
        addFooterView(footer, null, false);

        // The list listens to its own scrolls. An outside setOnScrollListener call replaces this
        // listener, and loading at the bottom on scroll then stops.
        super.setOnScrollListener(this);
    }

    private TextView createTipView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(context, 12);
        textView.setPadding(0, padding, 0, padding);
        textView.setTextColor(getResources().getColor(R.color.font_gray));
        textView.setText(text);
        // Both tip rows start hidden. The header appears once a pull begins, and the footer once
        // setPullLoadEnable(true) is called.
        textView.setVisibility(GONE);
        return textView;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            tvHeader.setVisibility(GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Also resets the footer text, in case it was left showing the loading text.
        tvFooter.setText("加载更多");
        tvFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * 数据回来后结束刷新和加载状态
     */
    public void stop() {
        refreshing = false;
        loading = false;
        tvHeader.setVisibility(GONE);
        // Only the text is reset here; the footer keeps whatever visibility setPullLoadEnable gave
        // it.
        tvFooter.setText("加载更多");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the pull distance independent of the list's own
                // scrolling.
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If refreshDistance is 120 px, a 90 px pull shows the pull text and a 150 px pull
                // shows the release text.
                if (canRefresh() && ev.getRawY() - downY > 0) {
                    tvHeader.setVisibility(VISIBLE);
                    tvHeader.setText(ev.getRawY() - downY > refreshDistance ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (canRefresh()) {
                    // A release past refreshDistance starts the refresh, and a shorter pull just
                    // hides the header again. Either way, the event still reaches ListView below.
                    if (ev.getRawY() - downY > refreshDistance) {
                        startRefresh();
                    } else {
                        tvHeader.setVisibility(GONE);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canRefresh() {
        // Requires the header row to be the first visible row, meaning the list is at its top, and
        // no refresh or load to be running.
        return pullRefreshEnable && !refreshing && !loading && getFirstVisiblePosition() == 0;
    }

    private void startRefresh() {
        refreshing = true;
        tvHeader.setText("正在刷新...");
        tvHeader.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignores the request while loading is disabled or while either operation runs, so
        // repeated taps or idle stops at the bottom call onLoadMore only once until stop().
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        tvFooter.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 用户滑动停下时，最后一项（加载更多）露出来就加载下一页
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
