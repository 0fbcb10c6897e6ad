/*
 * Forwards the sex dialog's choices to MyProfileActivity.updateNickname, passing the Chinese
 * character for male or for female as the value.
 */
package com.belvaza.ui.activity.mysetting;

class MyProfileSexSelectListener implements SexSelectDialog.SexSelectListener {

	final MyProfileActivity activity;

	MyProfileSexSelectListener(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMaleSelected() {
		activity.updateNickname("男");
	}

	@Override
	public void onFemaleSelected() {
		activity.updateNickname("女");
	}
}
