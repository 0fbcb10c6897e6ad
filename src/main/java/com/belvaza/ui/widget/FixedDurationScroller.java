/*
 * Scroller that runs every scroll for one configured duration, 1500 ms unless changed. Both
 * startScroll overloads hand that field to the superclass, so a duration passed by a caller has no
 * effect.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 以固定时长滑动的Scroller
 */
public class FixedDurationScroller extends Scroller {

	// default duration in milliseconds
	private int duration = 1500;

	public FixedDurationScroller(Context context) {
		super(context);
	}

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * Returns the configured value. Scroller.getDuration instead reports the duration of the
	 * scroll in progress.
	 */
	public int getFixedDuration() {
		return duration;
	}

	/**
	 * Affects only scrolls started after the call; a running scroll keeps its duration.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	// the given duration is ignored in favour of the fixed one
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
