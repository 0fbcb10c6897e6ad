/*
 * Request body for asking the server to send a password captcha by SMS to a mobile number. The
 * constructor fills deviceId from the telephony service and callers set mobile and type. The
 * client then reads getRequestMethod for the endpoint and toJsonString for the body.
 */
package com.belvaza.rest.entities.profile;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

public class PasswordSendSMSReqData implements JsonTransfer, RequestData {
	private String deviceId;
	private String mobile;
	private String type;

	public PasswordSendSMSReqData() {
		TelephonyManager tm = (TelephonyManager) BeanFactoryHelper.getBeanFactory()
				.getBean(SystemApplication.class)
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Device ID and subscriber ID are joined into one string; if either call returns null,
		// Java concatenation inserts the text null.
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
		return "cam_iface40/sendCaptchaFromPasswordJMF.action";
	}

	public String getType() {
		return type;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
