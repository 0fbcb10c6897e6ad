/*
 * Verification-code screen shared by five flows, chosen by the integer type extra: login,
 * registration, e-card unbinding, old-mobile check for a number change, and mobile binding.
 * onCreate builds the views and starts a 90-second countdown thread, then copies the type, phone
 * number, password and school id from the extras into fields that later requests use. The submit
 * button sends the typed code through the request that matches the type. The resend and voice
 * controls send a new SMS or voice code request for the same type. countdownSeconds and canResend
 * are written by the worker thread and read on the main thread, through the handler and the click
 * handling.
 */
package com.belvaza.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.ecard.UnbindByYzmEcardReqData;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.rest.entities.login.LoginSendSMSReqData;
import com.belvaza.rest.entities.login.LoginSendVoiceReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.login.UnbindSendSMSReqData;
import com.belvaza.rest.entities.login.UnbindSendVoiceReqData;
import com.belvaza.rest.entities.my.BindMobileSendSMSReqData;
import com.belvaza.rest.entities.my.BindMobileSendVoiceReqData;
import com.belvaza.rest.entities.my.OldMobileSendSMSReqData;
import com.belvaza.rest.entities.my.OldMobileSendVoiceReqData;
import com.belvaza.rest.entities.profile.GRZL010ReqData;
import com.belvaza.rest.entities.profile.GRZL012ReqData;
import com.belvaza.rest.entities.regist.RegistSendSMSReqData;
import com.belvaza.rest.entities.regist.RegistSendVoiceReqData;
import com.belvaza.rest.entities.regist.RegistUserReqData;
import com.belvaza.rest.task.ProgressTaskCallback;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MessageDialog2;

public class MessageLoginAndRegistActivity extends AppBaseActivity implements View.OnClickListener{
	
	/**
	 * These values arrive from other screens as the EXTRA_TYPE_KEY extra; any other value matches
	 * no branch in the send and submit methods, so those methods do nothing.
	 */
	public static final int TYPE_LOGIN = 1;
	public static final int TYPE_REGIST = 2;
	public static final int TYPE_UNBIND=3;
	public static final int TYPE_CHANGE_MOBILE = 4;
	public static final int TYPE_BIND_MOBILE = 5;
	
	public static final String EXTRA_PHONE_NUMBER_KEY="BUNDLE_KEY_PHONENUMBER";
	public static final String EXTRA_PASSWORD_KEY = "BUNDLE_KEY_PASSWORD";
	public static final String EXTRA_SCHOOL_ID_KEY = "BUNDLE_KEY_SCHOOL_ID";

	public static final String EXTRA_TYPE_KEY = "BUNDLE_KEY_TYPE";
	private static final int DEFAULT_TYPE = TYPE_LOGIN;

	public static final String TAG = MessageLoginAndRegistActivity.class.getSimpleName();
	
	private LinearLayout voiceCaptchaLayout;//语音客户页页面
	private Bundle extras;
	
	MessageDialog2 dialog;

	Button submitButton;
	private EditText captchaEdit;
	private TextView captchaToggleText;//切换到语音验证码
	private LinearLayout voiceCaptchaContainer;//语音客户item
	private TextView phoneNumberText;

	TextView sendCodeText;

	/**
	 * Starts at 90 and drops by one on each worker-thread tick, so with no other writes the loop
	 * runs 90 times, about 90 seconds.
	 */
	int countdownSeconds = 90;//等待时间
	/**
	 * Defaults to false and is set false again on every tick, so the resend click is refused while
	 * a countdown is running.
	 */
	boolean canResend;//可重发验证码
	@SuppressLint("HandlerLeak")
	private Handler handler = new MessageCountdownHandler(this);
	String phoneNumber;

	private String password;
	private String schoolId;

	/**
	 * Stays -1 until readIntentExtras finds a type extra; -1 matches no flow.
	 */
	private int type = -1;

	/***计数线程*/
	class CountdownThread extends Thread {
		@Override
		public void run() {
			// Each pass clears canResend, decrements, posts message 1 and sleeps for one second.
			// Starting from 90, the first message follows the drop to 89 and the last follows the
			// drop to 0, after which the loop ends.
			while (countdownSeconds > 0) {
				canResend = false;
				countdownSeconds--;

				// UI changes cannot be made from this worker thread, so each tick is handed to the
				// handler, which was created on the main thread and runs there.
				handler.sendEmptyMessage(1);

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt only prints the trace; the loop keeps counting.
					e.printStackTrace();
				}
			}
		}
	}

	private boolean useVoice = false;// 是否使用语音验证码

	//登录注册的请求结果反馈
	private ProgressTaskCallback<LoginUserResult> responseListener =
			new LoginResultCallback(this);
	
	private void loginWithSms(String sms){
		LoginReqData data = new LoginReqData();
		// Login by code sends the phone number as the user name and the code as sms, with the type
		// fixed at "2". It answers through responseListener, which registration also uses.
		data.setType("2");
		data.setUserName(phoneNumber);
		data.setSms(sms);
		requestRemoteText(data, this, responseListener);
	}
	
	private void registUser(String sms){
		RegistUserReqData data = new RegistUserReqData();
		data.setMobile(phoneNumber);
		// Password and school id come from the extras and stay null when the opening screen did
		// not pass them.
		data.setPassword(password);
		data.setCustomId(schoolId);
		data.setSms(sms);
		requestRemoteText(data, this, responseListener);
	}
	
	private void unbindEcard(String captcha){
		UnbindByYzmEcardReqData data = new UnbindByYzmEcardReqData();
		// Unbinding sends only the code, not the phone number.
		data.setCaptcha(captcha);
		requestRemoteText(data, this,new UnbindCardCallback(this));
	}
	
	/**
	 * 更换手机号：验证原手机号
	 * @param captcha
	 */
	private void verifyOldMobile(String captcha){
		GRZL010ReqData data = new GRZL010ReqData();
		data.setCaptcha(captcha);
		requestRemoteText(data, this, new ModifyMobileCallback(this));
	}
	
	private void bindMobile(String captcha){
		GRZL012ReqData data = new GRZL012ReqData();
		data.setCaptcha(captcha);
		// Binding sends the code together with the new number and the password from the extras;
		// the result goes to ReloadCallback.
		data.setMobile(phoneNumber);
		data.setPassword(password);
		requestRemoteText(data, this, new ReloadCallback(this));
	}
	
	
	/**
	 * 更新本地用户信息中的手机号，并发送手机号已修改的广播
	 */
	final void updateLocalMobile(){
		// Expects stored user info to exist. The updated copy is written back before the
		// broadcast, so receivers of MODIFIED_MOBILE_NUMBER read the new number.
		ApplicationPreference applicationPreference = getApplicationPreference();
		LoginUserResult userInfo = applicationPreference.getUserInfo();
		userInfo.setMobile(phoneNumber);
		userInfo.setBindMobile(true);
		applicationPreference.setUserInfo(userInfo);
		sendBroadcast(new Intent("MODIFIED_MOBILE_NUMBER"));
	}
	
	

	//发送验证码
	private void sendSmsCode() {
		// Stays null for an unknown type, in which case no request is sent.
		RequestData data = null;
		if(type == TYPE_LOGIN){
			LoginSendSMSReqData sendSms = new LoginSendSMSReqData();
			data = sendSms;
			sendSms.setMobile(phoneNumber);
			sendSms.setType("jinmifeng");
		}else if(type == TYPE_REGIST){
			RegistSendSMSReqData sendSms = new RegistSendSMSReqData();
			data = sendSms;
			sendSms.setMobile(phoneNumber);
			sendSms.setType("jinmifeng");
		}else if(type == TYPE_UNBIND){
			UnbindSendSMSReqData sendSms = new UnbindSendSMSReqData();
			data = sendSms;
			sendSms.setMobile(phoneNumber);
			sendSms.setType("jinmifeng");
		}else if(type == TYPE_CHANGE_MOBILE){
			OldMobileSendSMSReqData sendSms = new OldMobileSendSMSReqData();
			data = sendSms;
			sendSms.setMobile(phoneNumber);
			sendSms.setType("jinmifeng");
		}else if(type == TYPE_BIND_MOBILE){
			BindMobileSendSMSReqData sendSms = new BindMobileSendSMSReqData();
			data = sendSms;
			sendSms.setMobile(phoneNumber);
			sendSms.setType("jinmifeng");
		}
		if(data != null){
			// Every SMS send in this method reports to MessageResendCallback, whatever the type.
			requestRemoteText(data, this, new MessageResendCallback(this));
		}
	}

	//发送语音验证码
	private void sendVoiceCode() {
		RequestData data = null;//语音验证码请求
		// Voice requests carry only the mobile number, without the type string that the SMS
		// requests set.
		if(type == TYPE_LOGIN){
			LoginSendVoiceReqData sendVoice = new LoginSendVoiceReqData();
			sendVoice.setMobile(phoneNumber);
			data = sendVoice;
		}else if(type== TYPE_REGIST){
			RegistSendVoiceReqData sendVoice = new RegistSendVoiceReqData();
			sendVoice.setMobile(phoneNumber);
			data = sendVoice;
		}else if(type == TYPE_UNBIND){
			UnbindSendVoiceReqData sendVoice = new UnbindSendVoiceReqData();
			sendVoice.setMobile(phoneNumber);
			data = sendVoice;
		}else if(type == TYPE_CHANGE_MOBILE){
			OldMobileSendVoiceReqData sendVoice = new OldMobileSendVoiceReqData();
			data = sendVoice;
			sendVoice.setMobile(phoneNumber);
		}else if(type == TYPE_BIND_MOBILE){
			BindMobileSendVoiceReqData sendVoice = new BindMobileSendVoiceReqData();
			data = sendVoice;
			sendVoice.setMobile(phoneNumber);
		}
		if(data != null){
			// Voice sends report to CallNotifyCallback instead of the SMS callback.
			requestRemoteText(data, this, new CallNotifyCallback(this));
		}
	}

	@Override
	protected int setContentViewId() {
		return R.layout.message_login_regist;
	}

	@Override
	protected void onCreate() {
		// initViews must run first, because readIntentExtras writes to submitButton and
		// phoneNumberText.
		initViews();
		readIntentExtras();
	}

	private void readIntentExtras() {// 读取验证码类型，电话号码，密码，学校ID
		Intent intent = getIntent();
		extras = intent.getExtras();//传过来的参数--登录、注册、解绑、更换手机号、绑手机号
		// getExtras must return a bundle here. Each key is checked before it is read, so a missing
		// key just leaves that field at its default.
		if (intent.getExtras().containsKey(EXTRA_TYPE_KEY)) {
			// A value under this key that is not an int falls back to -1.
			type = intent.getIntExtra(EXTRA_TYPE_KEY, -1);
			if(type == TYPE_LOGIN) {
				setTitleMessage(getString(R.string.message_login));
			} else if (type == TYPE_REGIST) {
				setTitleMessage(getString(R.string.regist_title_message));
			} else if (type == TYPE_UNBIND) {
				setTitleMessage("验证码解绑校园卡");//则标题栏“验证码解绑校园卡”
			} else if(type == TYPE_CHANGE_MOBILE){
				setTitleMessage("修改手机号");
				// Only the change-mobile and bind flows relabel the submit button.
				submitButton.setText("下一步");
			} else if(type == TYPE_BIND_MOBILE){
				setTitleMessage("绑定手机号");
				submitButton.setText("完成");
			} 
		}
		if (intent.getExtras().containsKey(EXTRA_PHONE_NUMBER_KEY)) {//Extra 电话号码
			phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER_KEY);
			phoneNumberText.setText(phoneNumber);
		}
		if(intent.getExtras().containsKey(EXTRA_PASSWORD_KEY)){//EXTRA 密码
			password = intent.getStringExtra(EXTRA_PASSWORD_KEY);
		}
		if(intent.getExtras().containsKey(EXTRA_SCHOOL_ID_KEY)){//EXTRA 学校ID
			schoolId = intent.getStringExtra(EXTRA_SCHOOL_ID_KEY);
		}
	}

	private void initViews() {
		submitButton = (Button) getViewById(R.id.regist_message_login);//提交按钮
		phoneNumberText = (TextView) getViewById(R.id.regist_message_phoneNumber);//电话号码
		sendCodeText = (TextView) getViewById(R.id.regist_message_send);//发送验证码
		captchaEdit = (EditText) getViewById(R.id.regist_message_edittext);//输入验证码

		submitButton.setOnClickListener(this);
		sendCodeText.setOnClickListener(this);
		
		// The resend link starts disabled, and the countdown starts as soon as the views exist,
		// before this screen sends any code itself.
		sendCodeText.setEnabled(false);//初始状态不允许点击
		new CountdownThread().start();//计时，90s后又可以发送验证码了

		captchaToggleText = (TextView) getViewById(R.id.tv_to_captcha);//发送语音验证码
		captchaToggleText.setOnClickListener(this);
		voiceCaptchaContainer = (LinearLayout) getViewById(R.id.llToYuYinCaptcha);//语音item
		// The voice toggle row is shown and the voice playback area is hidden at start.
		voiceCaptchaContainer.setVisibility(View.VISIBLE);//语音客户出现
		voiceCaptchaLayout = (LinearLayout) getViewById(R.id.llYuYinCaptcha);
		voiceCaptchaLayout.setVisibility(View.GONE);//语音播放界面
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_to_captcha:// 切换到语音验证码
			// The voice toggle sends at once, skipping the canResend check, and leaves useVoice
			// unchanged.
			sendVoiceCode();//发送语音验证码
			break;
		case R.id.regist_message_send:// 重新发送验证码
			if(!canResend){//验证码发送后的等待时间内不允许点击
				showToastMessage("请稍等");
			}else{
				if (useVoice) {// 看样子没有切换 useVoice=true;
					sendVoiceCode();
				} else {
					sendSmsCode();
				}
			}
			break;
		case R.id.regist_message_login:// 提交验证码
			// The code is not trimmed; only an empty field is refused.
			String captcha = captchaEdit.getText().toString();
			if(TextUtils.isEmpty(captcha)){
				showToastMessage(R.string.regist_please_input_checkcode);
			}else{
				// The type read from the extras picks the request; with an unknown type the tap
				// does nothing.
				if(type == TYPE_LOGIN){
					loginWithSms(captcha);
				}else if(type == TYPE_REGIST){
					registUser(captcha);
				}else if(type == TYPE_UNBIND){
					unbindEcard(captcha);
				}else if(type == TYPE_CHANGE_MOBILE){
					verifyOldMobile(captcha);
				}else if(type == TYPE_BIND_MOBILE){
					bindMobile(captcha);
				}
			}
			break;
		default:
			break;
		}

	}


	final void showBindSuccessDialog() {
		// The dialog and its custom view are built only on the first call. Later calls show the
		// same instance, with its button and dismiss listeners already set.
		if(dialog == null){
			dialog = new MessageDialog2(this);
			dialog.setBackgroundResourceId(R.color.transparent);
			View view = getLayoutInflater().inflate(R.layout.dialog_bindmobile_success, null);
			dialog.setCustomView(view);
	    	dialog.setContentDividerHidden(false);
			Button button = (Button) view.findViewById(R.id.btnOk);
			button.setOnClickListener(new DismissOnClickListener(this));
			dialog.setOnDismissListener(new ResultOnDismissListener(this));
		}
		dialog.show();
	}

	/**
	 * 跳转到首页
	 */
	protected void goToIndex(){
		clearActivitiesFromStack();
		AppUtils.startActivityByClass(this, IndexActivity.class);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode , int resultCode , Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child that returns RESULT_OK, whatever its request code, sends the user to the index
		// screen.
		if(resultCode == RESULT_OK){
			goToIndex();
		}
	}
}
