/*
 * Collects a phone number and password, either for registration or, when the bind extra is true,
 * for binding a mobile to the current account. The submit button checks the number's form and that
 * the password is not empty, then shows a reused confirmation dialog. sendRegistCode and
 * sendBindCode request an SMS code and pass the number and password to their callbacks.
 * gotoMessageLogin opens MessageLoginAndRegistActivity in registration mode, and gotoBindMessage
 * opens it in bind mode for a result. A RESULT_OK from the bind flow sets bindSuccess and
 * finishes, and every finish posts the bind outcome to the js_callback target.
 */
package com.belvaza.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.my.BindMobileSendSMSReqData;
import com.belvaza.rest.entities.regist.RegistSendSMSReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.web.api.CallbackParameter;
import com.belvaza.web.api.JsMethodWebViewActivity;

/****
 * 填写注册手机号、密码的页面--绑定手机号
 */
public class Register_InputPhoneNumActivity extends AppBaseActivity implements View.OnClickListener{
	
	MessageDialog2 dialog;
	
	public static final String EXTRA_SCHOOL_ID="BUNDLE_KEY_SCHOOL_ID";
	public static final String EXTRA_SCHOOL_NAME = "BUNDLE_KEY_SCHOOL_NAME";
	public static final String EXTRA_BIND_MOBILE="BUNDLE_KEY_BIND_MOBILE";
	
	/**
	 * Request code for the bind flow; onActivityResult reacts only to this code.
	 */
	private static final int REQUEST_CODE_MESSAGE_LOGIN=1;
	
	/**
	 * EXTRA_BIND_MOBILE and EXTRA_BIND_MOBILE_FLAG hold the same key string, so either one reads
	 * the same extra.
	 */
	public static final String EXTRA_BIND_MOBILE_FLAG="BUNDLE_KEY_BIND_MOBILE";
	
	private EditText accountEdit,passwordEdit;//手机号、密码
	ImageView accountMoreButton;//清空手机号中文字
	private ImageView togglePasswordButton;//是否可见密码
	private Button loginButton;
	
	private TextView protocolLinkText;
	private TextView schoolNameText;//学校名
	/**
	 * Stays false unless the intent carries the bind extra set to true.
	 */
	boolean bindMobileMode;
	
	private boolean passwordVisible;
	private View protocolView;
	/***绑定是否成功*/
	private boolean bindSuccess;
	//跳转到填写验证码界面之前的确认手机号
	private void showConfirmDialog(final String phoneNumber) {
		// One dialog is reused, and unlike the choose-phone screen no title is set here. The 取消
		// label sits on the positive button and 确定 on the negative one.
		if (dialog == null) {
			dialog = new MessageDialog2(this);
		}
		dialog.setCancelable(true);
		dialog.setMessage(String.format(getString(R.string.message_login_confirmMessage), phoneNumber));
		dialog.setPositiveButton("取消", new RegisterPhoneDismissClickListener(this));
		dialog.setNegativeButton("确定", new RegisterPhoneNextClickListener(this));
		dialog.show();
	}
	
	/**
	 * 跳转到注册验证码界面
	 * @param phoneNumber
	 * @param password
	 */
	final void gotoMessageLogin(String phoneNumber, String password) {
		Intent intent = new Intent(this,MessageLoginAndRegistActivity.class);
		intent.putExtra(MessageLoginAndRegistActivity.EXTRA_TYPE_KEY,MessageLoginAndRegistActivity.TYPE_REGIST);
		intent.putExtra(MessageLoginAndRegistActivity.EXTRA_PHONE_NUMBER_KEY,phoneNumber);
		intent.putExtra(MessageLoginAndRegistActivity.EXTRA_PASSWORD_KEY, password);
		// schoolId is null when the intent had no school id extra.
		intent.putExtra(MessageLoginAndRegistActivity.EXTRA_SCHOOL_ID_KEY, schoolId);
		AppUtils.startActivity(this, intent);
	}
	
	private String schoolId;
	private String schoolName;
	private void readIntentExtras() {
		if (getIntent().hasExtra(EXTRA_SCHOOL_ID)) {
			this.schoolId = getIntent().getStringExtra(EXTRA_SCHOOL_ID);
		}
		if(getIntent().hasExtra(EXTRA_BIND_MOBILE)){
			bindMobileMode = getIntent().getBooleanExtra(EXTRA_BIND_MOBILE, false);
		}
		// In registration mode with a school name extra, the formatted name is shown; if that name
		// is empty, the text is left unset, because the other branches are skipped. Bind mode
		// shows the bind hint, and registration without the extra shows the default name from
		// resources.
		if (getIntent().hasExtra(EXTRA_SCHOOL_NAME)&&(!bindMobileMode)) {//所在学校
			this.schoolName = getIntent().getStringExtra(EXTRA_SCHOOL_NAME);
			if (!TextUtils.isEmpty(schoolName)) {
				schoolNameText.setText(String.format(getResources().getString(R.string.regist_Text_schoolName_format), schoolName));
			}
		}else if(bindMobileMode){
			setTitleMessage("绑定手机号");
			schoolNameText.setText("绑定此手机号和密码可以直接登录金蜜蜂");
		}else{
			schoolNameText.setText("您当前所在学校："+getString(R.string.school_customName));
		}
	}

	/**
	 * 跳转到绑定手机号界面
	 * @param phoneNumber
	 * @param password
	 */
	final void gotoBindMessage(String phoneNumber, String password) {
		Intent intent = new Intent(this,MessageLoginAndRegistActivity.class);
		intent.putExtra(MessageLoginAndRegistActivity.EXTRA_TYPE_KEY,MessageLoginAndRegistActivity.TYPE_BIND_MOBILE);
		intent.putExtra(MessageLoginAndRegistActivity.EXTRA_PHONE_NUMBER_KEY,phoneNumber);
		intent.putExtra(MessageLoginAndRegistActivity.EXTRA_PASSWORD_KEY, password);
		intent.putExtra(MessageLoginAndRegistActivity.EXTRA_SCHOOL_ID_KEY, schoolId);
		// Started for a result, so that the verification screen's RESULT_OK can mark the bind as
		// done.
		AppUtils.startActivityForResult(this, intent,REQUEST_CODE_MESSAGE_LOGIN);
	}

	private void initViews(){
		setTitleMessage(R.string.regist_input_account);
		accountEdit = (EditText) getViewById(R.id.Activity_login_edit_account);
		accountEdit.setHint(R.string.abc_login_common_account_hint);
		
		passwordEdit = (EditText) getViewById(R.id.Activity_login_edit_password);
		schoolNameText=(TextView) getViewById(R.id.regist_choose_schoolName);
		accountMoreButton = (ImageView) getViewById(R.id.ibtnAccountMore);
		togglePasswordButton = (ImageView) getViewById(R.id.btnSawPassword);
		loginButton = (Button) getViewById(R.id.Activity_login_btn_login);
		loginButton.setText(R.string.btnSubmit);
		accountMoreButton.setOnClickListener(this);
		togglePasswordButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		// Setting empty text after adding the watcher makes the watcher run once on the empty
		// field.
		accountEdit.setText("");
		
		protocolView = getViewById(R.id.view_protocol);
		// initViews runs before readIntentExtras, so the bind flag is read from the intent here.
		if (getIntent().getBooleanExtra(EXTRA_BIND_MOBILE, false)) {
			protocolView.setVisibility(View.GONE);
		}else{
			protocolView.setVisibility(View.VISIBLE);
		}
		protocolLinkText = (TextView) getViewById(R.id.tv_link_protocol);
		protocolLinkText.setOnClickListener(this);
	}
	
	/**
	 * 发送注册验证码
	 */
	final void sendRegistCode(){
		// Both fields are trimmed before the emptiness check, so text made only of spaces counts
		// as empty.
		String phoneNumber = accountEdit.getText().toString().trim();
		final String psw = passwordEdit.getText().toString().trim();
		if(!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(psw)){
			RegistSendSMSReqData reqData=new RegistSendSMSReqData();
			reqData.setMobile(phoneNumber);
			reqData.setType("jinmifeng");
			requestRemoteText(reqData, this, new RegisterPhoneSuccessCallback(this,phoneNumber,psw));
		}else{
			showToastMessage("用户名和密码不能为空");
		}
	}
	
	private void sendBindResult(){
		CallbackParameter callbackParameter = new CallbackParameter();
		callbackParameter.setType("bindMobile");
		// Code 0 with 绑定成功 reports success, and code 1 with 绑定失败 reports every other outcome,
		// including a plain exit from registration mode.
		callbackParameter.setCode(bindSuccess?0:1);
		callbackParameter.setMessage(bindSuccess?"绑定成功":"绑定失败");
		callbackParameter.setExtra_data("");
		callbackParameter.send(this, "js_callback");
	}
	
	
	public void sendBindCode() {
		String mobile = accountEdit.getText().toString().trim();
		final String psw = passwordEdit.getText().toString().trim();
		if(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(psw)){
			BindMobileSendSMSReqData reqData = new BindMobileSendSMSReqData();
			reqData.setMobile(mobile);
			reqData.setType("jinmifeng");
			requestRemoteText(reqData, this, new RegisterPhoneVerifyCallback(this,mobile,psw));
		}else{
			showToastMessage("用户名和密码不能为空");
		}
	}
	
	@Override
	public void finish() {
		// Every finish, in either mode, posts the bind result first, so bindSuccess must be set
		// before finish is called.
		sendBindResult();
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			// bindSuccess is set before finish, so the posted result reports success.
			if(requestCode == REQUEST_CODE_MESSAGE_LOGIN){
				bindSuccess = true;
				finish();
			}
		}
	}
	@Override
	protected int setContentViewId() {
		return R.layout.activity_register_inputphonenum;
	}

	@Override
	protected void onCreate() {
		// initViews must run first, because readIntentExtras writes to schoolNameText.
		initViews();
		readIntentExtras();
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.ibtnAccountMore://清空掉手机号中文字
				accountEdit.setText("");
				break;
			case R.id.btnSawPassword://设置是否可看见密码
				/**
				 * 可见密码
				 */
				if(!passwordVisible){
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); 
					passwordVisible=true;
					togglePasswordButton.setImageResource(R.drawable.icon_input_see_light);
				}else{
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordVisible=false;
					togglePasswordButton.setImageResource(R.drawable.icon_input_see_dark);
				}
				// After the input type changes in either branch, the cursor is put back at the end
				// of the password.
				Selection.setSelection(passwordEdit.getEditableText(), passwordEdit.getEditableText().length());
				break;
			case R.id.Activity_login_btn_login://跳转到确认手机号界面
				String phoneNumber = accountEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();
				// The number must be non-empty, start with 1 and be at least 11 characters long;
				// nothing else is checked. So 13800000000 passes, and a 10-character number fails
				// with the toast.
				if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11 && phoneNumber.startsWith("1")){
					// Password emptiness is checked only after the number passes.
					if(TextUtils.isEmpty(password)){
						showToastMessage("密码不能为空");
					}else{
						showConfirmDialog(phoneNumber);
					}
				}else{
					showToastMessage("手机号码必须为1开头的11位数字");
				}
				break;
			case R.id.tv_link_protocol:
				// A tracking event is recorded before the agreement page opens.
				BehaviorAnalysisUtil.trackMessageTabSwitch(this, "注册协议和隐私条款");
				Intent intent=new Intent(this,JsMethodWebViewActivity.class);
				// The web screen reads its title and page path from these extras.
				intent.putExtra("title", "金蜜蜂用户协议");
				intent.putExtra("webpath", "http://m.campusapp.example/h5/html/user_agreement.html");
				startActivity(intent);
				break;
			default:
				break;
		}
	}

}
