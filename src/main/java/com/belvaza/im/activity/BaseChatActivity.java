/*
 * Base for chat screens that pair a text input with an emoji panel. onCreate first calls the
 * subclass's initViews. If inputEdit or faceLayout is still null after that, nothing is wired.
 * Otherwise the panel is bound to the input and to its toggle button, the input gets a length
 * filter and a change watcher, and the panel starts hidden. The back key closes a visible panel
 * before normal back handling runs.
 */
package com.belvaza.im.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ToastHelper;

public abstract class BaseChatActivity extends AppBaseActivity {
	protected EditText inputEdit;

	protected FaceRelativeLayout faceLayout;
	private InputFilter[] filters;
	protected ImageButton faceButton;

	/**
	 * Empty hook that subclasses override to react to input changes.
	 */
	public void onInputChanged() {
	}
	
	protected abstract void initViews();
	
	/**
	 * Caps the total text length. A null return keeps the insert as typed, and an empty string
	 * rejects it.
	 */
	public static class MaxLengthFilter implements InputFilter {

		private final int maxLength;

		public MaxLengthFilter(int maxLength) {
			this.maxLength = maxLength;
        }

        public int getMaxLength() {
	        return maxLength;
        }

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// This is the length the text will have without the inserted source, because the
			// replaced range dend-dstart is dropped.
			int count = dest.length() - (dend - dstart);
			int keep = maxLength - count;

			if (keep <= 0) {
				return "";
			} else if (keep >= end - start) {
				return null; // keep original
			} else {
				keep += start;
				// Stepping back one char keeps a surrogate pair from being cut in half. If that
				// leaves nothing to insert, the insert is rejected with no toast.
				if (Character.isHighSurrogate(source.charAt(keep - 1))) {
					--keep;
					if (keep == start) {
						return "";
					}
				}
				ToastHelper.show(SystemApplication.getContext(), "超过最大字数限制啦");
				return source.subSequence(start, keep);
			}
		}
	}

	/**
	 * Read only when onCreate builds the filter, so changing it later does not affect the filter
	 * already installed.
	 */
	int maxLength = 140;


	@Override
	protected void onCreate() {
		
		initViews();
		// Subclasses without an input box or face panel skip all wiring. onKeyDown checks
		// faceLayout for null.
		if (inputEdit == null || faceLayout == null)
			return;
		faceLayout.setEditText(inputEdit);
		faceLayout.setTriggerView(faceButton);

		filters = new InputFilter[] { new MaxLengthFilter(maxLength) };
		inputEdit.setFilters(filters);
		inputEdit.addTextChangedListener(new InputTextWatcher(this));

		faceLayout.setInputClickListener(new FaceInputClickListener(this));
		faceLayout.setEmojiSelectListener(new FaceEmojiSelectListener(this));

		faceLayout.setVisibility(View.GONE);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// A back press while the panel is visible only hides the panel. Otherwise the key goes to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (faceLayout != null && faceLayout.getVisibility() == View.VISIBLE){
				faceLayout.setVisibility(View.GONE);
				consumed = true;
			}
		}
		return consumed?true:super.onKeyDown(keyCode, event);	
	}
}
