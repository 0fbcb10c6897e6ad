package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractEcardResponseData;

/**
 * Parses the card front-end answer of S01004: the account fields sit in the body's data object.
 */
public class LoginEcardInfoResponse extends AbstractEcardResponseData<LoginEcardInfoResult> {

	@Override
	protected LoginEcardInfoResult translateToObject(String jsonString) {
		JSONObject jsonObject = JSONObject.parseObject(jsonString);
		// With code_ 100604 the whole data object arrives, so step into its body first.
		if (jsonObject.containsKey("body")) {
			jsonObject = JSONObject.parseObject(jsonObject.getString("body"));
		}
		return JSONObject.parseObject(jsonObject.getString("data"), LoginEcardInfoResult.class);
	}

}
