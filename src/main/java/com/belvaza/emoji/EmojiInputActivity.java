/*
 * Base activity that wires an emoji panel to an edit text and a toggle button, and hides the panel
 * on back press.
 */
package com.belvaza.emoji;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belvaza.ui.common.ShareBaseActivity;

/**
 * 带表情输入面板的基础Activity
 */
public abstract class EmojiInputActivity extends ShareBaseActivity {

	public EditText inputEditText;

	public FaceRelativeLayout emojiLayout;

	protected ImageButton emojiToggleButton;

	@Override
	protected void onCreate() {
		// Subclasses must assign inputEditText, emojiLayout and emojiToggleButton here. If either
		// of the first two is null, the panel is not wired.
		initViews();
		if (inputEditText != null && emojiLayout != null) {
			emojiLayout.setEditText(inputEditText);
			emojiLayout.setTriggerView(emojiToggleButton);
			emojiLayout.setVisibilityListener(new KeyboardToggleBinder(this));
			emojiLayout.setVisibility(View.GONE);
		}

	}

	protected abstract void initViews();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the panel visible only hides it and consumes the event. emojiLayout must be
		// non-null when this runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& emojiLayout.getVisibility() == View.VISIBLE) {
			emojiLayout.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
