/*
 * Request data for a comment with text and images on a post, sent to cam_iface40/addReply.action.
 * toJsonString lets fastjson serialize every getter property and logs the same JSON before
 * returning it.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.utils.LogUtils2;

import java.io.Serializable;
import java.util.List;

public class ReplayBbsStringAndimageRequest implements JsonTransfer, RequestData, Serializable {

	private String content;
	private List<String> imagePath;

	private long replyId;
	/**
	 * Id of the reply being answered. As a primitive it is sent as 0 when unset, like replyId and
	 * shareId.
	 */
	private long replySubId;// 回复的ID
	private long shareId;

	public String getContent() {
		return content;
	}

	public List<String> getImagePath() {
		return imagePath;
	}

	public long getReplyId() {
		return replyId;
	}

	public long getReplySubId() {
		return replySubId;
	}

	public String getRequestMethod() {
		return "cam_iface40/addReply.action";
	}

	public long getShareId() {
		return shareId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImagePath(List<String> imagePath) {
		this.imagePath = imagePath;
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

	public String toJsonString() {
		// Serializes twice, once for the debug log and once for the return value. The logged text
		// therefore matches what is sent.
		LogUtils2.debug("--请求帖子评论请求数据--"+JSONObject.toJSONString(this));
		return JSONObject.toJSONString(this);
	}

}
