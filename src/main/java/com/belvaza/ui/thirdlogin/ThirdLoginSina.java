/*
 * Sina login result built from the user-info map the SDK returns, plus the login ID; it holds
 * profile text, counts stored as strings, and a verified flag.
 */
package com.belvaza.ui.thirdlogin;

import java.util.Map;

public class ThirdLoginSina extends ThirdLoginBean {

	private String access_token;
	private String description;
	private String favourites_count;
	private String followers_count;
	private String gender;
	private String location;
	private String profile_image_url;
	private String screen_name;
	private String statuses_count;
	private String uid;
	/**
	 * Primitive, so it defaults to false and cannot hold an unknown state.
	 */
	private boolean verified;

	/**
	 * uid, gender and the counts go through String.valueOf, so numbers become their decimal text
	 * and a missing key becomes the text null rather than a null reference. The other text fields
	 * are cast and stay null when their key is missing. Example: a uid of 12345 stored as a Long
	 * becomes the string 12345, while an absent location leaves location null.
	 */
	public static ThirdLoginSina transformFromMap(Map<String, Object> map,String thirdLoginId) {
		ThirdLoginSina sina = new ThirdLoginSina();
		sina.setThirdLoginId(thirdLoginId);
		sina.setUid(String.valueOf(map.get("uid")));
		sina.setFavourites_count(String.valueOf(map.get("favourites_count")));
		sina.setLocation((String) map.get("location"));
		sina.setDescription((String) map.get("description"));
		// The value is cast to Boolean and unboxed for the primitive setter, so the map must hold
		// a Boolean under verified; with the key absent, unboxing throws NullPointerException.
		sina.setVerified((Boolean) map.get("verified"));
		sina.setGender(String.valueOf(map.get("gender")));
		sina.setScreen_name((String) map.get("screen_name"));
		sina.setStatuses_count(String.valueOf(map.get("statuses_count")));
		sina.setFollowers_count(String.valueOf(map.get("followers_count")));
		sina.setProfile_image_url((String) map.get("profile_image_url"));
		// A direct String cast, unlike the counts, so a value of any other type throws
		// ClassCastException.
		sina.setAccess_token((String)map.get("access_token"));
		return sina;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getDescription() {
		return description;
	}

	public String getFavourites_count() {
		return favourites_count;
	}

	public String getFollowers_count() {
		return followers_count;
	}

	public String getGender() {
		return gender;
	}

	public String getLocation() {
		return location;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public String getStatuses_count() {
		return statuses_count;
	}

	public String getUid() {
		return uid;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFavourites_count(String favourites_count) {
		this.favourites_count = favourites_count;
	}

	public void setFollowers_count(String followers_count) {
		this.followers_count = followers_count;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public void setStatuses_count(String statuses_count) {
		this.statuses_count = statuses_count;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

}
