package com.belvaza.rest.entities.ecard;

import java.util.ArrayList;

/**
 * SY_CZ007 的结果：我的校园卡
 */
public class Sycz007Result {

	private ArrayList<MyCardInfo> data;

	public ArrayList<MyCardInfo> getData() {
		return data;
	}

	public void setData(ArrayList<MyCardInfo> data) {
		this.data = data;
	}
}
