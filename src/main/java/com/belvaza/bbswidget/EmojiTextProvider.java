/*
 * Supplies the ellipsizing text view with spannable text in which the FaceManager singleton
 * replaces expressions with emoji, using the list item's context.
 */
package com.belvaza.bbswidget;

import android.text.SpannableString;

import com.belvaza.emoji.FaceManager;
import com.belvaza.ui.widget.ellipsizeTextView;

/**
 * 表情显示
 */
class EmojiTextProvider implements ellipsizeTextView.SpannableProvider
{
	final BbsListItemView itemView;

	EmojiTextProvider(BbsListItemView itemView)
	{
		this.itemView = itemView;
	}

	@Override
	public SpannableString buildSpannable(String text)
	{
		return FaceManager.getInstance().replaceExpressions(itemView.getContext(), text);
	}
}
