/*
 * Hands an order to the IPOSUtils client and confirms the outcome through the order query.
 * startPay keeps the context in context19 along with the credentials, then checks isAPKFileExist.
 * If the check passes, it reads "order_no" and "business_no", wraps the order number in an
 * ORDERSESSION element and calls iPay with MHBPayHandler. Otherwise it ends with MHBPAY_UNINSTALL.
 * pay runs startQuery with flag false.
 */
package net.drarara.pay.paymethod;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.hisun.b2c.api.core.IPOSUtils;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.factory.OrderQuery;
import net.drarara.pay.paymethod.base.PayWay;

public class MHBPay extends OrderQuery implements PayWay {

	private IPOSUtils posUtils;
	private final String tag = getClass().getSimpleName();
	/**
	 * Holds business_no from the last startPay; this class does not write it to preferences.
	 */
	String businessNo = "";

	public final void pay(Context context, String businessno) {
		this.context19 = context;

		startQuery(context, businessno, appId6, accCode6, false);
	}

	Context context19;
	private String appId6;
	private String accCode6;

	@Override
	public final void startPay(Context context, String payParamStr,
			String appid, String acccode) {
		this.context19 = context;
		this.appId6 = appid;
		this.accCode6 = acccode;
		Log.d("xq_drarara_pay", tag + ",mhbpay PayWay-->payParamStr:"
				+ payParamStr + ",appid:" + appid + ",acccode:" + acccode);
		posUtils = new IPOSUtils(context19);

		if (posUtils.isAPKFileExist()) {

			JSONObject jo = JSONObject.parseObject(payParamStr);

			String orderNo = jo.getString("order_no");
			businessNo = jo.getString("business_no");

			// For example, order_no "A1" gives "<ORDERSESSION>A1</ORDERSESSION>". A missing key
			// puts "null" between the tags, because string concatenation turns null into "null".
			String orderSession = "<ORDERSESSION>" + orderNo
					+ "</ORDERSESSION>";

			int payMode = 622890;
			posUtils.iPay(orderSession, payMode, handler);

			Log.d("xq_drarara_pay", tag
					+ ",=========================调起和包=========================");
			// 和包已安装
		} else {
			PayResultSender.finishWithResult(context,
					NCPPayResultStatus.MHBPAY_UNINSTALL,null);
			// 和包未安装
		}
	}

	/**
	 * Initialised during construction, so the handler exists before startPay passes it to iPay,
	 * and it binds to the looper of the constructing thread.
	 */
	private Handler handler = new MHBPayHandler(this);

}
