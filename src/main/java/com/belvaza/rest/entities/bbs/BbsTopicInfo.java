package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 帖子所带的话题：话题id、标题，以及在该话题下是否置顶
 */
public class BbsTopicInfo implements Serializable {

	private static final long serialVersionUID = 5093870215276460781L;
	private long topicId;
	private String title;
	private int topicTop;

	public long getTopicId() {
		return topicId;
	}

	public String getTitle() {
		return title;
	}

	public int getTopicTop() {
		return topicTop;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicTop(int topicTop) {
		this.topicTop = topicTop;
	}
}
