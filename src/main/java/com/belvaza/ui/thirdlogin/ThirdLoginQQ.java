/*
 * QQ login result built from the user-info map the SDK returns, plus the login ID; every field is
 * stored as text.
 */
package com.belvaza.ui.thirdlogin;

import java.util.Map;

public final class ThirdLoginQQ extends ThirdLoginBean {

	private String yellow_vip_level;
	private String profile_image_url;
	private String screen_name;
	private String msg;
	private String vip;
	private String city;
	/**
	 * transformFromMap reads no key for this field, so only setToken fills it.
	 */
	private String token;
	private String gender;
	private String province;
	private String level;
	private String is_yellow_year_vip;

	/**
	 * Copies each value with a String cast, so a missing key leaves its field null and a value of
	 * another type throws ClassCastException. For example, a map with screen_name and no city key
	 * gives an object with that screen name and a null city.
	 */
	public static ThirdLoginQQ transformFromMap(Map<String, Object> map,String thirdLoginId) {
		ThirdLoginQQ login = new ThirdLoginQQ();
		login.setThirdLoginId(thirdLoginId);
		login.setYellow_vip_level((String) map.get("yellow_vip_level"));
		login.setProfile_image_url((String) map.get("profile_image_url"));
		login.setScreen_name((String) map.get("screen_name"));
		login.setMsg((String) map.get("msg"));
		login.setVip((String) map.get("vip"));
		login.setCity((String) map.get("city"));
		login.setGender((String) map.get("gender"));
		login.setProvince((String) map.get("province"));
		login.setLevel((String) map.get("level"));
		login.setIs_yellow_year_vip((String) map.get("is_yellow_year_vip"));
		return login;
	}

	public String getCity() {
		return city;
	}

	public String getGender() {
		return gender;
	}

	public String getIs_yellow_year_vip() {
		return is_yellow_year_vip;
	}

	public String getLevel() {
		return level;
	}

	public String getMsg() {
		return msg;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public String getProvince() {
		return province;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public String getToken() {
		return token;
	}

	public String getVip() {
		return vip;
	}

	public String getYellow_vip_level() {
		return yellow_vip_level;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIs_yellow_year_vip(String is_yellow_year_vip) {
		this.is_yellow_year_vip = is_yellow_year_vip;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setYellow_vip_level(String yellow_vip_level) {
		this.yellow_vip_level = yellow_vip_level;
	}

}
