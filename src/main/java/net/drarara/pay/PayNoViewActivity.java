/*
 * Runs a payment with no visible screen. onCreate makes the window fully transparent and checks
 * the network, then parseOrderParams copies the JSON order from the launching intent into the
 * static businessParams map and starts a check thread. validSign and prepayOrder each sign a
 * request with signKey and post it to domain, then check the response signature. Each ends by
 * posting a message to handler (what 1; 2 with the pay_params string; 3) or by finishing through
 * PayResultSender with a status. startThirdPartyPay maps gatewayType to a pay.properties entry and
 * calls that PayMethod, so prepayOrder must set gatewayType first.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.BestPay;
import net.drarara.pay.paymethod.WXPay;
import net.drarara.pay.paymethod.core.PayMethod;
import net.drarara.pay.paymethod.core.PayMethodFactory;
import net.drarara.pay.util.HttpUtil;
import net.drarara.pay.util.NonceUtil;
import net.drarara.pay.util.PreferenceHelper;
import net.drarara.pay.util.ResourceHelper;
import net.drarara.pay.util.SignUtil;
import net.drarara.pay.view.PayDialog;
import net.drarara.pay.view.LoadingDialog;

import org.apache.http.message.BasicNameValuePair;

/**
 * 无界面支付
 */
public class PayNoViewActivity extends Activity {
	
	/**
	 * 每个页面有自己的className
	 */
	final String className = getClass().getSimpleName();
	
	/**
	 * Created in onCreate before the network check, and closed by showDuplicatePayDialog,
	 * onKeyDown, onStop and onDestroy.
	 */
	LoadingDialog loadingDialog;
	
	/**
	 * Receives the outcome of validSign and prepayOrder as messages: what 1 after a good signature
	 * check, 2 carrying the pay_params string, 3 with an empty string when the prepay code is
	 * other_isapply.
	 */
	Handler handler = new PayNoViewHandler(this);
	/**
	 * Sent to the prepay endpoint as is_continue, "0" when true and "1" when false; prepayOrder
	 * sets it back to true once the post returns, so a false value covers one request only, and
	 * being static it is shared by every instance.
	 */
	static boolean isContinue = true;
	private boolean isCancel;
	
	/**
	 * 支付业务参数
	 */
	public static HashMap businessParams;

	/**
	 * Set in onStop and never cleared in this class; onResume finishes the activity once this and
	 * isWxPay are both true.
	 */
	private boolean isStopped = false;
	
	/**
	 * Filled by prepayOrder from gateway_type through String.valueOf, so a missing key becomes the
	 * text "null"; if it is still null when startThirdPartyPay runs, the startsWith call throws
	 * and the generic catch reports PAY_EXCEPTION.
	 */
	public String gatewayType;
	
	/**
	 * 支付方式（是否微信）
	 */
	boolean isWxPay = false;
	
	/**
	 * True only for a gateway type starting with h5pay_cmbcnc; startThirdPartyPay resets it to
	 * false on every call.
	 */
	boolean isNoGatewayType = false;
	
	/**
	 * Base address from DrararaPay.getUrl; "/valid_sign" and "/prepay_order" are appended to it.
	 */
	String domain = "";
	
	/**
	 * Read in onCreate from the xq_drarara_pay_key string resource and used both to sign requests
	 * and to recompute the signature of each response.
	 */
	String signKey = "";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1000 is handled: its resultCode is rebroadcast under BestPay's action
		// and extra name, and data is not read.
		if (requestCode == 1000) {
			Log.d("xq_drarara_pay", className + "" + resultCode);
			Intent intent = new Intent();
			intent.putExtra(BestPay.ReceiverExtraName, resultCode);
			intent.setAction(BestPay.ReceiverActionName);
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Log.d("xq_drarara_pay", className + ",进入无支付界面Activity--->onCreate");
		domain = DrararaPay.getUrl(getApplicationContext());
		signKey =  getResources().getString(ResourceHelper.getStringId(getApplicationContext(), "xq_drarara_pay_key"));
		Log.d("xq_drarara_pay", className + ",domain--->" + domain);
		Log.d("xq_drarara_pay", className + ",web key--->******");
		ColorDrawable cd = new ColorDrawable();
		cd.setColor(Color.WHITE);

		Window window = this.getWindow();
		window.setBackgroundDrawable(cd.getCurrent());
		// 保持屏幕常亮，窗口完全透明
		WindowManager.LayoutParams params = window.getAttributes();
		params.flags = 128;
		params.alpha = 0.0f;
		window.setAttributes(params);
		RelativeLayout rl = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.setLayoutParams(rlp);
		rl.setBackgroundColor(Color.WHITE);
		setContentView(rl);
		
		// Created before the network check so the dialog exists even when the activity finishes at
		// once, since onDestroy dismisses it without a null check.
		loadingDialog = new LoadingDialog(this);
		// Without a network the activity ends with NETERROR before any order parameter is read.
		if(!HttpUtil.isNetworkAvailable(this))
		{
			PayResultSender
			.finishWithResult(PayNoViewActivity.this, NCPPayResultStatus.NETERROR,null);
			return;
		}
		parseOrderParams();
	}

	/**
	 * 解析订单参数
	 */
	private void parseOrderParams() {
		String params = getIntent().getStringExtra(
				DrararaPay.NCPPayIntentExtraOrderParam);
		Log.d("xq_drarara_pay", className + ",收到的支付业务参数--->" + params);
		// A null or empty extra ends with PARAM_NULL; text that fastjson cannot parse as an object
		// ends with PARAM_EXCEPTION before any thread starts.
		if (params != null && !params.equals("")) {
			// 判断业务参数是否是json的字串
			businessParams = new HashMap();
			JSONObject obj = null;
			try {
				obj = JSONObject.parseObject(params);
				Set<String> set = obj.keySet();
				for (String key : set) {
					Object value = obj.get(key);
					businessParams.put(key, value);
				}
			} catch (Exception e) {
				Log.d("xq_drarara_pay", className + ",解析支付业务参数发生异常--->"
						+ e.getMessage());
				e.printStackTrace();
				PayResultSender
						.finishWithResult(PayNoViewActivity.this, NCPPayResultStatus.PARAM_EXCEPTION,null);
				return;
			}
			// The thread gets the raw parameter string, not the parsed map.
			new PayNoViewCheckThread(this, params).start();
		} else {
			PayResultSender.finishWithResult(PayNoViewActivity.this, NCPPayResultStatus.PARAM_NULL,null);
		}
	}

	/**
	 * 清空业务单号后发起预支付
	 */
	static void startPrepay(PayNoViewActivity activity) {
		// The stored business number is blanked before PayNoViewQueryThread starts.
		PreferenceHelper.putString(activity, "xq_drarara_pay_businessno", "");
		new PayNoViewQueryThread(activity).start();
	}

	/**
	 * 根据支付方式从pay.properties读取支付类，发起第三方支付
	 */
	static void startThirdPartyPay(PayNoViewActivity activity, String payParams) {
		try {
			activity.isWxPay = false;
			activity.isNoGatewayType = false;
			String payType;
			// Matching is by prefix in this order: "wxpay_app" gives "wxpay" and sets isWxPay,
			// "h5pay_cmbcnc_x" gives "h5pay_cmbcnc", "wappay_h5" or "constructionbank_x" give
			// "wappay", and anything else, such as "unionpay", is used unchanged as the key.
			if (activity.gatewayType.startsWith("wxpay")) {
				payType = "wxpay";
				activity.isWxPay = true;
			} else if (activity.gatewayType.startsWith("mobilehb")) {
				payType = "mobilehb";
			} else if (activity.gatewayType.startsWith("bestpay")) {
				payType = "bestpay";
			} else if (activity.gatewayType.startsWith("alipay")) {
				payType = "alipay";
			} else if (activity.gatewayType.startsWith("h5pay_cmbcnc")) {
				payType = "h5pay_cmbcnc";
				activity.isNoGatewayType = true;
			} else if (!activity.gatewayType.startsWith("wappay") && !activity.gatewayType.startsWith("constructionbank")) {
				payType = activity.gatewayType;
			} else {
				payType = "wappay";
			}
			Log.d("xq_drarara_pay", activity.className + ",准备发起第三方支付-->支付方式type=" + payType);
			// Only an empty gatewayType gets here, because "" matches none of the prefixes and is
			// passed through unchanged.
			if ("".equals(payType)) {
				PayResultSender.finishWithResult(activity, NCPPayResultStatus.PAYPAY_UNSUPPORT, null);
			} else {
				Properties properties = new Properties();
				// The class name is looked up in the pay.properties asset under payType; a
				// ClassNotFoundException is reported as PAYPAY_UNSUPPORT, and any other failure,
				// including a missing asset, as PAY_EXCEPTION.
				properties.load(activity.getAssets().open("pay.properties"));
				PayMethod payMethod = PayMethodFactory.create(properties.getProperty(payType));
				if (payMethod != null) {
					Log.d("xq_drarara_pay", activity.className + ",准备发起第三方支付-->param=" + payParams
							+ ", app_id=" + String.valueOf(businessParams.get("app_id"))
							+ ", acccode=" + String.valueOf(businessParams.get("acccode")));
					payMethod.pay(activity, payParams, String.valueOf(businessParams.get("app_id")),
							String.valueOf(businessParams.get("acccode")));
				}
			}
		} catch (ClassNotFoundException e) {
			Log.d("xq_drarara_pay", activity.className + ",该支付方式不支持");
			e.printStackTrace();
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.PAYPAY_UNSUPPORT, null);
		} catch (Exception e) {
			Log.d("xq_drarara_pay", activity.className + ",第三方支付发生异常(或者第三方支付方法类读取不到)");
			e.printStackTrace();
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.PAY_EXCEPTION, null);
		}
	}

	/**
	 * 重复支付确认对话框
	 */
	static void showDuplicatePayDialog(PayNoViewActivity activity) {
		// The loading dialog is closed first so it does not stay over the confirmation; yes goes
		// to PayNoViewRetryListener and no to PayNoViewCancelListener, and both are given the
		// dialog.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			Log.d("xq_drarara_pay", activity.className + ",关闭 loadingDialog");
			activity.loadingDialog.dismiss();
		}
		PayDialog dialog = new PayDialog(activity);
		View view = activity.getLayoutInflater().inflate(
				ResourceHelper.getLayoutId(activity.getApplicationContext(), "xq_dialog_duplicate_pay"), null);
		dialog.setContentView(view);
		Button yesButton = (Button) view.findViewById(ResourceHelper.getViewId(
				activity.getApplicationContext(), "xq_duplicate_pay_btn_yes"));
		Button noButton = (Button) view.findViewById(ResourceHelper.getViewId(
				activity.getApplicationContext(), "xq_duplicate_pay_btn_no"));
		yesButton.setOnClickListener(new PayNoViewRetryListener(activity, dialog));
		noButton.setOnClickListener(new PayNoViewCancelListener(activity, dialog));
		dialog.show();
	}

	/**
	 * 调用验签接口，并校验返回结果的签名
	 */
	static void validSign(PayNoViewActivity activity, String params) {
		try {
			String nonceStr = NonceUtil.create();
			JSONObject request = new JSONObject();
			request.put("ver", "9.0");
			request.put("param_data", params);
			request.put("norce_str", nonceStr);
			// Every field except sign is copied as a string into signMap and signed with signKey;
			// sign is added afterwards so it is never part of its own input.
			HashMap signMap = new HashMap<>();
			for (String key : request.keySet()) {
				Object value = request.get(key);
				signMap.put(key, value.toString());
			}
			request.put("sign", SignUtil.signParams(signMap, activity.signKey));
			// Each field, sign included, becomes a form pair for HttpUtil.post.
			List list = new ArrayList<>();
			for (Map.Entry<String, Object> entry : request.entrySet()) {
				list.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
			}
			Log.d("xq_drarara_pay", activity.className + "" + request.toJSONString());
			Map response = HttpUtil.post(activity.domain + "/valid_sign", list);
			// A null response gives VALIDSIGN_ERROR. A missing sign or result, or a sign that
			// differs from signResult(result, signKey), gives PAY_FORBIDDEN. With a valid
			// signature, code success posts message 1, and any other code ends with
			// VALIDSIGN_ERROR_SERVER and the server's msg.
			if (response != null) {
				String sign = (String) response.get("sign");
				String result = (String) response.get("result");
				boolean signValid;
				if (sign != null && result != null) {
					String localSign = SignUtil.signResult(result, activity.signKey);
					Log.d("xq_drarara_pay", activity.className + "" + sign);
					Log.d("xq_drarara_pay", activity.className + "" + localSign);
					signValid = sign.equals(localSign);
				} else {
					signValid = false;
				}
				Log.d("xq_drarara_pay", activity.className + "" + result);
				JSONObject resultObj = JSONObject.parseObject(result);
				if (signValid) {
					if (resultObj == null) {
						PayResultSender.finishWithResult(activity, NCPPayResultStatus.VALIDSIGN_ERROR, null);
						return;
					}
					if (resultObj.getString("code").equals("success")) {
						activity.handler.sendMessage(activity.handler.obtainMessage(1, null));
						return;
					}
					PayResultSender.finishWithStatus(activity, NCPPayResultStatus.VALIDSIGN_ERROR_SERVER,
							resultObj.getString("msg"));
					return;
				}
				PayResultSender.finishWithResult(activity, NCPPayResultStatus.PAY_FORBIDDEN, null);
				return;
			}
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.VALIDSIGN_ERROR, null);
		} catch (Exception e) {
			Log.d("xq_drarara_pay", activity.className + ",验签接口发生异常--->" + e.getMessage());
			e.printStackTrace();
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.VALIDSIGN_EXCEPTION, null);
		}
	}

	/**
	 * 调用预支付接口，获取支付参数
	 */
	static void prepayOrder(PayNoViewActivity activity) {
		try {
			// gatewayType is set here, before the request, so startThirdPartyPay can later map it
			// to a payment class.
			activity.gatewayType = String.valueOf(businessParams.get("gateway_type"));
			String nonceStr = NonceUtil.create();
			JSONObject request = new JSONObject();
			request.put("ver", "9.0");
			request.put("app_id", String.valueOf(businessParams.get("app_id")));
			request.put("acccode", String.valueOf(businessParams.get("acccode")));
			request.put("merchant_olid", String.valueOf(businessParams.get("merchant_olid")));
			request.put("gateway_id", String.valueOf(businessParams.get("gateway_id")));
			request.put("gateway_type", String.valueOf(businessParams.get("gateway_type")));
			request.put("order_no", String.valueOf(businessParams.get("order_no")));
			request.put("olid", String.valueOf(businessParams.get("olid")));
			request.put("norce_str", nonceStr);
			request.put("is_continue", isContinue ? "0" : "1");
			HashMap signMap = new HashMap<>();
			for (String key : request.keySet()) {
				Object value = request.get(key);
				signMap.put(key, value.toString());
			}
			request.put("sign", SignUtil.signParams(signMap, activity.signKey));
			List list = new ArrayList<>();
			for (Map.Entry<String, Object> entry : request.entrySet()) {
				list.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
			}
			Log.d("xq_drarara_pay", activity.className + "" + request.toJSONString());
			Map response = HttpUtil.post(activity.domain + "/prepay_order", list);
			// Reached only when the post returns; if it throws, isContinue keeps its value for the
			// next attempt.
			isContinue = true;
			if (response != null) {
				String sign = (String) response.get("sign");
				String result = (String) response.get("result");
				boolean signValid = sign != null && result != null
						&& sign.equals(SignUtil.signResult(result, activity.signKey));
				Log.d("xq_drarara_pay", activity.className + "" + result);
				JSONObject resultObj = JSONObject.parseObject(result);
				// Here the code is checked before the signature: success with a bad signature
				// gives PAY_FORBIDDEN, other_isapply posts message 3, and any other code ends with
				// PREPAY_ERROR_SERVER and the server's msg.
				if (resultObj.getString("code").equals("success")) {
					if (signValid) {
						activity.handler.sendMessage(activity.handler.obtainMessage(2, resultObj.getString("pay_params")));
						return;
					}
					PayResultSender.finishWithResult(activity, NCPPayResultStatus.PAY_FORBIDDEN, null);
					return;
				}
				if (resultObj.getString("code").equals("other_isapply")) {
					activity.handler.sendMessage(activity.handler.obtainMessage(3, ""));
					return;
				}
				PayResultSender.finishWithStatus(activity, NCPPayResultStatus.PREPAY_ERROR_SERVER,
						resultObj.getString("msg"));
				return;
			}
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.PREPAY_ERROR, null);
		} catch (Exception e) {
			Log.d("xq_drarara_pay", activity.className + ",预支付接口发生异常--->" + e.getMessage());
			e.printStackTrace();
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.PREPAY_EXCEPTION, null);
		}
	}

	@Override
	public void onDestroy() {
		Log.d("xq_drarara_pay", className + ",onDestroy");
		// unregisterReceiver throws when the receiver is not registered with this context, so that
		// call is wrapped and a failure is only logged.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			Log.d("xq_drarara_pay", className + ",关闭 loadingDialog");
		}
		loadingDialog.dismiss();
		try {
			if (WXPay.receiver != null) {
				Log.d("xq_drarara_pay", className + "");
				unregisterReceiver(WXPay.receiver);
			}
		} catch (Exception e) {
			Log.d(className, className + ",注销广播发生异常:" + e.getMessage());
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("xq_drarara_pay", className + ",点击手机返回按钮");
		// Back closes the loading dialog and ends the payment as PAY_ERROR; the default key
		// handling still runs afterwards for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			PayResultSender.finishWithResult(PayNoViewActivity.this,NCPPayResultStatus.PAY_ERROR,null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		if (loadingDialog != null) {
			Log.d("xq_drarara_pay", className + ",onResume isStop=" + isStopped);
			// Only a WeChat payment is finished here, and only once the activity has been stopped
			// and comes back to the foreground.
			if (isStopped == true && isWxPay == true) {
				Log.d("xq_drarara_pay", className + ",onResume finish");
				finish();
			}
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Recorded first so the next onResume can tell the activity has left the foreground.
		isStopped = true;
		Log.d("xq_drarara_pay", className + ",onStop isCancel= " + isCancel);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onStop();
	}
}
