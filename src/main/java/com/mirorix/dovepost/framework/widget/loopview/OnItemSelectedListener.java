/*
 * Callback taking the index of the item chosen by a drag or tap in LoopView.
 */
package com.mirorix.dovepost.framework.widget.loopview;

/**
 * 滚轮选中回调，用户滑动或点击选中某项后回调其下标
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
