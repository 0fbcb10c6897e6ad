/*
 * Progress callback for the verification request on the phone-number screen. It keeps the phone
 * number and code given at construction and, once the server reports success, passes them to
 * gotoBindMessage.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

/**
 * 验证码验证回调 - 用于Register_InputPhoneNumActivity
 */
class RegisterPhoneVerifyCallback extends ProgressTaskCallback {
    final Register_InputPhoneNumActivity activity;
    final String phone;
    final String code;
    
    RegisterPhoneVerifyCallback(Register_InputPhoneNumActivity activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }
    
    /**
     * The returned result is ignored; any success moves on to the bind message step with the phone
     * and code fixed at construction.
     */
    protected void handleResult(DefaultResResult result) {
        activity.gotoBindMessage(phone, code);
    }
    
    @Override
    protected ResponseData<DefaultResResult> createResponseData(String content) {
        return new DefaultResponseData();
    }
    
    @Override
    protected void success(Object result) {
        handleResult((DefaultResResult) result);
    }
}
