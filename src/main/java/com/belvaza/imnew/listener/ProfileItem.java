/*
 * A displayable profile: avatar resource or URL, name, identity, description, a number and click
 * handling.
 */
package com.belvaza.imnew.listener;

import android.content.Context;

public interface ProfileItem {

	int getAvatarRes();

	String getAvatarUrl();

	String getDescription();

	String getIdentify();

	String getName();

	int getNumber();

	void onClick(Context context);
}
