package com.brirador.agent.views.basic_views.popupMenu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the image viewer. A locked pager ignores swipes (one image), so all touches reach
 * the zoomable page. The IllegalArgumentException a zoomed PhotoView page can cause while the
 * pager intercepts a multi-touch gesture is caught and the touch left to the page.
 */
public class PhotoShowViewPager extends ViewPager {

	private boolean locked;

	public PhotoShowViewPager(Context context) {
		super(context);
	}

	public PhotoShowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (locked) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !locked && super.onTouchEvent(ev);
	}
}
