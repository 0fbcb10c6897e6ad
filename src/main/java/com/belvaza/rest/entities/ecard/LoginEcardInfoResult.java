package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * 一卡通账户信息（S01004）：余额、补助、待领款及卡户信息，金额为字符串
 */
public class LoginEcardInfoResult implements Serializable {

	private static final long serialVersionUID = -4218650378390121467L;
	private String customerid;
	private String dpcode;
	private String mainFare;
	private String name;
	private String outid;
	private String subsidyFare;
	private String unclaimedFare;

	public String getCustomerid() {
		return customerid;
	}

	public String getDpcode() {
		return dpcode;
	}

	public String getMainFare() {
		return mainFare;
	}

	public String getName() {
		return name;
	}

	public String getOutid() {
		return outid;
	}

	public String getSubsidyFare() {
		return subsidyFare;
	}

	public String getUnclaimedFare() {
		return unclaimedFare;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public void setDpcode(String dpcode) {
		this.dpcode = dpcode;
	}

	public void setMainFare(String mainFare) {
		this.mainFare = mainFare;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public void setSubsidyFare(String subsidyFare) {
		this.subsidyFare = subsidyFare;
	}

	public void setUnclaimedFare(String unclaimedFare) {
		this.unclaimedFare = unclaimedFare;
	}
}
