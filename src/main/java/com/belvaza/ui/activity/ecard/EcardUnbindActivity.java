/*
 * Screen for unbinding a campus card, with two paths. The password path hashes the entered
 * password with MD5 and sends it in an UnbindEcardReqData, showing progress and disabling the
 * submit button. The SMS path shows a confirm dialog with the user's mobile number; its listeners
 * get this activity. requestSmsCode sends an UnbindSendSMSReqData whose callback receives the
 * phone, and startPhoneVerify opens MessageLoginAndRegistActivity. A RESULT_OK reply from that
 * screen ends this one with RESULT_OK. loginUser is looked up in onCreate and read by both paths.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.ecard.UnbindEcardReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.login.UnbindSendSMSReqData;
import com.belvaza.ui.activity.MessageLoginAndRegistActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MessageDialog2;

/**
 * 校园卡解绑
 * 
 */
public class EcardUnbindActivity extends AppBaseActivity implements View.OnClickListener{

	private EditText passwordEdit;//密码输入框
	private Button sendCodeButton;//发送短信验证码按钮
	Button submitButton;

	/**
	 * Taken from the bean factory in onCreate; both the SMS path and startPhoneVerify read it, so
	 * it must be set before any click.
	 */
	private LoginUserResult loginUser;

	/**
	 * Value 1, matched in onActivityResult; that method's parameter has the same name, so there it
	 * is read through the class name.
	 */
	private static int requestCode = 1;

    MessageDialog2 confirmDialog;

    /**
     * Built with this activity when the instance is constructed.
     */
    Handler handler = new UnbindMessageHandler(this);

	private void initTitle(){
		setTitleMessage("校园卡解绑");
	}

    /**
     * The dialog is made once and reused; each call resets its title, message and buttons. The
     * cancel-labelled button goes in the positive slot with UnbindBackListener, and the
     * confirm-labelled one in the negative slot with UnbindConfirmListener.
     */
    private void showConfirmDialog(String phone) {
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog2(this);
        }

        confirmDialog.setTitle(getString(R.string.message_dialog_title));
        confirmDialog.setCancelable(true);
        confirmDialog.setHeadDividerHidden(true);
        confirmDialog.setMessage(String.format(
                getString(R.string.message_login_confirmMessage), phone));
        confirmDialog.setPositiveButton("取消", new UnbindBackListener(this));
        confirmDialog.setNegativeButton("确定", new UnbindConfirmListener(this));
        confirmDialog.show();
    }

	private void bindViews(){
        passwordEdit = (EditText)getViewById(R.id.etLoginPwd);
		submitButton = (Button)getViewById(R.id.btnSubmit);
	    submitButton.setOnClickListener(this);

        sendCodeButton=(Button)getViewById(R.id.btnYzmUnbind);
		sendCodeButton.setOnClickListener(this);
	}

	/**
	 * 解绑前密码验证
	 */
	private void submitUnbind(String pwd){
		UnbindEcardReqData reqData = new UnbindEcardReqData();
		// Only the MD5 hash of the password goes into the request.
		reqData.setPassword(MD5.encode(pwd));
		showProgressDialog("正在请求···");
		// Disabled so a second tap cannot send a duplicate request; it is not turned back on in
		// this class.
		submitButton.setEnabled(false);
		requestRemoteText(reqData,this,new UnbindTaskCallback(this));
	}
	
	/**
	 * 请求发送短信验证码
	 */
	final void requestSmsCode() {
		String phone = loginUser.getMobile();
		UnbindSendSMSReqData reqData=new UnbindSendSMSReqData();
		reqData.setMobile(phone);
		reqData.setType("jinmifeng");
		requestRemoteText(reqData, this, new UnbindRequestCallback(this,phone));
	}

	void startPhoneVerify(String phone){
		Intent intent = new Intent(EcardUnbindActivity.this, MessageLoginAndRegistActivity.class);
		intent.putExtra("BUNDLE_KEY_TYPE", 3);
		intent.putExtra("BUNDLE_KEY_PHONENUMBER",
				phone);
		intent.putExtra("BUNDLE_KEY_SCHOOL_ID",
                loginUser.getCustomId().toString());
		// Uses the static request code, so onActivityResult can tell this reply from others.
		AppUtils.startActivityForResult(EcardUnbindActivity.this, intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other request code or result leaves the screen open; on a match an empty result
		// intent is passed back.
		if (requestCode == EcardUnbindActivity.requestCode && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		int viewId=v.getId();
		switch (viewId) {
		case R.id.btnSubmit:
			// An empty password keeps focus on the field and sends nothing.
			String pwd = passwordEdit.getText().toString();
			//  密码为空判断
			if(StringUtils.isEmpty(pwd)){
				passwordEdit.requestFocus();
				showToastMessage("请输入您的登录密码");
				return ;
			}
			
			submitUnbind(pwd);
			break;
		case R.id.btnYzmUnbind:
			showConfirmDialog(loginUser.getMobile());
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate() {
		 // Runs before bindViews, so loginUser is set before any click can happen.
		 loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		 bindViews();
		 initTitle();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.ecard_unbind_to;
	}
}
