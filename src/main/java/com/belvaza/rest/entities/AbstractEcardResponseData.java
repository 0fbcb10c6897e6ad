/*
 * Parses an e-card server reply into a status, a message and a typed payload, with the payload
 * converted by the subclass through translateToObject. toObjectFromJson first copies the
 * envelope's result and message, and only on success parses the data string. Code 100604, or a
 * missing or zero code_, leads to a nested body, where a false _result replaces status and message
 * and anything else sends the payload to translateToObject. Any other nonzero code copies message_
 * and result_ instead. Callers read the getters after toObjectFromJson returns.
 */
package com.belvaza.rest.entities;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.StringUtils;

public  abstract class AbstractEcardResponseData<T> implements ResponseData<T>  {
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
		if(StringUtils.isEmpty(jsonString)){
			// Empty input is rejected here, and parse failures below are not caught, so both reach
			// the caller.
			throw new IllegalArgumentException();
		}
		
		BaseResult res = JSONObject.parseObject(jsonString, BaseResult.class);
		
		resultStatus = res.isResult_();
		resultMessage = res.getMessage_();
		
		if(res.isResult_()){
			String dataStr = res.getData();///结果body 中包含data   ，但是该data 的格式不固定，子类指定该格式
			if(!TextUtils.isEmpty(dataStr)){
				JSONObject dataJsonObj = JSONObject.parseObject(dataStr);
				// In this branch the whole data string goes to translateToObject, while the final
				// branch passes only its body field.
				if(dataJsonObj.containsKey("code_") && dataJsonObj.getIntValue("code_") == 100604){
					JSONObject bodyDate = JSONObject.parseObject(dataJsonObj.getString("body"));
					if(bodyDate.containsKey("_result") && !bodyDate.getBoolean("_result")){
						resultMessage = bodyDate.getString("_message");
						resultStatus = bodyDate.getBoolean("_result");
					}else {
						System.out.print("一卡通处理成功结果：" +bodyDate + "\n");
						data = translateToObject(dataStr);
						
					}
				}else if(dataJsonObj.containsKey("code_") && dataJsonObj.getIntValue("code_") != 0){
					resultMessage = dataJsonObj.getString("message_");
					resultStatus = dataJsonObj.getBoolean("result_");
				}else {
					JSONObject bodyDate = JSONObject.parseObject(dataJsonObj.getString("body"));
					if(bodyDate.containsKey("_result") && !bodyDate.getBoolean("_result")){
						resultMessage = bodyDate.getString("_message");
						resultStatus = bodyDate.getBoolean("_result");
					}else {
						System.out.print("一卡通处理成功结果：" +bodyDate + "\n");
						data = translateToObject(dataJsonObj.getString("body"));
						
					}
				}
			}
		}
	}
	
	protected abstract T translateToObject(String jsonString);

}
