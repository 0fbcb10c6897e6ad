/*
 * Input filter that accepts a character only if it appears in the allowedChars string.
 */
package com.beldatix.mobile.app.ui.input;

import android.text.LoginFilter;

public class AllowedCharFilter extends LoginFilter.UsernameFilterGeneric {
	private String allowedChars;
	
	public AllowedCharFilter(String allowedChars) {
		this.allowedChars = allowedChars;
	}

	@Override
	public boolean isAllowed(char c) {
		return allowedChars.indexOf(c) != -1;
	}

}
