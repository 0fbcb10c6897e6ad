package com.beldatix.mobile.app.ui.photo.selector;

import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 在Bundle中传递一个相册的图片列表
 */
public class PhotoSerializable implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PhotoInfo> list;

	public List<PhotoInfo> getList() {
		return list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
}
