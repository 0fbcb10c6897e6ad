package com.beldatix.web;

import android.content.Intent;

/**
 * 
 * js call java
 * 
 *
 */
public interface JsExecutable extends JsBinder{
	
	/**
	 * on resume
	 */
	void onResume();
	
	/**
	 * on pause
	 */
	void onPause();
	
	/**
	 * newIntent
	 * @param intent
	 */
	void onNewIntent(Intent intent);
	
	/**
	 * ActivityResult
	 */
	void onActivityResult(int requestCode,int resultCode,Intent data);
	
	/**
	 * 执行java绑定的方法
	 * @param jsBindMethod
	 * @param params
	 * 
	 * @return result
	 */
	String executeBindMethod(String jsBindMethod,String params);
	
	/**
	 * 执行web的js方法
	 * @param jsMethod
	 * @param params
	 */
	void executeJsMethod(String jsMethod,String params);
}
