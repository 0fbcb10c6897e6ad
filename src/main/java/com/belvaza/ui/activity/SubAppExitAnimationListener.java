/*
 * Finishes the sub-app activity once the exit animation ends, so the screen closes only after the
 * animation has played. Start and repeat events are ignored.
 */
package com.belvaza.ui.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class SubAppExitAnimationListener implements AnimationListener {

	final SubAppActivity activity;
	
	SubAppExitAnimationListener(SubAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		;
	}

	@Override
	public void onAnimationStart(Animation animation) {	
		;
	}

}
