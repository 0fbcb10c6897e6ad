package com.beldatix.mobile.app.ui.photo.pojo;

import java.io.Serializable;

/**
 * 相册中的一张图片：本地绝对路径和是否被选中
 */
public class PhotoInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String path_absolute;

	private boolean choose;

	public String getPath_absolute() {
		return path_absolute;
	}

	public void setPath_absolute(String path_absolute) {
		this.path_absolute = path_absolute;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}
}
