/*
 * Report request for a post or a comment. getDataValue sends type, shareId, shareReplyId and
 * description under service code TXQ_TZ004.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 
 * 描述: 举报广场
 */
@SuppressWarnings("all")
public class ReportBbsReqData extends BaseLoginServiceRequest {

	/**
	 * Constants map to the type value that is sent: bbs 0, comment 1.
	 */
	public enum ReportType {
		bbs(0), comment(1);

		private int value;

		private ReportType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private String description;// 描述
	private long shareId;// 帖子Id
	private long shareReplyId;// 评论Id
	private ReportType type;// 举报类型

	@Override
	protected JSONObject getDataValue() {
		JSONObject params = new JSONObject();
		// type must be set before serializing because getValue is called on it. shareReplyId and
		// shareId are primitives and are sent as 0 when unset.
		params.put("type", type.getValue());
		params.put("shareId", shareId);
		params.put("shareReplyId", shareReplyId);
		params.put("description", description);
		return params;
	}

	public String getDescription() {
		return description;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_TZ004";
	}

	public long getShareId() {
		return shareId;
	}

	public long getShareReplyId() {
		return shareReplyId;
	}

	public ReportType getType() {
		return type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public void setShareReplyId(long shareReplyId) {
		this.shareReplyId = shareReplyId;
	}

	public void setType(ReportType type) {
		this.type = type;
	}
}
