package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * NFC领款上报的结果，score为获得的积分
 */
public class NfcLkResult implements Serializable {

	private static final long serialVersionUID = 1935622406384370148L;
	private String score;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
