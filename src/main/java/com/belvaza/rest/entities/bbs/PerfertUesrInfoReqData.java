package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 
 * 描述: 完善用户信息（昵称、性别）
 */
public class PerfertUesrInfoReqData extends BaseLoginServiceRequest {

	private String gender;// 性别
	private String nickname;// 昵称

	public String getGender() {
		return gender;
	}

	public String getNickname() {
		return nickname;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject contractObj = new JSONObject();
		contractObj.put("gender", gender);
		contractObj.put("nickname", nickname);
		return contractObj;
	}

	@Override
	protected String getServiceData() {
		return "GR_ZL007";
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
