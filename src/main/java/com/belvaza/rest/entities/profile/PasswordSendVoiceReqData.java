package com.belvaza.rest.entities.profile;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

/**
 * Voice-call variant of the password captcha request.
 */
public class PasswordSendVoiceReqData implements JsonTransfer, RequestData {
	private String deviceId;
	private String mobile;

	public PasswordSendVoiceReqData() {
		TelephonyManager tm = (TelephonyManager) BeanFactoryHelper.getBeanFactory()
				.getBean(SystemApplication.class)
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.deviceId = tm.getDeviceId() + tm.getSubscriberId();
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getMobile() {
		return mobile;
	}

	@Override
	public String getRequestMethod() {
		return "cam_iface40/sendCaptchaFromPasswordToVoice.action";
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
