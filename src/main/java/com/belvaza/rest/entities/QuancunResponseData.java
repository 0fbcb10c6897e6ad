/*
 * Turns e-card replies into QuancunResult by copying whichever of _message, _result, data and
 * _code are present; missing keys leave the result's defaults. When the JSON has a body field,
 * those keys are read from the parsed body, and the outer code_ and message_ are also stored as
 * code and score. Otherwise the keys are read from the top level.
 */
package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;

public class QuancunResponseData extends AbstractEcardResponseData<QuancunResult> {

	@Override
	protected QuancunResult translateToObject(String jsonString) {
		JSONObject jsonObject= JSONObject.parseObject(jsonString);
		QuancunResult quancunResult = new QuancunResult();
		// AbstractEcardResponseData passes the whole data string for code 100604 and only the body
		// string otherwise, so both shapes arrive here.
		if(jsonObject.containsKey("body")){
			JSONObject bodyObject= JSONObject.parseObject(jsonObject.getString("body"));
			if(bodyObject.containsKey("_message"))
				quancunResult.set_message(bodyObject.getString("_message"));
			if(bodyObject.containsKey("_result"))
				quancunResult.set_result(bodyObject.getString("_result"));
			if(bodyObject.containsKey("data"))
				quancunResult.setData(bodyObject.getString("data"));
			if(bodyObject.containsKey("_code"))
				quancunResult.set_code(bodyObject.getIntValue("_code"));
			if(jsonObject.containsKey("code_"))
			quancunResult.setCode(jsonObject.getIntValue("code_"));
			// The outer message_ is stored in the score field.
			if(jsonObject.containsKey("message_"))
				quancunResult.setScore(jsonObject.getString("message_"));
		}else{
			if(jsonObject.containsKey("_message"))
				quancunResult.set_message(jsonObject.getString("_message"));
			if(jsonObject.containsKey("_result"))
				quancunResult.set_result(jsonObject.getString("_result"));
			if(jsonObject.containsKey("data"))
				quancunResult.setData(jsonObject.getString("data"));
			if(jsonObject.containsKey("_code"))
				quancunResult.set_code(jsonObject.getIntValue("_code"));
		}

		return quancunResult;
	}

}
