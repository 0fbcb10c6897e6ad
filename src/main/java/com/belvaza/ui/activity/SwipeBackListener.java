/*
 * Tracks whether a swipe-back gesture is in progress on the activity and logs each swipe event.
 */
package com.belvaza.ui.activity;

import me.imid.swipebacklayout.lib.SwipeBackLayout.SwipeListener;

import com.belvaza.utils.LogUtils2;

class SwipeBackListener implements SwipeListener {

	final WXSwipeBackActivity activity;
	
	SwipeBackListener(WXSwipeBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onEdgeTouch(int edgeFlag) {
		LogUtils2.log("--滑动返回--onEdgeTouch " + edgeFlag);
	}

	@Override
	public void onScrollOverThreshold() {
		LogUtils2.log("--滑动返回--onScrollOverThreshold ");
		activity.isSwipeBack = true;
	}

	@Override
	public void onScrollStateChange(int state, float scrollPercent) {
		LogUtils2.log("--滑动返回--onScrollStateChange " + state + "___" + scrollPercent);
		// State 0 clears the flag and any other state sets it. Crossing the threshold and then
		// returning to state 0 therefore ends with the flag false.
		activity.isSwipeBack = (state != 0);
	}

}
