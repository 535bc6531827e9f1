/*
 * A GridView that measures tall enough for all of its rows and swallows drag gestures.
 */
package com.mirorix.dovepost.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不能滑动的GridView
 */

public class NoSlidingGridView extends GridView {
	public NoSlidingGridView(Context context)
	{
		super(context);
	}
	
	public NoSlidingGridView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}
	public NoSlidingGridView(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
	{
		// MeasureSpec keeps its mode in the top two bits, so MAX_VALUE>>2 is the largest size that
		// fits.
		int expandSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec,expandSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			// Move events are consumed here, so the grid does not scroll while taps still pass.
			return true;
		}
		return super.dispatchTouchEvent(event);
	}
}
