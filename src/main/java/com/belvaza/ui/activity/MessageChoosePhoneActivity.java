/*
 * Collects a phone number for code-based login and asks the user to confirm it before anything is
 * sent. The clear control empties the field. The next button shows a toast when the field is
 * empty, and otherwise opens a reused confirmation dialog showing the number. requestSmsCode sends
 * a send-code request built from the field and hands the number to MessageSendCodeCallback, and
 * gotoLoginAndRegist opens MessageLoginAndRegistActivity in login mode with that number.
 */
package com.belvaza.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.login.LoginSendSMSReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MessageDialog2;

public class MessageChoosePhoneActivity extends AppBaseActivity implements
		View.OnClickListener {
	
	private EditText phoneNumberEdit;
	LinearLayout deletePhoneLayout;
	private Button nextButton;
	
	MessageDialog2 dialog;
	
	private void initViews(){
		phoneNumberEdit = (EditText) getViewById(R.id.message_login_editext_phoneNumber);
		deletePhoneLayout = (LinearLayout) getViewById(R.id.message_login_delete_phoneNumber);
		nextButton = (Button) getViewById(R.id.message_login_next);
		nextButton.setOnClickListener(this);
		deletePhoneLayout.setOnClickListener(this);
		phoneNumberEdit.addTextChangedListener(new AccountTextWatcher(this));
		// Setting empty text after the watcher is attached makes the watcher run once, so its
		// handling of an empty field applies from the start.
		phoneNumberEdit.setText("");
	}

	private void showConfirmDialog(final String phoneNumber) {
		// One dialog instance is kept, but its title, message and buttons are set again on every
		// call, so it always shows the latest number.
		if(dialog == null){
			dialog = new MessageDialog2(this);
		}
		dialog.setTitleText(getString(R.string.message_dialog_title));
		dialog.setCancelable(true);
		dialog.setHeadDividerHidden(true);
		dialog.setMessage(String.format(
				getString(R.string.message_login_confirmMessage), phoneNumber));
		// The button labelled 取消 is the positive button and 确定 is the negative one, so the
		// listener under 确定 sits in the negative slot.
		dialog.setPositiveButton("取消", new MessageChooseDismissListener(this));
		dialog.setNegativeButton("确定", new MessageChooseConfirmListener(this));
		dialog.show();
	}
	
	/**
	 * 发起发送验证码请求
	 */
	final void requestSmsCode(){
		// Reads the field again rather than taking the number shown in the dialog, and does not
		// trim the text.
		String phoneNumber = phoneNumberEdit.getEditableText().toString();
		LoginSendSMSReqData data = new LoginSendSMSReqData();
		data.setMobile(phoneNumber);
		data.setType("jinmifeng");
		requestRemoteText(data, this, new  MessageSendCodeCallback(this,phoneNumber));
	}
	
	/**
	 * 发送验证码之后，跳转到是登录还是注册的界面，同时继续进行接下来的操作
	 * @param phoneNumber
	 */
	final void gotoLoginAndRegist(String phoneNumber){
		Intent intent = new Intent(this, MessageLoginAndRegistActivity.class);
		intent.putExtra(MessageLoginAndRegistActivity.EXTRA_TYPE_KEY, MessageLoginAndRegistActivity.TYPE_LOGIN);
		intent.putExtra(MessageLoginAndRegistActivity.EXTRA_PHONE_NUMBER_KEY, phoneNumber);
		AppUtils.startActivity(this, intent);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_messagelogin_choosephone;
	}

	@Override
	protected void onCreate() {
		setTitleMessage(getString(R.string.message_login));
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_login_delete_phoneNumber:
			phoneNumberEdit.setText("");
			break;
		case R.id.message_login_next:
			String phoneNumber = phoneNumberEdit.getEditableText().toString();
			// Only emptiness is checked here, so text made only of spaces still reaches the
			// dialog.
			if(TextUtils.isEmpty(phoneNumber)){
				showToastMessage(getString(R.string.toast_phonenumber_empty));
			}else{
				showConfirmDialog(phoneNumber);
			}
			break;
		}
		
	}

}
