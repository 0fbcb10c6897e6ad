/*
 * Dismisses the popup when a touch is released above the menu inside it, and consumes every touch
 * event it receives.
 */
package com.belvaza.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;

import com.drarara.jinmifeng.ncp.R;

class TestPopupTouchListener implements OnTouchListener {

	final TestActivity2 activityRef;
	final View popupView;
	final PopupWindow popupWindow;
	
	TestPopupTouchListener(TestActivity2 activity, View popupView, PopupWindow win) {
		activityRef = activity;
		this.popupView = popupView;
		popupWindow = win;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getTop is relative to the menu's parent, while getY is relative to v. With a top of 200,
		// a release at y 150 dismisses the popup and a release at 250 does not.
		int height = popupView.findViewById(R.id.tiezipopupmenu).getTop();
		int y = (int) event.getY();
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popupWindow.dismiss();
			}
		}
		
		return true;
	}

}
