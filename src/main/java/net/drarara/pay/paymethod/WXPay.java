/*
 * Sends a PayReq to the IWXAPI client and waits for the result through a broadcast. startPay
 * rejects an empty appid with WXPAY_APPID_NULL and a missing client with WXPAY_UNINSTALL.
 * Otherwise it saves "businessno", fills the PayReq from the JSON, registers the request's appId,
 * registers a WXPayResultReceiver in the static receiver field, and then sends the request. pay
 * later runs startQuery with flag false and the stored appid and acccode.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.factory.OrderQuery;
import net.drarara.pay.paymethod.base.PayWay;
import net.drarara.pay.util.PreferenceHelper;

public class WXPay extends OrderQuery implements PayWay {

	private final String tag = getClass().getSimpleName();

	public final void pay(Context context, String businessno) {

		startQuery(context, businessno, appId7, accCode7, false);
	}

	private IWXAPI wxApi;
	private String appId7;
	private String accCode7;

	// 微信广播
	public static WXPayResultReceiver receiver;
	public static String ReceiverActionName = "new.drarara.action.wxpay.broadcast.result";
	public static String ReceiverExtraName = "new.drarara.action.wxpay.broadcast.Extra.code";

	@Override
	public final void startPay(Context context, String payParamStr,
			String appid, String acccode) {
		this.appId7 = appid;
		this.accCode7 = acccode;
		Log.d("xq_drarara_pay", tag + ",wxpay PayWay-->payParamStr:"
				+ payParamStr + ",appid:" + appid + ",acccode:" + acccode);
		// The appid argument is only checked here; the PayReq and registerApp use the "appid"
		// value from the JSON, which can differ.
		if (appid != null && !"".equals(appid)) {

			wxApi = WXAPIFactory.createWXAPI(context, null);
			boolean wxAppInstalledAndSupported = wxApi.isWXAppInstalled();

			// 判断是否安装了微信APP
			if (wxAppInstalledAndSupported) {
				JSONObject jo = JSONObject.parseObject(payParamStr);

				String businessno = jo.getString("businessno");
				PreferenceHelper
						.putString(context, "xq_drarara_pay_businessno", businessno);

				// Each field comes from the lower-case JSON key of the same name, except
				// packageValue, which comes from "package". A missing key leaves its field null.
				PayReq request = new PayReq();
				request.appId = jo.getString("appid");
				request.partnerId = jo.getString("partnerid");
				request.prepayId = jo.getString("prepayid");
				request.packageValue = jo.getString("package");
				request.nonceStr = jo.getString("noncestr");
				request.timeStamp = jo.getString("timestamp");
				request.sign = jo.getString("sign");
				Log.d("xq_drarara_pay", tag + ",weixin appId :"
						+ request.appId);

				wxApi.registerApp(request.appId);

				// The receiver is registered before sendReq, so it is already listening by the
				// time the request goes out.
				receiver = new WXPayResultReceiver(this);
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(ReceiverActionName);
				((Activity) context).registerReceiver(receiver,
						intentFilter);
				Log.d("xq_drarara_pay", tag + ",注册微信APP支付结果广播");
				wxApi.sendReq(request);
				Log.d("xq_drarara_pay", tag
						+ ",=========================调起微信=========================");

			} else {

				PayResultSender.finishWithResult(context,
						NCPPayResultStatus.WXPAY_UNINSTALL,null);
			}
		} else {

			PayResultSender.finishWithResult(context,
					NCPPayResultStatus.WXPAY_APPID_NULL,null);

		}

	}

}
