/*
 * Closes the profile menu popup when a touch on its full-screen content lifts above the top edge
 * of the menu panel, so tapping the dimmed area dismisses it.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.MotionEvent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;

class ProfileMenuTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = popupView.findViewById(R.id.tiezipopupmenu).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// For example, with the panel top at 900, lifting at y 400 closes the menu, while
			// lifting at y 950 does not.
			if (y < height) {
				popupMenu.popupWindow.dismiss();
			}
		}

		// Returning true consumes every touch that reaches this view.
		return true;
	}

	final ProfileMenuPopup	popupMenu;
	final View				popupView;

	ProfileMenuTouchListener(ProfileMenuPopup popupMenu, View popupView) {
		this.popupMenu = popupMenu;
		this.popupView = popupView;
	}
}
