/*
 * Like request for a single comment. It carries action and replyId in the JSON data under service
 * code TXQ_TZ006.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 
 * 描述: 帖子评论点赞
 */
@SuppressWarnings("all")
public class LikeReplyReqData extends BaseLoginServiceRequest {

	/**
	 * Sent as is, since nothing in this class limits the value. The post-like path in
	 * BbsLikeController uses 1 and -1.
	 */
	private int action;
	/**
	 * A primitive, so it is sent as 0 if setReplyId is never called.
	 */
	private long replyId;// 评论Id

	public int getAction() {
		return action;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject contractObj = new JSONObject();
		contractObj.put("action", action);
		contractObj.put("replyId", replyId);
		return contractObj;
	}

	public long getReplyId() {
		return replyId;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_TZ006";
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}

}
