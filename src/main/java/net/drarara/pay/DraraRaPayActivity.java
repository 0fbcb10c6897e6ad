/*
 * Turns a gateway type string into a payment implementation and either checks whether it can be
 * used or runs a payment inside this Activity. Both paths trim the gateway type to a known prefix,
 * look up its class name and create the class by reflection. open starts the Activity with a JSON
 * argument. onCreate reads gateway_type and pay_params from it, checks the implementation and
 * calls pay with a result callback, or else finishes with a JSON status under "data". Results for
 * request code 1000 are rebroadcast inside the app's own package.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.drarara.pay.util.Logger2;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethodnew.PayMethodInterface;

public class DraraRaPayActivity extends Activity {
	protected static final String TAG = "DraraRaPayActivity";
	public static final String arg_pay = "arg_pay";
	public static final String result_data = "data";

	/**
	 * 检查支付方式是否可用
	 * 
	 * @param conext
	 * @param paymode
	 *            支付方式（gateway_type）
	 * @return NCPPayResultStatus.SUCCESS检查通过，其他情况查看返回对应错误码和错误提示
	 */
	public static NCPPayResp checkUsable(Context conext, String paymode) {
		NCPPayResp ret;
		try {
			// A null paymode throws on startsWith inside getPayMethod, so it is reported as
			// PAY_EXCEPTION by the catch below.
			PayMethodInterface instance = getPayMethod(paymode);
			if (instance != null) {
				instance.setContext(conext);
				NCPPayResultStatus checkStatuss = instance.checkUsable();
				// The status message fills both text fields of the response, and the last field is
				// left empty.
				ret = new NCPPayResp(checkStatuss.errCode(),
						checkStatuss.errMsg(), checkStatuss.errMsg(),"");
			} else {
				ret = new NCPPayResp(NCPPayResultStatus.PAYPAY_UNSUPPORT.errCode(),
								NCPPayResultStatus.PAYPAY_UNSUPPORT.errMsg(),
								NCPPayResultStatus.PAYPAY_UNSUPPORT.errMsg(), "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = new NCPPayResp(NCPPayResultStatus.PAY_EXCEPTION.errCode(),
					NCPPayResultStatus.PAY_EXCEPTION.errMsg(),
					NCPPayResultStatus.PAY_EXCEPTION.errMsg(), "");
		}
		return ret;
	}

	// ------支付实现------

	private static PayMethodInterface getPayMethod(String paymode)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException {
        // Variant names collapse to one key by prefix, e.g. "wxpay_app" becomes "wxpay" and
        // "constructionbank_x" becomes "wappay". Other values are looked up unchanged.
        if(paymode.startsWith("wxpay")){
            paymode = "wxpay";
        }else if(paymode.startsWith("mobilehb")){
            paymode = "mobilehb";
        }else if(paymode.startsWith("bestpay")){
            paymode = "bestpay";
        }else if(paymode.startsWith("alipay")){
            paymode = "alipay";
        }else if(paymode.startsWith("h5pay_cmbcnc")){
            paymode = "h5pay_cmbcnc";
        }else if(paymode.startsWith("wappay") || paymode.startsWith("constructionbank")){
            paymode = "wappay";
        }
		// The map is rebuilt on every call, and a key it lacks gives a null class name here.
		String className = (String) initPayMethod().get(paymode);
		Logger2.log(TAG, "初始化支付实现类--->" + className);
		Class class1 = Class.forName(className);
		// Needs an accessible no-argument constructor, or it throws InstantiationException or
		// IllegalAccessException to the caller.
		return (PayMethodInterface) class1.newInstance();
	}

	private static Map initPayMethod() {
		Map ret = new HashMap();
		ret.put("wxpay",
				"net.drarara.pay.paymethodnew.WXPay");
		ret.put("bestpay",
				"net.drarara.pay.paymethodnew.BestPay");
		ret.put("mobilehb",
				"net.drarara.pay.paymethodnew.MHBPay");
		ret.put("alipay",
				"net.drarara.pay.paymethodnew.AliPay");
		ret.put("h5pay_cmbcnc",
				"net.drarara.pay.paymethodnew.CMBPay");
		ret.put("wappay",
				"net.drarara.pay.paymethodnew.WapPay");
		return ret;
	}

	/**
	 * The caller gets the outcome in its own onActivityResult with the same requestCode, as a JSON
	 * string under result_data.
	 */
	public static void open(final Activity activity, String argPay,
                            int requestCode) {
		Intent i = new Intent(activity, DraraRaPayActivity.class);
		i.putExtra(DraraRaPayActivity.arg_pay, argPay);
		activity.startActivityForResult(i, requestCode);
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 支付未能发起：提示并把状态(与 checkUsable 同样的 NCPPayResp)返回给调用方
	 */
	private void finishWithStatus(NCPPayResultStatus status) {
		showToast(status.errMsg());
		Intent intent = new Intent();
		// RESULT_OK is used even when payment never started, so callers must read errCode from the
		// JSON rather than the result code.
		intent.putExtra(result_data, JSON.toJSONString(new NCPPayResp(status.errCode(), status.errMsg(), status.errMsg(), "")));
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 翼支付SDK的结果(请求码1000)以广播转给 paymethodnew.BestPay
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is forwarded. The returned Intent data is dropped, and setPackage
		// limits delivery to receivers in this app.
		if (requestCode == 1000) {
			Intent intent = new Intent();
			intent.putExtra(net.drarara.pay.paymethodnew.BestPay.best_pay_result_data, resultCode);
			intent.setAction(net.drarara.pay.paymethodnew.BestPay.best_pay_result_action);
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String pay = getIntent().getStringExtra("arg_pay");
		Logger2.log(TAG, "Activity接收参数：" + pay);

		try {
            // A missing or malformed argument fails here or on the next lines and ends in the
            // generic catch as PAY_EXCEPTION.
            JSONObject jsonObject = JSON.parseObject(pay);
            String payParams = jsonObject.getString("pay_params");
            String gatewayType = jsonObject.getString("gateway_type");

			PayMethodInterface payMethod = getPayMethod(gatewayType);
			if (payMethod != null) {
				payMethod.setContext(this);
				NCPPayResultStatus checkStatuss = payMethod.checkUsable();
				// The callback is set before pay so the implementation already holds it when it
				// reports. Any non-SUCCESS check result is returned to the caller as-is.
				if (checkStatuss == NCPPayResultStatus.SUCCESS) {
					payMethod
							.setResultCallback(new DraraRaPayResultCallback(
									this));
					payMethod.pay(payParams);
				} else {
					finishWithStatus(checkStatuss);
				}
			} else {
				finishWithStatus(NCPPayResultStatus.PAYPAY_UNSUPPORT);
			}
		} catch(ClassNotFoundException e){
			e.printStackTrace();
			finishWithStatus(NCPPayResultStatus.PAYPAY_UNSUPPORT);
		} catch(Exception e){
            e.printStackTrace();
            finishWithStatus(NCPPayResultStatus.PAY_EXCEPTION);
		}

	}

}
