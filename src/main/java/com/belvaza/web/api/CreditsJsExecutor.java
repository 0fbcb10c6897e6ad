/*
 * Gives pages three credit operations: getCredits, addCredits and reduceCredits. invokeMethod
 * looks up the RemoteAccessor bean on every call and then dispatches by name to a helper. Each
 * helper parses the JSON argument, fills the matching request object and returns the server's
 * reply string unchanged. All three send token, flag and sign, and add and reduce also send grade
 * and desc.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.rest.web.api.AddCreditsReqData;
import com.belvaza.rest.web.api.GetCreditsReqData;
import com.belvaza.rest.web.api.JsDefaultResponseData;
import com.belvaza.rest.web.api.ReduceCreditsReqData;

public class CreditsJsExecutor extends AbstractJsExecutor {

	public CreditsJsExecutor(WebView webView) {
		super(webView);
	}
	
	public static final String METHOD_GET_CREDITS = "getCredits";
	public static final String METHOD_ADD_CREDITS = "addCredits";
	public static final String METHOD_REDUCE_CREDITS = "reduceCredits";
	
	/**
	 * Keys read from the page's JSON argument; a missing key is sent as an empty string rather
	 * than null.
	 */
	public static final String arg_token = "token";
	public static final String arg_flag = "flag";
	public static final String arg_sign = "sign";
	public static final String arg_grade = "grade";
	public static final String arg_desc = "desc";
	
	private RemoteAccessor remoteAccessor;
	
	@Override
	protected String invokeMethod(Context context, String methodName,
			String argument) {
		// The lookup runs before dispatch, so even an unknown method name triggers it before
		// UnsupportedOperationException is thrown.
		remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
		
		if(methodName.equals(METHOD_GET_CREDITS)){
			return queryCredits(argument); 
		}else if(methodName.equals(METHOD_ADD_CREDITS)){
			return addCredits(argument);
		}else if(methodName.equals(METHOD_REDUCE_CREDITS)){
			return reduceCredits(argument);
		}
		throw new UnsupportedOperationException("not found method: "+methodName);
	}
	
	@Override
	public String getBinderName() {
		return "belvaza_credits";
	}

	private String queryCredits(String argument){
		try {
			JSONObject args = JSONObject.parseObject(argument);
			GetCreditsReqData reqData = new GetCreditsReqData();
			// Example: {"token":"t"} sends token t with flag and sign empty. A key that is present
			// with JSON null still gives null from getString.
			reqData.setToken(args.containsKey(arg_token)?args.getString(arg_token):"");
			reqData.setFlag(args.containsKey(arg_flag)?args.getString(arg_flag):"");
			reqData.setSign(args.containsKey(arg_sign)?args.getString(arg_sign):"");
			// The reply goes back to the page as is, with no result_ check, unlike ChatJsExecutor.
			String result = remoteAccessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), new JsDefaultResponseData());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are logged and rethrown unwrapped, so the caller of invokeMethod sees the
			// original exception.
			throw e;
		}
	}
	
	private String addCredits(String argument){
		try {
			
			JSONObject args = JSONObject.parseObject(argument);
			AddCreditsReqData reqData = new AddCreditsReqData();
			reqData.setToken(args.containsKey(arg_token)?args.getString(arg_token):"");
			reqData.setFlag(args.containsKey(arg_flag)?args.getString(arg_flag):"");
			reqData.setSign(args.containsKey(arg_sign)?args.getString(arg_sign):"");
			// grade is passed as a string and never parsed as a number, so whatever text the page
			// sends reaches the request.
			reqData.setGrade(args.containsKey(arg_grade)?args.getString(arg_grade):"");
			reqData.setDesc(args.containsKey(arg_desc)?args.getString(arg_desc):"");
			String result = remoteAccessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), new JsDefaultResponseData());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	private String reduceCredits(String argument){
		try {
			JSONObject args = JSONObject.parseObject(argument);
			ReduceCreditsReqData reqData = new ReduceCreditsReqData();
			reqData.setToken(args.containsKey(arg_token)?args.getString(arg_token):"");
			reqData.setFlag(args.containsKey(arg_flag)?args.getString(arg_flag):"");
			reqData.setSign(args.containsKey(arg_sign)?args.getString(arg_sign):"");
			// reduceCredits builds the same fields as addCredits; only the request class differs,
			// and with it the request method.
			reqData.setGrade(args.containsKey(arg_grade)?args.getString(arg_grade):"");
			reqData.setDesc(args.containsKey(arg_desc)?args.getString(arg_desc):"");
			
			String result = remoteAccessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), new JsDefaultResponseData());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
