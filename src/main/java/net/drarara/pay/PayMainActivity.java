/*
 * Runs a checkout screen. It reads order parameters passed in as a JSON string extra, checks them
 * with the pay cloud, loads the list of pay gateways, requests a prepay order for the chosen
 * gateway and hands the returned pay parameters to a gateway-specific PayMethod. Network work runs
 * on worker threads started here (PayMainCheckThread, PayMainLoadThread, PayMainQueryThread)
 * through static helpers that take the activity. The helpers either end the activity through
 * PayResultSender or post numbered messages to the handler. Shared state is the static orderParams
 * map plus the selected way, domain, web key and password fields. The success messages 1, 2 and 4
 * are posted only when the response sign matches one computed locally with the web key.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.drarara.pay.adapter.ThirdPayWayAdapter;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.BestPay;
import net.drarara.pay.paymethod.WXPay;
import net.drarara.pay.paymethod.core.PayMethod;
import net.drarara.pay.paymethod.core.PayMethodFactory;
import net.drarara.pay.util.EncryptUtil;
import net.drarara.pay.util.HttpUtil;
import net.drarara.pay.util.NonceUtil;
import net.drarara.pay.util.PreferenceHelper;
import net.drarara.pay.util.ResourceHelper;
import net.drarara.pay.util.SignUtil;
import net.drarara.pay.view.LoadingDialog;
import net.drarara.pay.view.PasswordInputView;
import net.drarara.pay.view.PayDialog;

import org.apache.http.message.BasicNameValuePair;

public class PayMainActivity extends Activity{

	/**
	 * Simple class name, used as a prefix in every log line written here.
	 */
	final String className = getClass().getSimpleName();
	
	/**
	 * Created in onCreate; startPrepay calls it without a null check, so it must run after
	 * onCreate.
	 */
	LoadingDialog loadingDialog;
	/**
	 * showErrorView and showContentView switch these so only one of the loading, content or error
	 * containers is visible at a time.
	 */
	public LinearLayout loadingView,contentView,errorView;
	public ImageView  backView;//返回按钮
	public TextView	orderNameView,orderMoneyView,errorText ;//订单信息(名称,金额)--取自传入的支付业务参数
	public ListView wayListView ;//支付方式列表视图
	/**
	 * Filled from the calling thread in loadPayWays through clearAndAppendData, before message 2
	 * is posted.
	 */
	ThirdPayWayAdapter wayAdapter;
	//业务参数
	ThirdPayWayRes selectedWay ;
	/**
	 * Static, so its value is shared by every instance in the process; prepay sets it back to true
	 * each time its post returns.
	 */
	static boolean firstPrepay =true;//为true时预支付请求的 is_continue 取"0"
	
	/**
	 * 支付云的访问地址和签名密钥
	 */
	String domain ="";//支付云地址,取自Resource --> strings.xml --> xq_drarara_pay_domain
	/**
	 * Used both to sign outgoing parameter maps and to recompute the expected sign of each
	 * response body.
	 */
	String webKey ="";//签名密钥,取自Resource --> strings.xml --> xq_drarara_pay_key
	/**
	 * Read only by prepay for gateways whose type starts with bankpay; there it is encrypted with
	 * the certificate public key and sent inside otherinfo.
	 */
	String password = "";//银行卡支付密码,预支付时加密上送
	
	/**
	 * Built at field initialisation with this activity; the worker-thread helpers below report to
	 * it with obtainMessage codes and optional payloads.
	 */
	Handler handler = new PayMainHandler(this);
	
	/**
	 * Copies every top-level key of the JSON extra into orderParams, so later code reads values by
	 * key. A missing or unparsable extra ends the activity with a status, and no check thread is
	 * started. Values keep their JSON types, which is why readers wrap them in String.valueOf or
	 * toString.
	 */
	private void parseOrderParams(){
		
		//收到启动Intent.接收支付业务参数
		String orderInfo = this.getIntent().getStringExtra(DrararaPay.NCPPayIntentExtraOrderParam);
		Log.d("xq_drarara_pay",className+","+"收到的支付业务参数--->"+orderInfo);
		// An empty string is handled the same as a missing extra.
		if(orderInfo== null || orderInfo.equals("")){
			PayResultSender.finishWithResult(this, NCPPayResultStatus.PARAM_NULL,null);
			return;
		}
		// Replaces the static map on every launch, so values left from an earlier launch are
		// discarded before parsing.
		orderParams = new HashMap();
		
		try {
			JSONObject jobj = JSONObject.parseObject(orderInfo);
			// Only top-level keys are copied; nested objects and arrays stay as fastjson values
			// under their key.
			for(Object key : jobj.keySet()){
				Object value = jobj.get(key);
				orderParams.put((String)key, value);
			}
		} catch (Exception e) {
			Log.d("xq_drarara_pay",className+","+"解析支付业务参数发生异常--->"+e.getMessage());
			e.printStackTrace();
			PayResultSender.finishWithResult(this, NCPPayResultStatus.PARAM_EXCEPTION,null);
			return;
		}
		
		//启动校验线程
		new PayMainCheckThread(this,orderInfo).start();
		
	}
	
	/**
	 * Each call starts a new PayMainLoadThread for the given activity.
	 */
	static void startPayWayListThread(PayMainActivity activity){
		new PayMainLoadThread(activity).start();
	}
	
	/**
	 * Touches views, so like the other show helpers it must be called on the UI thread.
	 */
	static void showErrorView(PayMainActivity activity, String errorMsg){
		activity.contentView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.GONE);
		activity.errorText.setText(errorMsg);
		activity.errorText.setVisibility(View.VISIBLE);
		activity.errorView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Prefix match: any gateway type beginning with bankpay counts, and a null payType throws a
	 * NullPointerException.
	 */
	static Boolean isBankPay(String payType){
		/****
		 * 判断支付渠道是否银行卡支付
		 * @Param - payType : 支付渠道类型
		 */
		return payType.startsWith("bankpay")?true:false;
	}
	
	/**
	 * total_fee is read in hundredths; for example "1234" becomes 1234/100.0F and shows as 12.34.
	 * A missing accdescrp or total_fee throws here. The row click listener is set only at this
	 * point, so gateways cannot be picked before the content view is shown.
	 */
	static void showContentView(PayMainActivity activity){
		Log.d("xq_drarara_pay",activity.className+"");
		activity.loadingView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.GONE);
		activity.contentView.setVisibility(View.VISIBLE);
		activity.orderNameView.setText(orderParams.get("accdescrp").toString());
		activity.orderMoneyView.setText(Float.parseFloat(orderParams.get("total_fee").toString())/100.0F+"");
		activity.wayListView.setOnItemClickListener(new GatewayItemClickListener(activity));
	}
	
	/**
	 * 按选中的支付渠道发起第三方支付
	 */
	static void startThirdPay(PayMainActivity activity, String payParams){
		try {
			// Collapses a gateway type to its family by prefix, first match wins; for example
			// "wxpay_app" becomes "wxpay" and any type starting with constructionbank becomes
			// "wappay". A type matching no prefix is looked up unchanged.
			String gatewayType = activity.selectedWay.getGateway_type();
			if(gatewayType.startsWith("wxpay")){
				gatewayType = "wxpay";
			}else if(gatewayType.startsWith("mobilehb")){
				gatewayType = "mobilehb";
			}else if(gatewayType.startsWith("bestpay")){
				gatewayType = "bestpay";
			}else if(gatewayType.startsWith("alipay")){
				gatewayType = "alipay";
			}else if(gatewayType.startsWith("bankpay")){
				gatewayType = "bankpay";
			}else if(gatewayType.startsWith("h5pay_cmbcnc")){
				gatewayType = "h5pay_cmbcnc";
			}else if(gatewayType.startsWith("wappay") || gatewayType.startsWith("constructionbank")){
				gatewayType = "wappay";
			}
			// An empty gateway type ends the activity with PAYPAY_UNSUPPORT.
			if("".equals(gatewayType)){
				PayResultSender.finishWithResult(activity, NCPPayResultStatus.PAYPAY_UNSUPPORT, null);
			}else{
				if("".equals(gatewayType) && activity.loadingDialog!=null && activity.loadingDialog.isShowing()){
					Log.d("xq_drarara_pay",activity.className+","+"关闭 loadingDialog");
					activity.loadingDialog.dismiss();
				}
				//支付渠道对应的实现类配置在 assets/pay.properties
				Properties properties = new Properties();
				// pay.properties maps the normalised type to a name that PayMethodFactory turns
				// into a PayMethod. The asset is reopened on every call, and a type absent from
				// the file passes null to the factory.
				properties.load(activity.getAssets().open("pay.properties"));
				PayMethod payMethod = PayMethodFactory.create(properties.getProperty(gatewayType));
				// When the factory returns null, no payment is started and no result is sent from
				// this method.
				if(payMethod!=null){
					Log.d("xq_drarara_pay",activity.className+","+"准备发起第三方支付-->param="+payParams
							+", app_id="+String.valueOf(orderParams.get("app_id"))
							+", acccode="+String.valueOf(orderParams.get("acccode")));
					// String.valueOf turns a missing app_id or acccode into the text "null" rather
					// than throwing.
					payMethod.pay(activity, payParams, String.valueOf(orderParams.get("app_id")), String.valueOf(orderParams.get("acccode")));
				}
			}
		} catch (ClassNotFoundException e) {
			Log.d("xq_drarara_pay",activity.className+","+"该支付方式不支持");
			e.printStackTrace();
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.PAYPAY_UNSUPPORT, null);
		} catch (Exception e) {
			Log.d("xq_drarara_pay",activity.className+","+"第三方支付发生异常(或者第三方支付方法类读取不到)");
			e.printStackTrace();
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.PAY_EXCEPTION, null);
		}
	}
	
	/**
	 * 调用验签接口
	 */
	static void validSign(PayMainActivity activity, String paramData){
		// Posts ver, param_data and a fresh nonce to /valid_sign as form fields, signed with the
		// web key. Success is accepted only when the returned sign matches the locally computed
		// one and the body's code is success.
		try {
			String nonceStr = NonceUtil.create();
			JSONObject jobj = new JSONObject();
			jobj.put("ver", "9.0");
			jobj.put("param_data", paramData);
			// The same nonce key name is used in all three requests built here, in both the signed
			// map and the values sent.
			jobj.put("norce_str", nonceStr);
			HashMap signParams = new HashMap();
			for(Object key : jobj.keySet()){
				Object value = jobj.get(key);
				signParams.put((String)key, value.toString());
			}
			// The sign is computed from a snapshot taken before the sign key is added, so the sign
			// is never part of its own input.
			jobj.put("sign", SignUtil.signParams(signParams, activity.webKey));
			List postParams = new ArrayList();
			for(Map.Entry entry : jobj.entrySet()){
				postParams.add(new BasicNameValuePair((String)entry.getKey(), String.valueOf(entry.getValue())));
			}
			Log.d("xq_drarara_pay",activity.className+""+jobj.toJSONString());
			// HttpUtil.post returns a map whose sign and result entries are read below, or null
			// when there is no usable response.
			Map result = HttpUtil.post(activity.domain+"/valid_sign", postParams);
			if(result!=null){
				String sign = (String)result.get("sign");
				String resultText = (String)result.get("result");
				boolean signValid;
				// A missing sign or missing body counts as an invalid sign, which leads to
				// PAY_FORBIDDEN below.
				if(sign!=null && resultText!=null){
					String localSign = SignUtil.signResult(resultText, activity.webKey);
					Log.d("xq_drarara_pay",activity.className+""+sign);
					Log.d("xq_drarara_pay",activity.className+""+localSign);
					signValid = sign.equals(localSign);
				}else{
					signValid = false;
				}
				Log.d("xq_drarara_pay",activity.className+""+resultText);
				JSONObject resultObj = JSONObject.parseObject(resultText);
				if(signValid){
					if(resultObj==null){
						PayResultSender.finishWithResult(activity, NCPPayResultStatus.VALIDSIGN_ERROR, null);
						return;
					}
					// A missing code field throws a NullPointerException, which the catch reports
					// as VALIDSIGN_EXCEPTION.
					if(resultObj.getString("code").equals("success")){
						// Message 1 with no payload hands control back to the UI thread once the
						// order is accepted.
						activity.handler.sendMessage(activity.handler.obtainMessage(1, null));
						return;
					}
					// A signed response with any code other than success ends the activity and
					// passes the server's msg along.
					PayResultSender.finishWithStatus(activity, NCPPayResultStatus.VALIDSIGN_ERROR_SERVER, resultObj.getString("msg"));
					return;
				}
				// Reached whenever the sign check fails, whatever code the body holds.
				PayResultSender.finishWithResult(activity, NCPPayResultStatus.PAY_FORBIDDEN, null);
				return;
			}
			// A null result from HttpUtil.post is reported as VALIDSIGN_ERROR.
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.VALIDSIGN_ERROR, null);
			return;
		} catch (Exception e) {
			Log.d("xq_drarara_pay",activity.className+","+"验签接口发生异常--->"+e.getMessage());
			e.printStackTrace();
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.VALIDSIGN_EXCEPTION, null);
		}
	}
	
	/**
	 * The loading dialog is dismissed first so it does not stay over the new dialog. The yes
	 * button is wired to the cancel listener and the no button to the retry listener.
	 */
	static void showDuplicatePayDialog(PayMainActivity activity){
		if(activity.loadingDialog!=null && activity.loadingDialog.isShowing()){
			Log.d("xq_drarara_pay",activity.className+","+"关闭 loadingDialog");
			activity.loadingDialog.dismiss();
		}
		PayDialog dialog = new PayDialog(activity);
		View view = activity.getLayoutInflater()
				.inflate(ResourceHelper.getLayoutId(activity.getApplicationContext(), "xq_dialog_duplicate_pay"), null);
		dialog.setContentView(view);
		Button yesButton = (Button)view.findViewById(ResourceHelper.getViewId(activity.getApplicationContext(), "xq_duplicate_pay_btn_yes"));
		Button noButton = (Button)view.findViewById(ResourceHelper.getViewId(activity.getApplicationContext(), "xq_duplicate_pay_btn_no"));
		yesButton.setOnClickListener(new PayMainCancelListener(activity, dialog));
		noButton.setOnClickListener(new PayMainRetryListener(activity, dialog));
		dialog.show();
	}
	
	/**
	 * Builds a dialog from the password-error layout with its alert text; the button closes it
	 * through PayMainConfirmListener.
	 */
	static void showPasswordErrorDialog(PayMainActivity activity){
		PayDialog dialog = new PayDialog(activity);
		View view = activity.getLayoutInflater()
				.inflate(ResourceHelper.getLayoutId(activity.getApplicationContext(), "xq_dialog_password_error"), null);
		dialog.setContentView(view);
		Button button = (Button)view.findViewById(ResourceHelper.getViewId(activity.getApplicationContext(), "xq_dialog_error_btn"));
		((TextView)view.findViewById(ResourceHelper.getViewId(activity.getApplicationContext(), "xq_dialog_error_msg")))
				.setText(activity.getResources()
				.getString(ResourceHelper.getStringId(activity.getApplicationContext(), "xq_password_error_alert_msg")));
		button.setText("");
		button.setOnClickListener(new PayMainConfirmListener(activity, dialog));
		dialog.show();
	}
	
	/**
	 * Reuses the password-error layout with a different message and closes through
	 * PayMainDismissListener instead.
	 */
	static void showMoneyNotEnoughDialog(PayMainActivity activity){
		PayDialog dialog = new PayDialog(activity);
		View view = activity.getLayoutInflater()
				.inflate(ResourceHelper.getLayoutId(activity.getApplicationContext(), "xq_dialog_password_error"), null);
		dialog.setContentView(view);
		Button button = (Button)view.findViewById(ResourceHelper.getViewId(activity.getApplicationContext(), "xq_dialog_error_btn"));
		((TextView)view.findViewById(ResourceHelper.getViewId(activity.getApplicationContext(), "xq_dialog_error_msg")))
				.setText(activity.getResources()
				.getString(ResourceHelper.getStringId(activity.getApplicationContext(), "xq_money_not_enough_alert_msg")));
		button.setText("");
		button.setOnClickListener(new PayMainDismissListener(activity, dialog));
		dialog.show();
	}
	
	/**
	 * Shows the amount in the same hundredths-to-units form as showContentView. The text watcher
	 * on the password input does the work as digits are entered, and the close button gets
	 * PayPasswordConfirmListener.
	 */
	static void showBankPayPasswordDialog(PayMainActivity activity){
		PayDialog dialog = new PayDialog(activity);
		View view = activity.getLayoutInflater()
				.inflate(ResourceHelper.getLayoutId(activity.getApplicationContext(), "xq_dialog_bankpay_pwd"), null);
		dialog.setContentView(view);
		ImageButton closeButton = (ImageButton)view.findViewById(ResourceHelper.getViewId(activity.getApplicationContext(), "xq_dialog_psw_iv_closebtn"));
		((TextView)view.findViewById(ResourceHelper.getViewId(activity.getApplicationContext(), "xq_dialog_psw_tv_money")))
				.setText(Float.parseFloat(orderParams.get("total_fee").toString())/100.0F+"");
		PasswordInputView inputView = (PasswordInputView)view.findViewById(ResourceHelper.getViewId(activity.getApplicationContext(), "xq_dialog_psw_inputview"));
		inputView.addTextChangedListener(new PayPasswordTextWatcher(activity, inputView, dialog));
		closeButton.setOnClickListener(new PayPasswordConfirmListener(activity, dialog, inputView));
		dialog.show();
	}
	
	/**
	 * Clears the stored business number before each prepay attempt and shows the loading dialog.
	 * It must run on the UI thread, after onCreate has created loadingDialog.
	 */
	static void startPrepay(PayMainActivity activity){
		PreferenceHelper.putString(activity, "xq_drarara_pay_businessno", "");
		activity.loadingDialog.showWithMessage("正在请求支付...");
		new PayMainQueryThread(activity).start();
	}
	
	/**
	 * 调用预支付接口
	 */
	static void prepay(PayMainActivity activity){
		// Builds the prepay request from orderParams. Every value goes through String.valueOf, so
		// missing keys are sent as "null", and is_continue is "0" while firstPrepay is true.
		try {
			String nonceStr = NonceUtil.create();
			JSONObject jobj = new JSONObject();
			jobj.put("ver", "9.0");
			jobj.put("app_id", String.valueOf(orderParams.get("app_id")));
			jobj.put("acccode", String.valueOf(orderParams.get("acccode")));
			jobj.put("merchant_olid", String.valueOf(orderParams.get("merchant_olid")));
			jobj.put("gateway_id", String.valueOf(orderParams.get("gateway_id")));
			jobj.put("gateway_type", String.valueOf(orderParams.get("gateway_type")));
			jobj.put("order_no", String.valueOf(orderParams.get("order_no")));
			jobj.put("olid", String.valueOf(orderParams.get("olid")));
			jobj.put("norce_str", nonceStr);
			jobj.put("is_continue", firstPrepay?"0":"1");
			// For bank pay the selected way must be set, since its gateway_reserved text seeds
			// otherinfo; when that text parses to null a fresh object is used.
			if(isBankPay(String.valueOf(jobj.get("gateway_type")))){
				//银行卡支付:密码用证书公钥加密后放入 otherinfo
				JSONObject otherInfo = JSONObject.parseObject(activity.selectedWay.getGateway_reserved());
				if(otherInfo==null){
					otherInfo = new JSONObject();
				}
				String publicKey = activity.getResources()
						.getString(ResourceHelper.getStringId(activity.getApplicationContext(), "xq_drarara_pay_cert_publickey"));
				// The password is encoded with EncryptUtil.CHARSET and encrypted with the public
				// key from resources. Base64.DEFAULT output includes line breaks, and they are
				// kept in the JSON value.
				byte[] encrypted = EncryptUtil.encryptByPublicKey(activity.password.getBytes(EncryptUtil.CHARSET), publicKey);
				otherInfo.put("password", new String(Base64.encode(encrypted, Base64.DEFAULT)));
				// otherinfo is stored as JSON text so it is signed and posted as a plain string
				// like the other fields.
				jobj.put("otherinfo", otherInfo.toJSONString());
			}
			HashMap signParams = new HashMap();
			for(Object key : jobj.keySet()){
				Object value = jobj.get(key);
				signParams.put((String)key, value.toString());
			}
			jobj.put("sign", SignUtil.signParams(signParams, activity.webKey));
			List postParams = new ArrayList();
			for(Map.Entry entry : jobj.entrySet()){
				postParams.add(new BasicNameValuePair((String)entry.getKey(), String.valueOf(entry.getValue())));
			}
			Log.d("xq_drarara_pay",activity.className+""+jobj.toJSONString());
			Map result = HttpUtil.post(activity.domain+"/prepay_order", postParams);
			// Runs only when the post returns; an exception thrown by the post skips it.
			firstPrepay = true;
			if(result!=null){
				String sign = (String)result.get("sign");
				String resultText = (String)result.get("result");
				// Null sign or body fails the check, the same as a mismatch.
				boolean signValid = sign!=null && resultText!=null && sign.equals(SignUtil.signResult(resultText, activity.webKey));
				Log.d("xq_drarara_pay",activity.className+""+resultText);
				JSONObject resultObj = JSONObject.parseObject(resultText);
				// The code is checked before the sign. A null body or missing code throws here and
				// is reported as PREPAY_EXCEPTION.
				if(resultObj.getString("code").equals("success")){
					if(signValid){
						// Message 4 carries the pay_params string that is handed on toward the
						// chosen PayMethod.
						activity.handler.sendMessage(activity.handler.obtainMessage(4, resultObj.getString("pay_params")));
						return;
					}
					PayResultSender.finishWithResult(activity, NCPPayResultStatus.PAY_FORBIDDEN, null);
					return;
				}
				// other_isapply posts message 7 whatever the sign check gave.
				if(resultObj.getString("code").equals("other_isapply")){
					activity.handler.sendMessage(activity.handler.obtainMessage(7, ""));
					return;
				}
				// Must stay ahead of the next branch; a bank pay msg starting with password_error
				// posts message 5.
				if(isBankPay(String.valueOf(jobj.get("gateway_type")))
						&& resultObj.getString("msg").startsWith("password_error")){
					activity.handler.sendMessage(activity.handler.obtainMessage(5, null));
					return;
				}
				// For bank pay gateways this holds for any non-null msg, so all other bank pay
				// failures post message 6 and never reach PREPAY_ERROR_SERVER.
				if(isBankPay(String.valueOf(jobj.get("gateway_type")))
						&& resultObj.getString("msg").contains("")){
					activity.handler.sendMessage(activity.handler.obtainMessage(6, null));
					return;
				}
				// Failures of non-bank gateways end the activity with the server's msg.
				PayResultSender.finishWithStatus(activity, NCPPayResultStatus.PREPAY_ERROR_SERVER, resultObj.getString("msg"));
				return;
			}
			// A null result from HttpUtil.post is reported as PREPAY_ERROR.
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.PREPAY_ERROR, null);
			return;
		} catch (Exception e) {
			Log.d("xq_drarara_pay",activity.className+","+"预支付接口发生异常--->"+e.getMessage());
			e.printStackTrace();
			PayResultSender.finishWithResult(activity, NCPPayResultStatus.PREPAY_EXCEPTION, null);
		}
	}
	
	/**
	 * 获取支付方式列表
	 */
	static void loadPayWays(PayMainActivity activity){
		// Signs seven fields and sends the same values in a GET query string. Concatenation
		// renders a missing value as "null", which matches what String.valueOf put into the signed
		// map. Failures are posted as message 3 with a status payload, rather than ending the
		// activity here.
		try {
			String nonceStr = NonceUtil.create();
			Map signParams = new HashMap();
			signParams.put("ver", "9.0");
			signParams.put("olid", String.valueOf(orderParams.get("olid")));
			signParams.put("merchant_olid", String.valueOf(orderParams.get("merchant_olid")));
			signParams.put("app_id", String.valueOf(orderParams.get("app_id")));
			signParams.put("acccode", String.valueOf(orderParams.get("acccode")));
			signParams.put("order_no", String.valueOf(orderParams.get("order_no")));
			signParams.put("norce_str", nonceStr);
			String sign = SignUtil.signParams(signParams, activity.webKey);
			String url = activity.domain+"/get_gateways_self?ver=9.0&merchant_olid="+orderParams.get("merchant_olid")
					+"&app_id="+orderParams.get("app_id")+"&norce_str="+nonceStr+"&sign="
					+sign+"&acccode="+orderParams.get("acccode")+"&order_no="
					+orderParams.get("order_no")+"&olid="+orderParams.get("olid");
			Log.d("xq_drarara_pay",activity.className+""+url);
			new ArrayList();
			Map result = HttpUtil.get(url);
			if(result!=null){
				String resultSign = (String)result.get("sign");
				String resultText = (String)result.get("result");
				boolean signValid = resultSign!=null && resultText!=null && resultSign.equals(SignUtil.signResult(resultText, activity.webKey));
				Log.d("xq_drarara_pay",activity.className+""+resultText);
				JSONObject resultObj = JSONObject.parseObject(resultText);
				// A body that does not parse to an object is treated like an empty gateway list.
				if(resultObj==null){
					activity.handler.sendMessage(activity.handler.obtainMessage(3, NCPPayResultStatus.PAYWAY_RESULTNULL));
				}else if(resultObj.getString("code").equals("success")){
					if(signValid){
						// The gateways field is parsed into a list of ThirdPayWayRes, only after
						// the sign check has passed.
						ArrayList ways = (ArrayList)JSON.parseArray(resultObj.getString("gateways").toString(), ThirdPayWayRes.class);
						// An empty gateway list is reported the same way as a null result.
						if(ways!=null && ways.size()>0){
							activity.wayAdapter.clearAndAppendData(ways);
							// Message 2 carries the same list that was just given to the adapter.
							activity.handler.sendMessage(activity.handler.obtainMessage(2, ways));
						}else{
							activity.handler.sendMessage(activity.handler.obtainMessage(3, NCPPayResultStatus.PAYWAY_RESULTNULL));
						}
					}else{
						activity.handler.sendMessage(activity.handler.obtainMessage(3, NCPPayResultStatus.PAYWAY_FORBIDDEN));
					}
				}else{
					activity.handler.sendMessage(activity.handler.obtainMessage(3, NCPPayResultStatus.PAYWAY_ERROR_SERVER));
				}
			}else{
				activity.handler.sendMessage(activity.handler.obtainMessage(3, NCPPayResultStatus.PAYWAY_RESULTNULL));
			}
		} catch (Exception e) {
			Log.d("xq_drarara_pay",activity.className+","+"获取支付方式列表发生异常--->"+e.getMessage());
			e.printStackTrace();
			activity.handler.sendMessage(activity.handler.obtainMessage(3, NCPPayResultStatus.PAYWAY_EXCEPTION));
		}
	}
	
	/**
	 * 请求码1000的返回结果以广播转发给翼支付
	 * @param requestCode - 请求码
	 * @param resultCode - 支付结果
	 * @param responseIntent - 返回的Intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent responseIntent){
    	
    	// Only request code 1000 is handled; its result code is rebroadcast under the BestPay
    	// extra and action names, and other request codes are ignored.
    	if(requestCode == 1000){
    		Log.d("xq_drarara_pay",className+""+resultCode);
    		Intent it = new Intent();
    		it.putExtra(BestPay.ReceiverExtraName, resultCode);
    		it.setAction(BestPay.ReceiverActionName);
    		sendBroadcast(it);
    	}
	}
    
	/**
     * 程序中心Activity  -生命周期方法 <Create时被首先调用>
     */
	@Override
	protected void onCreate(Bundle bundle) {

		// Order matters: views and the adapter are set up, then domain and webKey are loaded, all
		// before parseOrderParams starts the first worker thread. Without network the activity
		// ends with NETERROR before any parsing.
		Log.d("xq_drarara_pay",className+","+"进入有支付界面Activity--->onCreate1");
		//要调用的周期方法
		super.onCreate(bundle);
		//禁止横屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制禁止 转向
		// requestWindowFeature must be called before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去Title标题
		//设置显示视图
		Log.d("xq_drarara_pay",className+","+"进入有支付界面Activity--->onCreate");
		this.setContentView(ResourceHelper.getLayoutId(getApplicationContext(), "xq_select_payway"));
		//获取主要布局控件
		loadingDialog = new LoadingDialog(this);
    	loadingView = (LinearLayout)findViewById(ResourceHelper.getViewId(getApplicationContext(), "xq_payway_ll_loadingview"));
    	loadingView.setVisibility(View.VISIBLE);
    	backView = (ImageView)findViewById(ResourceHelper.getViewId(getApplicationContext(), "xq_payway_img_head_back"));
    	contentView = (LinearLayout)findViewById(ResourceHelper.getViewId(getApplicationContext(), "xq_payway_ll_contentview"));
    	contentView.setVisibility(View.GONE);
    	errorView = (LinearLayout)findViewById(ResourceHelper.getViewId(getApplicationContext(), "xq_payway_ll_errorview"));
    	errorView.setVisibility(View.GONE);
    	errorText = 	(TextView)findViewById(ResourceHelper.getViewId(getApplicationContext(), "xq_payway_tv_errortext"));
    	orderNameView= (TextView)findViewById(ResourceHelper.getViewId(getApplicationContext(), "xq_payway_tv_ordername"));
    	orderMoneyView=(TextView)findViewById(ResourceHelper.getViewId(getApplicationContext(), "xq_payway_tv_ordermoney"));
    	wayListView = (ListView)findViewById(ResourceHelper.getViewId(getApplicationContext(), "xq_payway_lv_thirdpayway"));
		// The adapter is built with the base context, and the list view reads its rows from it.
		wayAdapter = new ThirdPayWayAdapter(getBaseContext());
		wayListView.setAdapter(wayAdapter);
		
    	//添加事件
    	backView.setOnClickListener(new PayMainCloseListener(this));//返回按钮
    	//获取支付云域名和密钥(放在String.xml)
    	domain = DrararaPay.getUrl(getApplicationContext());
    	// The key comes from a string resource looked up by name; the log line below masks it.
    	webKey = getResources().getString(ResourceHelper.getStringId(getApplicationContext(), "xq_drarara_pay_key"));
    	Log.d("xq_drarara_pay",className+","+"domain--->"+domain);
    	Log.d("xq_drarara_pay",className+","+"web key--->******");
    	//检查网络设置
    	if(HttpUtil.isNetworkAvailable(this))
    		parseOrderParams();//收到的支付业务参数
    	else
    		PayResultSender.finishWithResult(this, NCPPayResultStatus.NETERROR,null);
	}	
	/*******************
	 * 销毁调用周期方法
	 **************/
	@Override
	protected void onDestroy() {
		// Dismissing a showing dialog before the activity goes away avoids leaking its window.
		Log.d("xq_drarara_pay",className+","+"onDestroy");
		if(loadingDialog!=null &&  loadingDialog.isShowing()){
			Log.d("xq_drarara_pay",className+","+"关闭 loadingDialog");
			loadingDialog.dismiss();
		}
		//注销微信支付的广播
		try {
			// WXPay.receiver is static. Unregistering a receiver that was not registered on this
			// context throws, which the catch only logs.
			if(WXPay.receiver!=null){
				Log.d("xq_drarara_pay",className+"");
				this.unregisterReceiver(WXPay.receiver);
			}	
		} catch (Exception e) {
			Log.d(className,className+",注销广播发生异常:"+e.getMessage());
			e.printStackTrace();
		}
		super.onDestroy();
	}
	/**
	 * Only logs the key, then defers to Activity's default handling, so no pay result is sent from
	 * here.
	 */
	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		Log.d("xq_drarara_pay",className+","+"点击手机返回按钮");
		return super.onKeyDown(i, keyevent);
		
	}
	
	/**
	 * Static and public, so every helper and other classes can read it. It is null until
	 * parseOrderParams runs and is replaced on each launch, so helpers that read it earlier throw
	 * a NullPointerException.
	 */
	public static HashMap orderParams;
	
}
