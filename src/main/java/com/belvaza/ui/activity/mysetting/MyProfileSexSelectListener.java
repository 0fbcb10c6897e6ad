package com.belvaza.ui.activity.mysetting;

class MyProfileSexSelectListener implements SexSelectDialog.SexSelectListener {

	final MyProfileActivity activity;

	MyProfileSexSelectListener(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMaleSelected() {
		activity.updateSex("");
	}

	@Override
	public void onFemaleSelected() {
		activity.updateSex("");
	}
}
