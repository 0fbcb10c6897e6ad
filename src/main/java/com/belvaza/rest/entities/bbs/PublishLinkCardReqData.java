/*
 * Request data for sharing a link card to the cam_iface40/openShare.action endpoint. It holds the
 * post text, topic and visibility plus the card's title, summary, icons, link type and target URL.
 * Unlike the hand-built bodies, toJsonString lets fastjson serialize the whole object.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import java.io.Serializable;

/**
 * 
 * 描述: 分享链接卡片请求数据
 * 
 */
public class PublishLinkCardReqData implements JsonTransfer, RequestData, Serializable {

	private String content;// 内容
	private String topics;// 话题ID
	/**
	 * Defaults to -1 when never set, while type defaults to 0. Both defaults appear in the body
	 * because toJsonString serializes every getter.
	 */
	private int shareTo = -1;// 可见性
	private int type = 0; // required:false 类型，0 分享到广场，1 分享到微信，-1 分享到QQ和QQ空间,

	// 链接信息
	private String lcTitle;// required:true 标题
	private String lcSummary;// required:true 链接描述
	private String[] lcPhotos;// required:false 图标
	private int lcUrlType; // required:false 链接类型,1 电影，2 音乐，3 页面，4 图片
	private String lcToUrl;// required:false 跳转链接

	public String getContent() {
		return content;
	}

	public String[] getLcPhotos() {
		return lcPhotos;
	}

	public String getLcSummary() {
		return lcSummary;
	}

	public String getLcTitle() {
		return lcTitle;
	}

	public String getLcToUrl() {
		return lcToUrl;
	}

	public int getLcUrlType() {
		return lcUrlType;
	}

	public String getRequestMethod() {
		return "cam_iface40/openShare.action";
	}

	public int getShareTo() {
		return shareTo;
	}

	public String getTopics() {
		return topics;
	}

	public int getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLcPhotos(String[] lcPhotos) {
		this.lcPhotos = lcPhotos;
	}

	public void setLcSummary(String lcSummary) {
		this.lcSummary = lcSummary;
	}

	public void setLcTitle(String lcTitle) {
		this.lcTitle = lcTitle;
	}

	public void setLcToUrl(String lcToUrl) {
		this.lcToUrl = lcToUrl;
	}

	public void setLcUrlType(int lcUrlType) {
		this.lcUrlType = lcUrlType;
	}

	public void setShareTo(int shareTo) {
		this.shareTo = shareTo;
	}

	public void setTopics(String topics) {
		this.topics = topics;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String toJsonString() {

		// fastjson builds the body from the public getters, so every getX property, requestMethod
		// included, becomes a key. Adding a getter therefore adds a key to what is sent.
		return JSONObject.toJSONString(this);

	}

}
