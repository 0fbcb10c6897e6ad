/*
 * Taps the settings screen's recommend row through performClick, so the same onClick branch runs
 * as for a real tap.
 */
package com.belvaza.ui.activity.mysetting;

class RecommendAutoClickRunnable implements Runnable {
	@Override
	public void run() {
		settingActivity.recommendFriendsLayout.performClick();
	}

	final SettingAppActivity	settingActivity;

	RecommendAutoClickRunnable(SettingAppActivity settingActivity) {
		this.settingActivity = settingActivity;
	}
}
