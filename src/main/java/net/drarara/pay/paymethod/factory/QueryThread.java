/*
 * Queries the server for an order's status and ends the payment flow with a status. It signs ver,
 * business_no and norce_str with the app key and sends a GET to query_order_by_businessno. It then
 * checks the response sign over its result string, and only after that trusts the JSON code. Each
 * path, the catch included, ends in a PayResultSender call.
 */
package net.drarara.pay.paymethod.factory;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.PayResultSender;
import net.drarara.pay.util.NonceUtil;
import net.drarara.pay.util.HttpUtil;
import net.drarara.pay.util.ResourceHelper;
import net.drarara.pay.util.SignUtil;
import net.drarara.pay.common.NCPPayResultStatus;

final class QueryThread extends Thread {
	final OrderQuery owner;
	
	QueryThread(OrderQuery orderQuery) {
		owner = orderQuery;
	}

	@Override
	public final void run() {
		try {
			String domain = DrararaPay.getUrl(owner.context);
			Log.d("xq_drarara_pay", "PayResult,domain--->" + domain);
			String key = owner.context.getResources().getString(ResourceHelper.getStringId(owner.context, "xq_drarara_pay_key"));
			// Logs only whether the key is present, never its value.
			Log.d("xq_drarara_pay", "PayResult,web key--->" + (key != null ? "***" : "null"));
			
			String ver = "9.0";  //接口版本号
			String business_no = owner.businessNo;
			// Signed together with ver and business_no; the same three values then go into the
			// query string, followed by the sign.
			String norce_str = NonceUtil.create();
			
			Map<String, String> signMap = new HashMap<String, String>();
			signMap.put("ver", ver);
			signMap.put("business_no", business_no);
			signMap.put("norce_str", norce_str);
			
			String sign = SignUtil.signParams(signMap, key);
			String url = domain+"/query_order_by_businessno?ver="+ver+"&business_no="+business_no+"&norce_str="+norce_str+"&sign="+sign;
			Log.d("xq_drarara_pay", "PayResult,核对支付状态接口url--->" + url);
			Map<String, String> queryResultMap = HttpUtil.get(url);
			
			// A null map is treated as a failed check (CHECKBUSINESS_ERROR), the same status used
			// when parsing yields no object.
			if (queryResultMap != null) {
				String querySign = queryResultMap.get("sign");
				String queryResult = queryResultMap.get("result");
				
				boolean isQueryAssured = false;
				// Accepted only when both sign and result are present and sign equals
				// SignUtil.signResult(result, key); otherwise the flow ends with
				// CHECKBUSINESS_FORBIDDEN even if the JSON says success.
				if (querySign != null && queryResult != null 
						&& querySign.equals(SignUtil.signResult(queryResult, key))) {
					isQueryAssured = true;
				}
				
				Log.d("xq_drarara_pay", "PayResult,核对支付状态接口result--->" + queryResult);
				// Parsing runs before the sign check is acted on, so result text that is not valid
				// JSON throws here and ends as CHECKBUSINESS_EXCEPTION rather than FORBIDDEN.
				JSONObject resultObject = JSONObject.parseObject(queryResult);
				
				//本地验签
				if (isQueryAssured) {
					if (resultObject != null) {
						//code为success表明查询成功
						String code = resultObject.getString("code");
						if (code.equals("success")) {
							// The JSON passed on is the server result plus ver, app_id and acccode
							// from this query.
							resultObject.put("ver", ver);
							resultObject.put("app_id", owner.appId);
							resultObject.put("acccode", owner.accCode);
							//若是H5支付，则根据结果返回相应的状态码
							if (owner.isH5) {
								String orderStatus = resultObject.getString("order_status");
								// For H5 payments, order_status "1" or "2" counts as paid; e.g.
								// "0" or a missing field gives H5PAY_ERROR, still with the JSON
								// attached.
								if ("1".equals(orderStatus) || "2".equals(orderStatus)) {
									PayResultSender.finishWithResult(owner.context, NCPPayResultStatus.SUCCESS, resultObject.toJSONString());
								} else {
									PayResultSender.finishWithResult(owner.context, NCPPayResultStatus.H5PAY_ERROR, resultObject.toJSONString());
								}
							} else {
								// Non-H5 payments report SUCCESS for any order_status once the
								// query itself returned success.
								PayResultSender.finishWithResult(owner.context, NCPPayResultStatus.SUCCESS, resultObject.toJSONString());
							}
						} else {
							// On a server-side failure the server's msg text goes to
							// finishWithStatus instead of a JSON result.
							PayResultSender.finishWithStatus(owner.context, NCPPayResultStatus.CHECKBUSINESS_ERROR_SERVER, resultObject.getString("msg"));
						}
					} else {
						PayResultSender.finishWithResult(owner.context, NCPPayResultStatus.CHECKBUSINESS_ERROR, null);
					}
				} else {
					PayResultSender.finishWithResult(owner.context, NCPPayResultStatus.CHECKBUSINESS_FORBIDDEN, null);
				}
			} else {
				PayResultSender.finishWithResult(owner.context, NCPPayResultStatus.CHECKBUSINESS_ERROR, null);
			}
		} catch (Exception e) {
			Log.d("xq_drarara_pay", "PayResult,核对支付状态接口发生异常--->"+e.getMessage());
			e.printStackTrace();
			PayResultSender.finishWithResult(owner.context, NCPPayResultStatus.CHECKBUSINESS_EXCEPTION, null);
		}
	}
}
