package com.belvaza.ui.activity.mysetting;

import android.app.Activity;
import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class SignatureSaveCallback extends TextTaskCallback {

	final ModifyNickNameActivity activity;
	final String value;

	SignatureSaveCallback(ModifyNickNameActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String content) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		Intent data = new Intent();
		data.putExtra("itemInfo", value);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
