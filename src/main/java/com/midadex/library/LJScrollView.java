package com.midadex.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ScrollView;

/**
 * Scroll view that feeds a child LJPaintControl's scale detector, so a pinch is seen even while
 * the scroll view takes the gesture.
 */
public class LJScrollView extends ScrollView {

	private ScaleGestureDetector scaleGestureDetector;

	public LJScrollView(Context context) {
		super(context);
	}

	public LJScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LJScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScaleGestureDetector(ScaleGestureDetector _scaleGestureDetector) {
		scaleGestureDetector = _scaleGestureDetector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event that reaches this view is fed to the detector before the scroll view's own
		// handling.
		if (scaleGestureDetector != null)
			scaleGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
