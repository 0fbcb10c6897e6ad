/*
 * Text watcher that counts the words left, where two bytes count as one word, and updates a
 * counter label and the enabled state of a submit view on each change. The default limit is 200
 * words, and the four-argument constructor sets the limit, the views and the context used to look
 * up resources.
 */
package com.beldatix.mobile.app.ui.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.util.StringUtils;

public class WordCountWatcher implements TextWatcher {
	/**最大字数*/
	private int maxLength = 200;
	private TextView counterView;
	private View submitView;
	private Context context;
	
	public WordCountWatcher(){
		
	}
	
	public WordCountWatcher(Context context, int maxLength, TextView counterView, View submitView) {
		this.maxLength = maxLength;
		this.counterView = counterView;
		this.submitView = submitView;
		this.context = context;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = s.length();
		// The byte length comes from StringUtils.getByteLength, so how many bytes each character
		// counts as is decided there.
		int lengthByte = StringUtils.getByteLength(s.toString());
		// 两个字节算一个字，不足两个字节按一个字计
		int surplusCount = maxLength - lengthByte / 2 - lengthByte % 2;
		// While more than 9 words remain, only the colour is reset and the label text is left as
		// it was. At 9 or fewer the formatted count is shown in red.
		if(surplusCount > 9) {
			counterView.setTextColor(context.getResources().getColor(R.color.textcolor_78));
		} else {
			String wordSurplus = String.format(context.getString(R.string.number_of_words_surplus), surplusCount);
			counterView.setText(wordSurplus);
			counterView.setTextColor(context.getResources().getColor(R.color.main_red));
		}
		
		if(submitView != null) {
			// Submit is enabled only for non-empty text that is within the limit. A surplus of
			// exactly 0 is still accepted.
			if(length > 0 && surplusCount >= 0){
				submitView.setEnabled(true);
			} else {
				submitView.setEnabled(false);
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
