/*
 * First step of changing the mobile number: the user confirms their identity with the login
 * password before going on to the screen that takes the new number. The password is MD5-hashed and
 * sent in a GRZL009 request, whose reply goes to PasswordCheckCallback. Two package-visible final
 * methods continue the flow. sendOldMobileSms texts the current number through
 * ModifyMobileAuthCallback. goToNewMobile opens MessageLoginAndRegistActivity for a result, and a
 * RESULT_OK for that request is forwarded to this screen's caller and the screen closes.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.OldMobileSendSMSReqData;
import com.belvaza.rest.entities.profile.GRZL009ReqData;
import com.belvaza.ui.activity.MessageLoginAndRegistActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MessageDialog2;

public class ModifyMobileAuthienActivity extends AppBaseActivity implements
		View.OnClickListener {

	/**
	 * The request code that onActivityResult matches for the launched activity.
	 */
	private static int REQUEST_LOGIN_CODE = 1;
	private LoginUserResult loginUser;
	private EditText passwordEdit;
	private Button nextButton;
	private LinearLayout voiceLayout;

	/**
	 * Created once on first use and reconfigured on every show.
	 */
	MessageDialog2 confirmDialog;

	private void setupTitle() {
		setTitleMessage("修改手机号");
	}

	private void verifyPassword(String password) {
		GRZL009ReqData reqData = new GRZL009ReqData();
		// Only the MD5 hash of the typed password goes into the request.
		reqData.setPassword(MD5.encode(password));
		requestRemoteText(reqData, this, new PasswordCheckCallback(this));
	}

	private void initViews() {
		passwordEdit = (EditText) getViewById(R.id.etLoginPwd);
		nextButton = (Button) getViewById(R.id.btnNextStep);
		nextButton.setOnClickListener(this);

		voiceLayout = (LinearLayout) getViewById(R.id.llToYuYinCaptcha);
		voiceLayout.setOnClickListener(this);
	}

	private void showConfirmDialog(String mobile) {
		if (confirmDialog == null) {
			confirmDialog = new MessageDialog2(this);
		}
		confirmDialog.setTitleText(getString(R.string.message_dialog_title));
		confirmDialog.setCancelable(true);
		confirmDialog.setHeadDividerHidden(true);
		confirmDialog.setMessage(String.format(
				getString(R.string.message_login_confirmMessage), mobile));
		confirmDialog.setPositiveButton("取消", new ConfirmDialogCancelListener(
				this));
		confirmDialog.setNegativeButton("确定", new ConfirmDialogOkListener(this));
		confirmDialog.show();
	}

	/**
	 * Uses the current user's stored mobile and hands that same number to the callback.
	 */
	final void sendOldMobileSms() {
		String mobile = loginUser.getMobile();
		OldMobileSendSMSReqData reqData = new OldMobileSendSMSReqData();
		reqData.setMobile(mobile);
		reqData.setType("jinmifeng");
		requestRemoteText(reqData, this,
				new ModifyMobileAuthCallback(this, mobile));
	}

	/**
	 * Passes type 4, the number and the user's custom id as extras. getCustomId must be non-null,
	 * or toString throws.
	 */
	final void goToNewMobile(String mobile) {
		Intent intent = new Intent(this, MessageLoginAndRegistActivity.class);
		intent.putExtra("BUNDLE_KEY_TYPE", 4);
		intent.putExtra("BUNDLE_KEY_PHONENUMBER",
				mobile);
		intent.putExtra("BUNDLE_KEY_SCHOOL_ID",
				loginUser.getCustomId().toString());
		AppUtils.startActivityForResult(this, intent, REQUEST_LOGIN_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the OK result must match before the result is passed back.
		if (requestCode == REQUEST_LOGIN_CODE && resultCode == RESULT_OK) {
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llToYuYinCaptcha:
			showConfirmDialog(loginUser.getMobile());
			break;
		case R.id.btnNextStep:
			String password = passwordEdit.getText().toString();
			if (StringUtils.isEmpty(password)) {
				passwordEdit.requestFocus();
				showToastMessage("请输入您的登录密码");
				return;
			}
			verifyPassword(password);
			break;
		}
	}

	@Override
	protected void onCreate() {
		// Loaded before initViews, so loginUser is set before any click handler reads its mobile.
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		initViews();
		setupTitle();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.my_mobile_step1;
	}

}
