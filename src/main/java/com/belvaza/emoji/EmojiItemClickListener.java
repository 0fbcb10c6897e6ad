/*
 * Handles taps in an emoji grid. The delete cell removes either a whole bracketed tag or one
 * character before the cursor, and any cell with a shortcode inserts its image span at the cursor.
 */
package com.belvaza.emoji;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drarara.jinmifeng.ncp.R;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final FaceRelativeLayout layout;

	EmojiItemClickListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (layout.editText != null) {
			// currentPage is the pager position minus one, so it indexes the adapter of the grid
			// being shown.
			EmojiGridAdapter adapter = layout.adapters.get(layout.currentPage);
			ChatEmoji emoji = (ChatEmoji) adapter.getItem(position);

			if (emoji.getId() == R.drawable.face_del_icon) {
				int selection = layout.editText.getSelectionStart();
				String text = layout.editText.getText().toString();
				if (selection > 0) {
					// 要删除的文字
					String text2 = text.substring(selection - 1, selection);
					// Example: text hi[smile] with the cursor at 9 ends in ] and finds [ at 2, so
					// the range 2 to 9 is deleted, leaving hi.
					int start = text.lastIndexOf("[", selection - 1);

					// 删除整个表情标签
					if ("]".equals(text2) && start >= 0) {
						int end = selection;
						layout.editText.getText().delete(start, end);
						return;
					}
					// 删除单个字符
					else {
						layout.editText.getText().delete(selection - 1, selection);
					}
				}
			}

			// Cells without a shortcode stop here, so nothing is inserted for them.
			if (TextUtils.isEmpty(emoji.getCharacter()))
				return;

			if (layout.emojiSelectListener != null) {
				layout.emojiSelectListener.onEmojiSelected(emoji);
			}
			SpannableString ss = FaceManager.getInstance().createResSpannable(layout.getContext(),emoji.getId(),emoji.getCharacter());
			int start = layout.editText.getSelectionStart();
			layout.editText.getText().insert(start, ss);
		}
	}

}
