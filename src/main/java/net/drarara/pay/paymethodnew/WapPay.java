/*
 * Starts a mobile-web payment. It signs three fields from the JSON parameters and URL-encodes them
 * into a query string. It registers a WapPayResultReceiver, then opens WebViewWapPayActivity with
 * the payment URL and that query. The result code comes back as a broadcast from the web flow, and
 * the receiver passes it to setResult.
 */
package net.drarara.pay.paymethodnew;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.drarara.pay.WebViewWapPayActivity;
import net.drarara.pay.util.Logger2;
import net.drarara.pay.util.ResourceHelper;
import net.drarara.pay.util.SignUtil;

public class WapPay extends BasePayMethod {
	
	@Override
	public void pay(String params) {
		Logger2.log(TAG, "wap支付参数--->"+params);
		JSONObject jsonObj=JSONObject.parseObject(params);
		String business_no=jsonObj.getString("business_no");
		String request_type=jsonObj.getString("request_type");
		String request_content=jsonObj.getString("request_content");
		String wappayUrl=jsonObj.getString("wappay_url");
		Logger2.log(TAG, "--WapPay请求地址："+wappayUrl);
		
		// Only these three fields go into the query; wappay_url is used as the target and is never
		// sent as a parameter.
		Map<String, Object> params_list=new HashMap<String, Object>();
		params_list.put("business_no", business_no);
		params_list.put("request_type", request_type);
		params_list.put("request_content", request_content);
		// The signature is computed before "sign" is put into the map, so it covers only the three
		// fields and never itself.
		String sign=SignUtil.signParams(params_list, getSignKey(mContext) );
		params_list.put("sign", sign );
		
		// i counts the pairs written so far, so "&" goes only between pairs, e.g. a=1&b=2 with no
		// leading or trailing separator.
		int i=0;
		StringBuffer param_str=new StringBuffer();
		// Pairs follow HashMap iteration order, not the order of the put calls.
		Set<String> keys=params_list.keySet();
		for(String key: keys){
			if(i>0) param_str.append("&");
		  String val=(String) params_list.get(key);
		  val=URLEncoder.encode(val);
		  param_str.append(key+"="+val);
		  i++;
		}
		String param=param_str.toString();
		Logger2.log(TAG, "--WapPay请求参数："+param);
		
		//注册广播
		WapPayResultReceiver receiver = new WapPayResultReceiver(this);   
	    IntentFilter filter = new IntentFilter();     
	    filter.addAction(WebViewWapPayActivity.resultAction);      
	    // From API 33 on, the receiver is registered as not exported, so broadcasts from other
	    // apps cannot reach it.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	        mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	    } else {
	        mContext.registerReceiver(receiver, filter);
	    }
	    Logger2.log(TAG,",注册WapPay支付结果广播");
		
		Intent in=WebViewWapPayActivity.createIntent(mContext, wappayUrl, param);
		mContext.startActivity(in);
	}
	
	/**
	 * Finds the key string by resource name through ResourceHelper rather than a generated R
	 * field; being protected, a subclass can supply a different key.
	 */
	protected String getSignKey(Context mContext) {
		Resources res = mContext.getResources();
		int id = ResourceHelper.getStringId(mContext,"xq_drarara_pay_key");
		return res.getString(id);
	}
}
