/*
 * Handles the response to the order status request: the data string of the parsed result goes to
 * the activity's onOrderStatusLoaded. createResponseData supplies the DefaultPayResponseData
 * instance for this response type.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;

class ThirdOrderResultCallback extends TextTaskCallback {
	final ThirdOrderDetailActivity activity;

	ThirdOrderResultCallback(ThirdOrderDetailActivity activity) {
		this.activity = activity;
	}

	protected void handleResult(DefaultPayResResult bean) {
		String response = bean.getData();
		this.activity.onOrderStatusLoaded(response);
	}

	@Override
	protected ResponseData<DefaultPayResResult> createResponseData(
			String literal) {
		return new DefaultPayResponseData();
	}

	@Override
	protected void success(Object data) {
		DefaultPayResResult result = (DefaultPayResResult) data;
		handleResult(result);
	}
}
