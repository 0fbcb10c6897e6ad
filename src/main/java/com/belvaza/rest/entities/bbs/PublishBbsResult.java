package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 发帖结果：整个响应体，share 为发布成功的帖子，score 为获得的积分
 */
public class PublishBbsResult implements Serializable {

	private static final long serialVersionUID = 4726091853393561088L;
	private boolean result_;
	private String message_;
	private int code_;
	private String score;
	private BbsInfoResult share;

	public PublishBbsResult() {
	}

	public boolean isResult_() {
		return result_;
	}

	public String getMessage_() {
		return message_;
	}

	public int getCode_() {
		return code_;
	}

	public String getScore() {
		return score;
	}

	public BbsInfoResult getShare() {
		return share;
	}

	public void setResult_(boolean result_) {
		this.result_ = result_;
	}

	public void setMessage_(String message_) {
		this.message_ = message_;
	}

	public void setCode_(int code_) {
		this.code_ = code_;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setShare(BbsInfoResult share) {
		this.share = share;
	}
}
