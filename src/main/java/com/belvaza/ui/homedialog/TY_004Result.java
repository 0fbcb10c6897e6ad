package com.belvaza.ui.homedialog;

import java.io.Serializable;

/**
 * TY_004 首页弹窗查询结果，无弹窗时 data 为空
 */
public class TY_004Result implements Serializable {

	private static final long serialVersionUID = -8721403581915460042L;
	private DataInfo data;

	public DataInfo getData() {
		return data;
	}

	public void setData(DataInfo data) {
		this.data = data;
	}
}
