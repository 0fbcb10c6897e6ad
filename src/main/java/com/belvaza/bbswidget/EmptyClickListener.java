/*
 * A click listener that does nothing; BbsContentView installs it as the liker grid's more-click
 * handler.
 */
package com.belvaza.bbswidget;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
	final BbsContentView owner;

	EmptyClickListener(BbsContentView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
	}
}
