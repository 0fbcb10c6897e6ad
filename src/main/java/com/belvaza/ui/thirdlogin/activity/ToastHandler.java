/*
 * Shows the obj of each received message as a toast on the activity; a null obj is shown as the
 * text "null" through String.valueOf.
 */
package com.belvaza.ui.thirdlogin.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 将消息内容以Toast显示
 */
class ToastHandler extends Handler {

	final BaseThirdLoginActivity activity;
	
	ToastHandler(BaseThirdLoginActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.showToastMessage(String.valueOf(msg.obj));
    }
}
