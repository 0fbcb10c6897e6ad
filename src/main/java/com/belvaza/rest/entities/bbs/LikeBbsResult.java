package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 点赞结果，score 为本次获得的积分（可为空）
 */
public class LikeBbsResult implements Serializable {

	private static final long serialVersionUID = 1208539151417362240L;
	private String score;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
