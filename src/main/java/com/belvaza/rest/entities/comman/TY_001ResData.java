package com.belvaza.rest.entities.comman;

/**
 * TY_001 用户头像查询结果
 */
public class TY_001ResData {

	private String customPic;// 头像地址

	public String getCustomPic() {
		return customPic;
	}

	public void setCustomPic(String customPic) {
		this.customPic = customPic;
	}
}
