/*
 * Progress callback for the registration request on the phone-number screen. It keeps the phone
 * number and code given at construction and, once the server reports success, passes them to
 * gotoMessageLogin.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

/**
 * 注册成功回调 - 用于Register_InputPhoneNumActivity
 */
class RegisterPhoneSuccessCallback extends ProgressTaskCallback {
    final Register_InputPhoneNumActivity activity;
    final String phone;
    final String code;
    
    RegisterPhoneSuccessCallback(Register_InputPhoneNumActivity activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }
    
    /**
     * The server result is not inspected; reaching success alone triggers the move to message
     * login with the stored phone and code.
     */
    protected void handleResult(DefaultResResult result) {
        activity.gotoMessageLogin(phone, code);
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
