/*
 * Trigger view click handler that runs the external click listener first. It then shows the
 * keyboard if the panel is showing, and the panel otherwise.
 */
package com.belvaza.emoji;

import android.view.View;

class PanelToggleListener implements View.OnClickListener {
	final FaceRelativeLayout layout;

	PanelToggleListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}
	
	private void togglePanel() {
		// isShown also requires every ancestor to be visible, not just the panel.
		if (layout.isShown()) {
			layout.switchToKeyboard();
		} else {
			layout.switchToPanel();
		}
	}

	@Override
	public void onClick(View v) {
		if (layout.externalClickListener != null) {
			layout.externalClickListener.onClick(v);
		}
		togglePanel();
	}
}
