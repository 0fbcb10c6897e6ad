/*
 * Request body for deleting a post, comment or reply. getDataValue packs type, shareId and id into
 * a JSON object, and getServiceData supplies the service code TXQ_TZ002 for
 * BaseLoginServiceRequest.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 
 * 描述: 删除广场请求
 */
@SuppressWarnings("all")
public class DeleteBbsReqData extends BaseLoginServiceRequest {

	/**
	 * Each constant carries the integer sent as type: bbs 0, comment 1, reply 2.
	 */
	public enum DeleteType {

		bbs(0), comment(1), reply(2);

		private int value;

		private DeleteType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private long id;// bbs/回复/评论id
	private long shareId;// 帖子id
	private DeleteType type;// 删除类型

	@Override
	protected JSONObject getDataValue() {
		JSONObject params = new JSONObject();
		// type must be set first because getValue is called on it, so a null type throws here. The
		// ids are primitives and are sent as 0 when unset.
		params.put("type", type.getValue());
		params.put("shareId", shareId);
		params.put("id", id);
		return params;
	}

	public long getId() {
		return id;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_TZ002";
	}

	public long getShareId() {
		return shareId;
	}

	public DeleteType getType() {
		return type;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public void setType(DeleteType type) {
		this.type = type;
	}
}
