/*
 * Launches a WeChat app payment. checkUsable first confirms the WeChat app is installed. pay then
 * turns a JSON parameter string into a PayReq, registers a fresh WXResultReceiver and sends the
 * request through the WeChat SDK. The outcome arrives later as a broadcast, which the receiver
 * hands to setResult. Registering before sendReq means a result that comes back quickly still
 * finds a listener.
 */
package net.drarara.pay.paymethodnew;

import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.drarara.pay.util.Logger2;
import net.drarara.pay.common.NCPPayResultStatus;

public class WXPay extends BasePayMethod {
	/***微信支付结果Action*/
	public static final String wx_pay_result_action=net.drarara.pay.paymethod.WXPay.ReceiverActionName;
	/***微信支付返回结果*/
	public static final String wx_pay_result_data="new.drarara.action.wxpay.broadcast.Extra.data";
	

	@Override
	public NCPPayResultStatus checkUsable() {
		// An API instance with no app id is enough to ask whether the app is installed.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
		// The base-class check runs only when WeChat is installed; otherwise WXPAY_UNINSTALL is
		// returned without consulting it.
		if(msgApi.isWXAppInstalled())
			return super.checkUsable();
		else
			return NCPPayResultStatus.WXPAY_UNINSTALL;
	}

	@Override
	public void pay(String payparams) {
		Logger2.log(TAG, "微信支付参数--->"+payparams);
		JSONObject jsonObj=JSONObject.parseObject(payparams);
		// 封装请求参数
		PayReq request = new PayReq();
		request.appId=jsonObj.getString("appid");
		request.partnerId = jsonObj.getString("partnerid");
		request.prepayId=jsonObj.getString("prepayid");
		// The JSON key "package" feeds packageValue, since package is a Java keyword; a missing
		// key leaves the field null.
		request.packageValue=jsonObj.getString("package");
		request.nonceStr=jsonObj.getString("noncestr");
		request.timeStamp=jsonObj.getString("timestamp");
		request.sign=jsonObj.getString("sign");
		Logger2.log(TAG, "weixin appId :"+request.appId );
		
		//注册广播
	    WXResultReceiver wxReceiver = new WXResultReceiver(this);   
	    IntentFilter wxIntentFilter = new IntentFilter();     
	    wxIntentFilter.addAction(wx_pay_result_action);      
	    // Each pay call registers its own receiver, which unregisters itself on the first matching
	    // broadcast.
	    mContext.registerReceiver(wxReceiver, wxIntentFilter);
	    Logger2.log(TAG, ",注册微信APP支付结果广播");
		
		// 支付调用
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
		// The app id comes from the payment parameters, so it must be registered before sendReq
		// uses it.
		api.registerApp(request.appId );
		api.sendReq(request);
		Logger2.log(TAG, ",=========================调起微信=========================");
	}

}
