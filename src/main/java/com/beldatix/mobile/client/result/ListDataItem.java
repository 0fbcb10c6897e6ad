/*
 * Plain bean for one list row: a name, a title, content, an icon and a creation time.
 * ResponseListDataItem fills every field except name.
 */
package com.beldatix.mobile.client.result;

public class ListDataItem {
	/**
	 * This field is not set by ResponseListDataItem, so it stays null unless setName is called.
	 */
	private String name;
	/**标题*/
	private String title;
	/**内容*/
	private String content;
	private String icon;
	/**创建时间*/
	private long createTime = 0;
	
	public String getName() {
		return name;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public long getCreateTime() {
		return createTime;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public String getIcon() {
		return icon;
	}
}
