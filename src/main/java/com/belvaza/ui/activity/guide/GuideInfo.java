package com.belvaza.ui.activity.guide;

/**
 * 引导页的展示记录：是否展示过，以及展示时的版本号
 */
public class GuideInfo {

	private boolean showed;

	private int versionCode;

	public boolean isShowed() {
		return showed;
	}

	public void setShowed(boolean showed) {
		this.showed = showed;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
