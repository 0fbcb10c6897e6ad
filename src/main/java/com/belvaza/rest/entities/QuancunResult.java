/*
 * Extends DefaultEcardResResult with an integer code and a string score, which QuancunResponseData
 * fills from the outer code_ and message_.
 */
package com.belvaza.rest.entities;

public class QuancunResult extends DefaultEcardResResult {
	protected int code; 
	protected String score;


	public int getCode() {
		return code;
	}

	public String getScore() {
		return score;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setScore(String score) {
		this.score = score;
	}


}
