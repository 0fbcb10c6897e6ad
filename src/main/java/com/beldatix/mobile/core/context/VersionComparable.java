/*
 * Callback that receives an old and a new version number.
 */
package com.beldatix.mobile.core.context;

public interface VersionComparable {
	void onVersionChanged(int oldVersion, int newVersion);
}
