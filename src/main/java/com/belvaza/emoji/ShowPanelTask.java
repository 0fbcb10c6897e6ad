/*
 * Delayed step of switchToPanel that makes the panel visible and notifies its visibility listener.
 */
package com.belvaza.emoji;

import android.view.View;

class ShowPanelTask implements Runnable {
	final FaceRelativeLayout layout;

	ShowPanelTask(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.setVisibility(View.VISIBLE);
		layout.notifyVisibility();
	}
}
