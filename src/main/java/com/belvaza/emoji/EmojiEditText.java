/*
 * Edit text whose paste action turns bracketed shortcodes in the clipboard text into image spans
 * and places them at the cursor. Every other context menu action goes to the platform.
 */
package com.belvaza.emoji;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEditText extends EditText {

	private static final int pasteId = android.R.id.paste;
	
	private Context context;
	
	public EmojiEditText(Context context) {
		super(context);
		this.context = context;
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		
		// Paste is handled entirely here and never reaches the platform handler. Example: with
		// text ab, the cursor at 1 and clipboard [x], the result is a[x]b and the cursor moves to
		// 1 + 3 = 4.
		if (id == pasteId) {
            ClipboardManager clipboard = (ClipboardManager)getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            SpannableString ss = FaceManager
					.getInstance().replaceExpressions(context, clipboard.getText().toString());
			int idx = this.getSelectionStart();
            Editable edit = getEditableText();//获取EditText的文字
            // A negative cursor, or one at the end, appends instead of inserting. Either way the
            // whole text is parsed again through setText, so spans cover the pasted shortcodes.
            if (idx < 0 || idx >= edit.length()) {
                edit.append(ss);//就直接将当前的值追加到EditText的字符的后面
                 setText(FaceManager.getInstance().replaceExpressions(context, edit.toString()));
            }
            else{//如果不是，就使用insert的方法追加，这样才能把粘贴的内容放在光标所在的位置
                edit.insert(idx, ss);
                  setText(FaceManager.getInstance().replaceExpressions(context, edit.toString()));
           }
            this.setSelection(idx + ss.length());

            return false;
        }
		return super.onTextContextMenuItem(id);
	}

}
