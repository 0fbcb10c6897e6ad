/*
 * Forwards a click to the owning guide activity's gotoNext, which leaves the guide.
 */
package com.belvaza.ui.activity.guide;

import android.view.View;

class GuideClickListener implements View.OnClickListener{
	
	final SplashGuideActivity activity;
	
	GuideClickListener(SplashGuideActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.gotoNext();
	}
	
}
