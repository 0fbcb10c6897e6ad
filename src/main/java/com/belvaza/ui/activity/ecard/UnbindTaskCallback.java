/*
 * Handles the final unbind response. Success closes the progress dialog, marks the stored user as
 * no longer bound, sets a success result, closes the screen and toasts the server message. A
 * network error sends its message to the activity's handler, which toasts it. A failed response
 * closes the dialog and re-enables the submit button so the user can retry.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ToastHelper;

public class UnbindTaskCallback extends TextTaskCallback {
	final EcardUnbindActivity activity;

	UnbindTaskCallback(EcardUnbindActivity activity) {
		this.activity = activity;
	}

	protected void handleResult(DefaultResResult bean) {
		this.activity.closeProgressDialog();

		// The stored user is updated and the change is broadcast before the screen closes.
		unbound(this.activity);

		Intent intent = new Intent();
		this.activity.setResult(-1, intent);
		this.activity.finish();

		ToastHelper.show(this.activity, bean.getMessage_());
	}

	/**
	 * Clears the binding of the login user, stores the user and tells the other screens; the unbind
	 * by SMS code (UnbindCardCallback) ends here too.
	 */
	public static void unbound(AppBaseActivity activity) {
		// The user must already be registered in the bean factory. Both binding flags are cleared
		// before saving, so the stored copy matches.
		LoginUserResult oldUser = (LoginUserResult) BeanFactoryHelper.getBeanFactory()
				.getBean(LoginUserResult.class);

		oldUser.setBindCard(false);
		oldUser.setIsBindEcard(false);
		activity.getApplicationPreference().setUserInfo(oldUser);

		activity.setUserInfoChangeBroadcast();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String literal) {
		return new DefaultResponseData();
	}

	@Override
	public void error(RemoteAccessorException ex) {
		super.error(ex);

		// The message goes through the handler, so the toast and dialog close run on the handler's
		// looper thread rather than inside this callback.
		Message message = new Message();
		message.obj = ex.getMessage();
		this.activity.handler.sendMessage(message);
	}

	@Override
	protected void failed(String message) {
		super.failed(message);
		this.activity.closeProgressDialog();
		this.activity.submitButton.setEnabled(true);
	}

	@Override
	protected void success(Object data) {
		DefaultResResult result = (DefaultResResult) data;
		handleResult(result);
	}
}
