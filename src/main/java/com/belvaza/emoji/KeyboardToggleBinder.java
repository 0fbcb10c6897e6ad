/*
 * Keeps the activity's toggle icon opposite to the panel: a keyboard icon while the emoji panel is
 * shown, and the emoji icon while it is hidden.
 */
package com.belvaza.emoji;

import com.drarara.jinmifeng.ncp.R;

class KeyboardToggleBinder implements FaceRelativeLayout.OnVisibilityChangeListener {
	final EmojiInputActivity activity;

	KeyboardToggleBinder(EmojiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVisibilityChanged(boolean isShown) {
		if (isShown) {
			activity.emojiToggleButton.setImageResource(
					R.drawable.icon_keyboard);
		} else {
			activity.emojiToggleButton.setImageResource(
					R.drawable.icon_bottom_baremoj);
		}
	}
}
