/*
 * Changes the logged-in user's mobile number. The user types a new number, requests a captcha by
 * SMS or voice call, enters it, and submits both for server verification. onClick dispatches three
 * ways: tv_to_captcha sends a voice captcha at once; the timer view sends an SMS or voice captcha
 * depending on useVoiceCaptcha, gated by a non-empty number and captchaReady; the submit button
 * checks both fields and calls verifyAndChangeMobile. Each remote call goes through
 * requestRemoteText with a callback object that is given this activity. captchaReady and
 * countdownSeconds are shared with CountdownThread, which ticks once per second and posts to
 * ModifyMobileCountdownHandler.
 */
package com.belvaza.ui.activity.mysetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.NewMobileSendSMSReqData;
import com.belvaza.rest.entities.my.NewMobileSendVoiceReqData;
import com.belvaza.rest.entities.profile.GRZL011ReqData;
import com.belvaza.ui.common.AppBaseActivity;

public class ModifyMobileActivity extends AppBaseActivity implements
        View.OnClickListener {

    /**
     * What CountdownThread sends to the handler after each one-second step.
     */
    private static final int COUNTDOWN_MESSAGE = 1;
    /**
     * Broadcast action sent after the new number has been stored locally.
     */
    public static final String MODIFIED_MOBILE_ACTION = "MODIFIED_MOBILE_NUMBER";

    private Button submitButton;
    TextView captchaTimerView;
    private EditText newMobileEdit;
    private LinearLayout smsLayout;
    private TextView toCaptchaView;
    private LinearLayout voiceLayout;
    private EditText captchaEdit;
    // 验证码倒计时秒数
    int countdownSeconds = 90;

    /**
     * Gates the timer button. It is true after onCreate, and CountdownThread sets it false on
     * every tick; a click while it is false only shows a wait toast.
     */
    boolean captchaReady;
    @SuppressLint("HandlerLeak")
    private Handler handler = new ModifyMobileCountdownHandler(this);
    /**
     * Chooses between voice and SMS for the timer button; it starts as SMS.
     */
    private boolean useVoiceCaptcha = false;

    private void initViews() {
        submitButton = (Button) getViewById(R.id.btnSubmit);
        captchaTimerView = (TextView) getViewById(R.id.tv_captcha_timer);
        captchaEdit = (EditText) getViewById(R.id.et_captcha);
        submitButton.setOnClickListener(this);
        captchaTimerView.setOnClickListener(this);
        newMobileEdit = (EditText) getViewById(R.id.edit_newmobile);
        toCaptchaView = (TextView) getViewById(R.id.tv_to_captcha);
        toCaptchaView.setOnClickListener(this);

        // The SMS row starts visible and the voice row starts hidden.
        smsLayout = (LinearLayout) getViewById(R.id.llToYuYinCaptcha);
        smsLayout.setVisibility(View.VISIBLE);
        voiceLayout = (LinearLayout) getViewById(R.id.llYuYinCaptcha);
        voiceLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the number in the cached user info, then broadcasts MODIFIED_MOBILE_ACTION with no
     * extras. Receivers therefore have to read the new number from the preference.
     */
    final void saveNewMobile(String mobile) {
        ApplicationPreference pref = getApplicationPreference();
        LoginUserResult user = pref.getUserInfo();
        user.setMobile(mobile);
        pref.setUserInfo(user);

        // 发送手机号已修改的广播
        Intent intent = new Intent();
        intent.setAction(MODIFIED_MOBILE_ACTION);
        sendBroadcast(intent);
    }

    /**
     * Sends the captcha and the new number in one request. The success callback gets the same
     * number, so it knows which number was verified.
     */
    private void verifyAndChangeMobile(String captcha, String mobile) {
        GRZL011ReqData reqData = new GRZL011ReqData();
        reqData.setCaptcha(captcha);
        reqData.setMobile(mobile);
        requestRemoteText(reqData, this, new ModifyMobileSuccessCallback(this,
                mobile));
    }

    /**
     * Clears the whole stored session, not only the mobile.
     */
    final void clearPreference() {
        ApplicationPreference pref = getApplicationPreference();
        pref.clearSession();
    }

    private void sendSmsCaptcha() {
        // 发送
        NewMobileSendSMSReqData reqData = new NewMobileSendSMSReqData();
        // The number is sent as typed, with no check here; only the timer branch of onClick checks
        // it for empty.
        reqData.setMobile(newMobileEdit.getText().toString());
        reqData.setType("jinmifeng");
        if (reqData != null) {
            requestRemoteText(reqData, this, new ModifyMobileSmsCallback(this));
        }
    }

    private void sendVoiceCaptcha() {
        NewMobileSendVoiceReqData reqData = new NewMobileSendVoiceReqData();
        reqData.setMobile(newMobileEdit.getText().toString());
        if (reqData != null) {
            requestRemoteText(reqData, this, new ModifyMobileCallCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a launched activity is passed straight to this screen's caller and
        // the screen closes; the request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_captcha:
                sendVoiceCaptcha();
                break;
            case R.id.btnSubmit:
                // The captcha is checked before the number, so when both are empty only the
                // captcha toast appears.
                String captcha = captchaEdit.getText().toString();
                if (TextUtils.isEmpty(captcha)) {
                    showToastMessage(R.string.regist_please_input_checkcode);
                    return;
                }
                String mobile = newMobileEdit.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    showToastMessage("请输入新的手机号");
                    return;
                }
                verifyAndChangeMobile(captcha, mobile);
                break;
            case R.id.tv_captcha_timer:
                String number = newMobileEdit.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    showToastMessage("请输入新的手机号");
                    return;
                }

                // A non-empty number is required before captchaReady is even looked at.
                if (!captchaReady) {
                    showToastMessage("请稍等");
                    return;
                }
                if (useVoiceCaptcha) {
                    sendVoiceCaptcha();
                } else {
                    sendSmsCaptcha();
                }
                break;
        }
    }

    @Override
    protected void onCreate() {
        initViews();
        setTitleMessage("修改手机号");
        captchaTimerView.setText("获取验证码");
        // Lets the first captcha request through before any countdown has run.
        captchaReady = true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.message_my_newmobile;
    }

    /**
     * Counts countdownSeconds down to zero, one step per second, and posts COUNTDOWN_MESSAGE after
     * each step. Starting from 90 the count goes 89, 88 … 0, which is 90 messages over about 90
     * seconds. The count is never reset, so a later run that starts at 0 exits at once.
     */
    class CountdownThread extends Thread {

        @Override
        public void run() {
            while (countdownSeconds > 0) {
                // Set false on every tick; the loop itself never sets it back to true.
                captchaReady = false;
                countdownSeconds--;
                handler.sendEmptyMessage(COUNTDOWN_MESSAGE);
                try {
                    // An interrupt is only logged, and the loop keeps counting.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
