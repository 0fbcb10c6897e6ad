/*
 * Lets a logged-in user set a new password after proving control of their phone with a one-time
 * captcha. The captcha is requested by SMS as soon as the screen is created, and the user can ask
 * for a voice call instead. On submit, the captcha and the new password are checked locally and
 * then sent together in one request. A countdown thread and a handler share countdownSeconds and
 * captchaReady, and these gate when the timer label may resend a code.
 */
package com.belvaza.ui.activity.mysetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.GRZL008ReqData;
import com.belvaza.rest.entities.profile.PasswordSendSMSReqData;
import com.belvaza.rest.entities.profile.PasswordSendVoiceReqData;
import com.belvaza.ui.common.AppBaseActivity;

public class ModifyPwdByCaptchaActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Holds the logged-in user from the bean factory; its mobile number is the target of every
     * captcha request and is shown in the prompt.
     */
    private Button submitButton;
    private LoginUserResult loginUser;
    
    /**
     * Message code that CaptchaCountdownThread posts to the handler once per tick.
     */
    private static final int COUNTDOWN_MSG = 1;

    private LinearLayout sawPasswordLayout;
    private EditText passwordEdit;
    private ImageView sawPasswordIcon;
    private boolean passwordVisible;
    private TextView phoneText;
    private TextView toCaptchaText;
    TextView captchaTimerText;
    private EditText captchaEdit;
    /**
     * False while the countdown is running; a tap on the timer label resends a code only when this
     * is true.
     */
    boolean captchaReady;
    /**
     * Seconds left before a resend is allowed. CaptchaCountdownThread counts it down from 90 to 0,
     * one step per second.
     */
    int countdownSeconds = 90;
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new ModifyPwdCountdownHandler(this);

    private LinearLayout toVoiceCaptchaLayout;
    private LinearLayout voiceCaptchaLayout;
    /**
     * Chooses the channel that a resend from the timer label uses: voice when true, SMS when
     * false.
     */
    private boolean useVoiceCaptcha = false;
    
    @Override
    protected void onCreate() {
        // loginUser must be set before sendSmsCaptcha and initViews, because both read its mobile
        // number.
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        // The first SMS code is requested before the views exist, so the request is under way
        // while the layout is wired.
        sendSmsCaptcha();

        initViews();
        setTitleMessage("修改登录密码");
    }
    
    private void initViews() {
        submitButton = (Button) getViewById(R.id.btnSubmit);
        phoneText = (TextView) getViewById(R.id.mTextView_PhoneNumber);
        phoneText.setText("验证码已发送到您的手机   " + loginUser.getMobile());
        captchaTimerText = (TextView) getViewById(R.id.tv_captcha_timer);
        captchaEdit = (EditText) getViewById(R.id.et_captcha);
        submitButton.setOnClickListener(this);
        captchaTimerText.setOnClickListener(this);
        // The timer label starts disabled, so it cannot trigger a resend at first.
        captchaTimerText.setEnabled(false);
        
        passwordEdit = (EditText) getViewById(R.id.edit_password);
        sawPasswordLayout = (LinearLayout) getViewById(R.id.ll_saw_password);
        sawPasswordIcon = (ImageView) getViewById(R.id.btnSawPassword);
        sawPasswordLayout.setOnClickListener(this);
        toCaptchaText = (TextView) getViewById(R.id.tv_to_captcha);
        toCaptchaText.setOnClickListener(this);

        toVoiceCaptchaLayout = (LinearLayout) getViewById(R.id.llToYuYinCaptcha);
        // Starts with the link that switches to a voice code shown and the voice-captcha section
        // hidden.
        toVoiceCaptchaLayout.setVisibility(View.VISIBLE);
        voiceCaptchaLayout = (LinearLayout) getViewById(R.id.llYuYinCaptcha);
        voiceCaptchaLayout.setVisibility(View.GONE);
    }
    

    /**
     * Sends the captcha and the new password in one request; ResetPasswordCallback gets the
     * server's answer.
     */
    private void resetPassword(String captcha, String password){
    	GRZL008ReqData data = new GRZL008ReqData();
    	data.setCaptcha(captcha);
    	data.setNewPassword(password);
    	
    	requestRemoteText(data, this,
				new ResetPasswordCallback(this));
    }

    /**
     * Asks the server to text a captcha to the user's stored mobile number; the type field is sent
     * as the fixed value shown.
     */
    private void sendSmsCaptcha() {
        PasswordSendSMSReqData requestData = new PasswordSendSMSReqData();
        requestData.setMobile(loginUser.getMobile());
        requestData.setType("jinmifeng");
        if (requestData != null) {
            requestRemoteText(requestData, this, new SmsCaptchaCallback(this));
        }
    }

    /**
     * Asks the server for a voice-call captcha to the same mobile number; SmsCaptchaCallback and
     * VoiceCaptchaCallback handle the two kinds of reply separately.
     */
    private void sendVoiceCaptcha() {
        PasswordSendVoiceReqData requestData = new PasswordSendVoiceReqData();
        requestData.setMobile(loginUser.getMobile());
        if (requestData != null) {
            requestRemoteText(requestData, this, new VoiceCaptchaCallback(this));
        }
    }
    
    @Override
    protected int setContentViewId() {
        return R.layout.message_modify_loginpwd;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a successful result from a child screen on to this screen's caller and closes, so
        // the caller also sees success.
        if(resultCode == Activity.RESULT_OK){
        	setResult(Activity.RESULT_OK);
        	finish();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_captcha :
                sendVoiceCaptcha();
                break;
            case R.id.btnSubmit :
                String authcode = captchaEdit.getText().toString();
                if (TextUtils.isEmpty(authcode)) {
                    showToastMessage(R.string.regist_please_input_checkcode);
                    return;
                }
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToastMessage(R.string.regist_please_input_passward);
                    return;
                }
                // Length limits are inclusive: a 6-character or 12-character password is sent,
                // while 5 or 13 characters puts focus back on the field and shows a message.
                if (password.length() >= 6 && password.length() <= 12) {
                    
                    resetPassword(authcode, password);
                } else {
                    passwordEdit.requestFocus();
                    showToastMessage("密码长度不能小于6或大于12！");
                    return;
                }
                break;
            case R.id.tv_captcha_timer :
                // While the countdown is running, a tap only shows a wait message, so codes cannot
                // be requested in quick succession.
                if (!captchaReady) {
                    showToastMessage("请稍等");
                } else {
                    if (useVoiceCaptcha) {
                        sendVoiceCaptcha();
                    } else {
                        sendSmsCaptcha();
                    }
                }
                break;
            case R.id.ll_saw_password :
            	// toggle between plain-text and masked password input
            	if(!passwordVisible){
            		passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
            		passwordVisible = true;
            		sawPasswordIcon.setImageResource(R.drawable.icon_input_see_light);
            	}else{
            		passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            		passwordVisible = false;
            		sawPasswordIcon.setImageResource(R.drawable.icon_input_see_dark);
            	}
            	// Changing the input type can move the cursor, so it is put back at the end of the
            	// text the user has typed.
            	Selection.setSelection(passwordEdit.getEditableText(), passwordEdit.getEditableText().length());
            	break;
            default :
                break;
        }
    }
    
    /**
     * Runs off the UI thread and only posts messages, so any view updates for the countdown happen
     * in the handler.
     */
    class CaptchaCountdownThread extends Thread {

        @Override
        public void run() {
            // Starting from 90, the loop makes 90 passes and posts 90 messages, one each second,
            // and ends with countdownSeconds at 0. It clears captchaReady on each pass but never
            // sets it back.
            while (countdownSeconds > 0) {
                captchaReady = false;
                countdownSeconds--;
                handler.sendEmptyMessage(COUNTDOWN_MSG);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    
}
