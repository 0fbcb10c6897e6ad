/*
 * Text-only comment request for a post. getDataValue sends shareId, replyId, content and
 * replySubId under service code TXQ_TZ003.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 
 * 描述: 评论广场帖子请求
 */
@SuppressWarnings("all")
public class ReplyBbsReqData extends BaseLoginServiceRequest {

	private String content;
	private long replyId;// 要评论的用户ID
	/**
	 * Defaults to 0 and is always sent, so callers answering a specific comment must set it before
	 * the request is built.
	 */
	private long replySubId = 0;// 要评论的评论ID，不填写则是评论楼主
	private long shareId;

	public String getContent() {
		return content;
	}

	@Override
	protected JSONObject getDataValue() {
		// 具体业务请求参数
		JSONObject dataVal = new JSONObject();
		dataVal.put("shareId", shareId);
		dataVal.put("replyId", replyId);
		dataVal.put("content", content);
		dataVal.put("replySubId", replySubId);
		return dataVal;
	}

	public long getReplyId() {
		return replyId;
	}

	public long getReplySubId() {
		return replySubId;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_TZ003";
	}

	/**
	 * Returns the primitive field boxed as a Long, so the result is never null.
	 */
	public Long getShareId() {
		return shareId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}

	public void setReplySubId(long replySubId) {
		this.replySubId = replySubId;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}
}
