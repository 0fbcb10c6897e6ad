/*
 * Request data for publishing a post to the cam_iface40/share.action endpoint. It holds the text,
 * image paths, topic ids and visibility. toJsonString builds the JSON body by hand from content,
 * shareTo and topics.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述: 发布帖子请求数据
 * 
 */
public class PublishBbsReqData implements JsonTransfer, RequestData, Serializable {
	private static final long serialVersionUID = 8790613882588594782L;

	private String content;// 内容

	/**
	 * Starts as an empty list, so getImgPath does not return null unless setImgPath was given
	 * null.
	 */
	private List<String> imgPath = new ArrayList<String>();// 图片参数

	private String topics;// 话题ID

	private int shareTo;// 可见性

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getContent() {
		return content;
	}

	public List<String> getImgPath() {
		return imgPath;
	}

	public String getRequestMethod() {
		return "cam_iface40/share.action";
	}

	public int getShareTo() {
		return shareTo;
	}

	public String getTopics() {
		return topics;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImgPath(List<String> imgPath) {
		this.imgPath = imgPath;
	}

	public void setShareTo(int shareTo) {
		this.shareTo = shareTo;
	}

	public void setTopics(String topics) {
		this.topics = topics;
	}

	/**
	 * Keys are written explicitly, so a new field reaches the body only if it is added here.
	 * shareTo is a primitive and goes out as 0 when unset.
	 */
	public String toJsonString() {
		JSONObject object = new JSONObject();
		object.put("content", content);
		object.put("shareTo", shareTo);
		object.put("topics", topics);

		return object.toString();
	}

}
