/*
 * Like request for a post. getDataValue sends shareId and action, and BbsLikeController fills
 * both, with action -1 when the post is already liked and 1 otherwise.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 
 * 描述: 点赞bbs请求
 */
@SuppressWarnings("all")
public class LikeBbsReqData extends BaseLoginServiceRequest {

	private int action;
	private Long shareId;// 帖子　id

	public int getAction() {
		return action;
	}

	@Override
	protected JSONObject getDataValue() {
		// 具体业务请求参数
		JSONObject dataVal = new JSONObject();
		// shareId is boxed, so an id that was never set goes into the JSON object as null.
		dataVal.put("shareId", shareId);
		dataVal.put("action", action);
		return dataVal;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_TZ005";
	}

	public Long getShareId() {
		return shareId;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setShareId(Long shareId) {
		this.shareId = shareId;
	}
}
