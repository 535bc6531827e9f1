/*
 * Lays out every row at full height so the list can sit inside a scrolling parent, and stops the
 * list from scrolling itself by swallowing drag touches.
 */
package com.mirorix.dovepost.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 描    述：重写ListView 解决ListView 和ScrollView 嵌套问题，使ListView 显示全
 */
public class NoSlidingListView extends ListView {
    public NoSlidingListView(Context context) {
        super(context);
    }

    public NoSlidingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSlidingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        // MAX_VALUE >> 2 keeps the size inside the 30 bits a MeasureSpec has for size. AT_MOST
        // with that huge bound lets ListView measure all rows instead of one screen's worth.
        expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 消费滑动事件，使ListView自身不滚动
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true without calling super keeps every ACTION_MOVE from the list and its
            // children. Down and up events still reach super.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
