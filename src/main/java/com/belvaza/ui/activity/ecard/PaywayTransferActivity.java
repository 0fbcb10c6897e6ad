/*
 * Short-lived activity that passes a third-party payment between a web page and the DrararaPay
 * SDK. onCreate reads the orderInfo and targetUrl extras; with order info it starts the payment
 * under request code 7701, and without it it finishes at once. onActivityResult parses the SDK's
 * JSON reply into paySuccess, errMsg and errStr, may open targetUrl in JsMethodWebViewActivity,
 * and always finishes. finish is overridden to send a "payway" callback first, so every exit
 * reports a code: 0 for success and 1 for anything else.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.LogUtils2;
import com.belvaza.web.api.CallbackParameter;
import com.belvaza.web.api.JsMethodWebViewActivity;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.R;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 支付宝，微信等其他支付
 * 
 */
public class PaywayTransferActivity extends Activity {


	private String targetUrl;
	private boolean paySuccess;

	private String errMsg;
	private String errStr;

	/**
	 * onCreate checks for the literal keys "orderInfo" and "targetUrl", which match these values;
	 * if either side changes, both must change together.
	 */
	public static String EXTRA_ORDER_INFO = "orderInfo";
	public static String EXTRA_TARGET_URL = "targetUrl";
	/**
	 * 第三方支付
	 */
	private String orderInfo ;

	/**
	 * The code is 0 only when paySuccess was set in onActivityResult. The message is errMsg, and
	 * extra_data is a JSON object holding errStr.
	 */
	private void sendPayCallback(){
		CallbackParameter callp=new CallbackParameter();
		callp.setType("payway");
		callp.setCode(paySuccess?0:1);
		callp.setMessage(errMsg);
		JSONObject jo =new JSONObject();
		jo.put("errStr",errStr);
		callp.setExtra_data(jo.toJSONString());
		callp.send(this,"js_callback");
	}

    /**
     * A parse failure shows a toast and finishes, so the web side still gets code 1. The SDK gets
     * the parsed object's toString(), not the raw string.
     */
    private void startThirdPay(String _orderInfo) {

        try {
			ThirdWayOrderInfo orderInfo = JSONObject.parseObject(
					_orderInfo, ThirdWayOrderInfo.class);
            LogUtils2.debug("&&&&&&&&&&&&&&&&&++++" + "callThirdWay" + "++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
            LogUtils2.debug(_orderInfo.toString());
            // 7701 is the request code that onActivityResult checks.
            DrararaPay.sendPay(PaywayTransferActivity.this,orderInfo.toString(),7701);
        } catch (Exception e) {
            e.printStackTrace();
			showToast("订单信息有误"+e.getMessage());
            finish();
        }

    }

	protected void showToast(String message) {
		// The toast is shown near the bottom, 100 px up, with a text size taken from the pay
		// library's resources.
		ToastHelper.makeText(getApplicationContext(), message).setGravity(Gravity.BOTTOM, 0, 100).showWithTextSize(R.dimen.text_24px);
	}
	@Override
	public void finish() {
		// The callback is sent before super.finish, so it goes out on every close, including early
		// ones from onCreate and startThirdPay.
		sendPayCallback();
		super.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils2.debug("&&&&&&&&&&&&&&&&&++++" + "resultCode：" + resultCode + "&&&&&&&&&&&&&&&&&++++" + "data：" + data
				+ "++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");

		// A different request code, a result that is not OK, or a missing result extra falls
		// through to finish with paySuccess still false.
		if (requestCode == 7701) {
			if (resultCode == RESULT_OK) {
				if (data.getExtras().containsKey(
						DrararaPay.NCPPayIntentExtraResult)) {
					String result = data
							.getStringExtra(DrararaPay.NCPPayIntentExtraResult);

					LogUtils2.debug(data
							.getStringExtra(DrararaPay.NCPPayIntentExtraResult));
					try {
						NCPPayResp payResp = JSONObject.parseObject(
								data.getStringExtra(DrararaPay.NCPPayIntentExtraResult),
								NCPPayResp.class);
						
						// payResult is parsed before paySuccess is set, so a malformed payResult
						// jumps to the catch block and leaves paySuccess false.
						if (payResp != null
								&& payResp.getErrCode() == NCPPayResultStatus.SUCCESS
										.errCode()) {
							String payResult = payResp.getPayResult();
							JSONObject jObj = JSONObject.parseObject(payResult);

							paySuccess = true;
						} else if (payResp != null
								&& payResp.getErrCode() != NCPPayResultStatus.PAYERROR_BYCANCEL
										.errCode()
								&& payResp.getErrCode() != NCPPayResultStatus.WXPAY_PAYERROR_OTHER
										.errCode()) {
							// A cancel and the WXPAY_PAYERROR_OTHER code end quietly; any other
							// error code shows the SDK's message.
							showToast(payResp.getErrMsg());
						}
						// A null payResp throws here, and the catch block shows the parse-error
						// toast.
						errMsg = payResp.getErrMsg();
						errStr = payResp.getErrStr();

						// The target page opens whether or not the payment succeeded, just before
						// this activity finishes.
						if (!TextUtils.isEmpty(targetUrl)) {
							Intent intent = new Intent(
									PaywayTransferActivity.this,
									JsMethodWebViewActivity.class);
							intent.putExtra("title", "---");
							intent.putExtra("webpath", targetUrl);
							startActivity(intent);
						}
					} catch (Exception e) {
						showToast("支付结果解析出错");
					}
				}
			}
		}
		// Runs on every path, so a single result always leads to exactly one callback.
		finish(); // 结果回来之后结束本activity
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read only if present; with no order info the else branch finishes at once.
		if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderInfo")) {
			this.orderInfo=getIntent().getExtras().getString(EXTRA_ORDER_INFO);
		}

		if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("targetUrl")) {
			this.targetUrl=getIntent().getExtras().getString(EXTRA_TARGET_URL);
		}
		if (!TextUtils.isEmpty(orderInfo)) {
			startThirdPay(orderInfo);
		}else{
			finish();
		}
	}

}
