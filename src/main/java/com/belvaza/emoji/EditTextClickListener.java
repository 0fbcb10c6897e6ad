/*
 * Runs the layout's external click listener if one is set, swaps the emoji panel for the soft
 * keyboard, then notifies the input click listener whenever the bound edit text is clicked.
 */
package com.belvaza.emoji;

import android.view.View;

class EditTextClickListener implements View.OnClickListener {
	final FaceRelativeLayout layout;

	EditTextClickListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.externalClickListener != null) {
			layout.externalClickListener.onClick(v);
		}
		layout.switchToKeyboard();
		if (layout.inputClickListener != null) {
			layout.inputClickListener.onInputClicked();
		}
	}
}
