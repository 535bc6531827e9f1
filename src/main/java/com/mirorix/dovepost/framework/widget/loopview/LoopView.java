/*
 * Draws a vertical wheel of strings with the selected item on a center band between two lines, and
 * lets the user change it by dragging or tapping. A drag adds finger movement to offset and moves
 * selectedIndex one step each time offset passes a full itemHeight. A release snaps to the nearest
 * item, and a tap moves by the tapped row's distance from center. fixIndex wraps indices when loop
 * is on and clamps them otherwise. The listener is called only from onTouchEvent, and only when
 * the selection at release differs from the one at touch-down.
 */
package com.mirorix.dovepost.framework.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.ui.mine.bean.AreaBean;
import com.mirorix.dovepost.ui.mine.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的滚轮选择控件：显示5项，中间一项为选中项。
 * 上下拖动、快速滑动或点击某一项来选择，松手后停在整项上并回调选中下标；代码设置位置时不回调
 */
public class LoopView extends View {

    /**
     * Number of rows that fit the measured height; the middle one, index 2, is the selected row.
     */
    private static final int VISIBLE_COUNT = 5;

    private List<String> items = new ArrayList<String>();

    private boolean loop = true;

    private int selectedIndex;

    /**
     * 拖动中的偏移，向下为正
     */
    private float offset;

    /**
     * Row height in pixels: 40 dp scaled by display density and truncated to int, so 120 px at
     * density 3.
     */
    private int itemHeight;

    private Paint textPaint;

    private Paint linePaint;

    private int selectedColor;

    private int normalColor;

    private int touchSlop;

    private float lastY;

    private float downY;

    private boolean moved;

    /**
     * Selection at touch-down, compared on release to decide whether to notify the listener.
     */
    private int downIndex;

    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.page_base));
        selectedColor = getResources().getColor(R.color.font_black);
        normalColor = getResources().getColor(R.color.font_gray);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 不循环滚动，停在第一项和最后一项
     */
    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Re-clamps the current selection to the new list and drops any drag offset; the listener
        // is not called.
        setSelected(selectedIndex);
    }

    public void setCityItems(List<CityBean> cityList) {
        List<String> list = new ArrayList<String>();
        for (CityBean bean : cityList) {
            list.add(bean.getCityName());
        }
        setItems(list);
    }

    public void setAreaItems(List<AreaBean> areaList) {
        List<String> list = new ArrayList<String>();
        for (AreaBean bean : areaList) {
            list.add(bean.getAreaName());
        }
        setItems(list);
    }

    public void setInitPosition(int position) {
        setSelected(position);
    }

    public void setCurrentPosition(int position) {
        setSelected(position);
    }

    private void setSelected(int position) {
        int size = items.size();
        // Clamps into 0 to size-1 even when looping, so position 7 in a 5-item list selects index
        // 4. An empty list stores 0.
        selectedIndex = size == 0 ? 0 : Math.max(0, Math.min(position, size - 1));
        offset = 0;
        invalidate();
    }

    /**
     * 循环时取模，不循环时限制在首尾之间
     */
    private int fixIndex(int index) {
        int size = items.size();
        if (loop) {
            // Callers reach this only with a non-empty list. With 5 items and looping, -1 becomes
            // (-1 % 5 + 5) % 5 = 4 and 6 becomes 1.
            return (index % size + size) % size;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for two rows wide and five rows tall; resolveSize lets the parent's measure spec
        // override either value.
        int width = resolveSize(itemHeight * 2, widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_COUNT, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int size = items.size();
        if (size == 0) {
            return;
        }
        // Draws three rows on each side of center, one more than fits, so a row sliding in during
        // a drag is drawn before it reaches the edge.
        int half = VISIBLE_COUNT / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = -half; i <= half; i++) {
            int index = selectedIndex + i;
            if (loop) {
                index = fixIndex(index);
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // Any row within half a row of center gets the selected color, including a row that is
            // mid-drag.
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? selectedColor : normalColor);
            // Subtracting the average of ascent and descent puts the text's vertical middle on y,
            // rather than its baseline.
            canvas.drawText(items.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel still consumes touches but ignores them, which also keeps fixIndex away
        // from size 0.
        if (items.size() == 0) {
            return true;
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downIndex = selectedIndex;
                lastY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // moved turns true once the finger has gone past touch slop from the down point,
                // and stays true until the next down.
                if (Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                // offset grows as the finger moves down. Each full row of it selects the previous
                // item, so with 120 px rows a 130 px drag down leaves index-1 and offset 10.
                offset += y - lastY;
                lastY = y;
                // 拖过一整项就换选中项
                while (offset >= itemHeight) {
                    offset -= itemHeight;
                    selectedIndex = fixIndex(selectedIndex - 1);
                }
                while (offset <= -itemHeight) {
                    offset += itemHeight;
                    selectedIndex = fixIndex(selectedIndex + 1);
                }
                // 不循环时不能拖过首尾
                if (!loop && ((selectedIndex == 0 && offset > 0) || (selectedIndex == items.size() - 1 && offset < 0))) {
                    offset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved) {
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        break;
                    }
                    // 点击：选中点到的那一项
                    int step = Math.round((y - getHeight() / 2f) / itemHeight);
                    selectedIndex = fixIndex(selectedIndex + step);
                    performClick();
                } else {
                    // 松手：停到最近的一项
                    selectedIndex = fixIndex(selectedIndex - Math.round(offset / itemHeight));
                }
                offset = 0;
                invalidate();
                if (listener != null && selectedIndex != downIndex) {
                    listener.onItemSelected(selectedIndex);
                }
                break;
        }
        return true;
    }
}
