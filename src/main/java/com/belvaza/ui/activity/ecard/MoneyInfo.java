package com.belvaza.ui.activity.ecard;

/**
 * 充值金额选项；value 为 false 的是“其他金额”
 */
public class MoneyInfo {

	private String jine;
	private boolean value;
	/** 0 未选中，1 选中固定金额，2 选中其他金额 */
	private int ischecked;

	public MoneyInfo(String jine, boolean value) {
		this.jine = jine;
		this.value = value;
	}

	public String getJine() {
		return jine;
	}

	public boolean isValue() {
		return value;
	}

	public int getIschecked() {
		return ischecked;
	}

	public void setIschecked(int ischecked) {
		this.ischecked = ischecked;
	}
}
