package com.belvaza.imnew.listener;

import android.content.Context;

/**
 * Row data for a contact list: avatar, labels, identifier and click action.
 */
public interface ContactDisplay {
	int getAvatarRes();
	String getAvatarUrl();
	String getDescription();
	String getIdentify();
	String getName();
	void onClick(Context context);
}
