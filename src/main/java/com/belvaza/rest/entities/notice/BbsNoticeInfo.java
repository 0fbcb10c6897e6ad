/*
 * Holds one forum notice record as plain getter and setter properties. It nests separate info
 * objects for a comment, a like, a share, a reply, the reply it answers, and hot-and-top data. It
 * is Serializable so it can be passed or stored whole, and toString renders it as JSON through
 * fastjson rather than listing fields.
 */
package com.belvaza.rest.entities.notice;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BbsNoticeInfo implements Serializable {

	private static final long serialVersionUID = 6055852959004917646L;

	private BbsCommentInfo comment;
	private BbsOfficalInfo hotAndTop;
	private Long id;
	private BbsLikeInfo like;
	private BbsRelyInfo reply;
	private BbsShareInfo share;
	private Boolean state;
	private Long time;
	/**
	 * Uses the same type as reply, but reply and toReply are kept as two separate objects.
	 */
	private BbsRelyInfo toReply;
	/**
	 * A primitive int, so it reads 0 when never set, unlike the boxed id, state and time, which
	 * stay null.
	 */
	private int type;

	public BbsCommentInfo getComment() {
		return comment;
	}

	public BbsOfficalInfo getHotAndTop() {
		return hotAndTop;
	}

	public Long getId() {
		return id;
	}

	public BbsLikeInfo getLike() {
		return like;
	}

	public BbsRelyInfo getReply() {
		return reply;
	}

	public BbsShareInfo getShare() {
		return share;
	}

	public Boolean getState() {
		return state;
	}

	public Long getTime() {
		return time;
	}

	public BbsRelyInfo getToReply() {
		return toReply;
	}

	public int getType() {
		return type;
	}

	public void setComment(BbsCommentInfo comment) {
		this.comment = comment;
	}

	public void setHotAndTop(BbsOfficalInfo hotAndTop) {
		this.hotAndTop = hotAndTop;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLike(BbsLikeInfo like) {
		this.like = like;
	}

	public void setReply(BbsRelyInfo reply) {
		this.reply = reply;
	}

	public void setShare(BbsShareInfo share) {
		this.share = share;
	}

	public void setState(Boolean state) {
		this.state = state;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public void setToReply(BbsRelyInfo toReply) {
		this.toReply = toReply;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// fastjson walks the getters, so every property above appears in the string, including the
		// nested objects.
		return JSONObject.toJSONString(this);
	}

}
