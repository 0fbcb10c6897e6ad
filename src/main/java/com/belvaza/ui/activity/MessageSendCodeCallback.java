/*
 * After the SMS code request succeeds, opens the login-and-register step for the phone number
 * captured when the callback was built.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

class MessageSendCodeCallback extends ProgressTaskCallback {

    final MessageChoosePhoneActivity activity;
    final String phone;

    MessageSendCodeCallback(MessageChoosePhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String content) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object data) {
        onSendCodeSuccess((DefaultResResult) data);
    }

    protected void onSendCodeSuccess(DefaultResResult result) {
        // The result itself is unused; only the stored phone number is passed on.
        activity.gotoLoginAndRegist(phone);
    }
}
