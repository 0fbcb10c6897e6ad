package com.belvaza.ui.thirdlogin;

import java.util.Map;

/**
 * WeiXin profile fields copied from the SDK map.
 */
public final class ThirdLoginWeiXin extends ThirdLoginBean {

	private String nickname;
	private String headimgurl;

	/**
	 * Absent keys leave the field null.
	 */
	public static ThirdLoginWeiXin transformFromMap(Map<String, Object> map, String thirdLoginId) {
		ThirdLoginWeiXin login = new ThirdLoginWeiXin();
		login.setThirdLoginId(thirdLoginId);
		login.setNickname((String) map.get("nickname"));
		login.setHeadimgurl((String) map.get("headimgurl"));
		return login;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
}
