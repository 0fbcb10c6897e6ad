/*
 * Parses a general server reply into a status, a message and a payload that the subclass converts
 * through translateToObject. The envelope's result_ and message_ are copied first. On success the
 * data string is parsed, and a false result_ inside it replaces them; otherwise the whole data
 * string is translated. On failure with the force-logout code, a relogin broadcast is sent through
 * the application bean. Any exception leaves status false with a conversion-failed message.
 */
package com.belvaza.rest.entities;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.support.SystemApplication;

public  abstract class AbstractResponseData<T> implements ResponseData<T>  {
	private T data = null;
	
	protected boolean resultStatus = false;
	protected String resultMessage = null;
	
	@Override
	public T getResultData() {
		return data;
	}

	@Override
	public String getResultMessage() {
		return resultMessage;
	}

	@Override
	public boolean getResultStatus() {
		return resultStatus;
	}
	
	private static final String PAGE_START_INDEX = "startIndex";
	
	@Override
	public void toObjectFromJson(String jsonString){
		
		try {
		
			if(StringUtils.isEmpty(jsonString)){
				throw new IllegalArgumentException();
			}
			
			BaseResult result = JSONObject.parseObject(jsonString, BaseResult.class);
			
			resultStatus = result.isResult_();
			resultMessage = result.getMessage_();
			
			if(result.isResult_()){
				String dataStr = result.getData();
				if(!TextUtils.isEmpty(dataStr)){
					try {
						JSONObject dataObject = JSONObject.parseObject(dataStr);
						/*
						 * 只有"result_" 为 false 时 认为有错误信息
						 * 否则传给data 进行转换
						 */
						if(dataObject.containsKey("result_") && !dataObject.getBoolean("result_")){
							resultMessage = dataObject.getString("message_");
							resultStatus = dataObject.getBoolean("result_");
						}else {
							data = translateToObject(dataStr);
						}
					} catch (Exception e) {
						// Data that cannot be parsed as a JSON object still goes to the subclass,
						// and an exception it throws falls to the outer catch.
						data = translateToObject(dataStr);
					}
					
				}
			}else if(result.getCode_() == ResultCodes.FORCE_LOGOUT_CODE){
                Intent intent = new Intent("belvaza.security.relogin");
                BeanFactoryHelper.getBeanFactory().getBean(SystemApplication.class)
                        .sendBroadcast(intent);
                LogUtils.log("发送了强制退出广播。。。from:ResponseData。。。。。。。。。。。。");
            }
		} catch (Exception e) {
			/*
			 * 捕获转化JSON数据时 可能出现的错误
			 */
			resultMessage = "转换json失败";
			resultStatus = false;
		}
	}
	
	protected abstract T translateToObject(String jsonString);

}
