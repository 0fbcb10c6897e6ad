/*
 * Pager response that turns each JSON list element into a ListDataItem, reading the title,
 * content, createTime and icon keys.
 */
package com.beldatix.mobile.client.result;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.pojo.ResponsePager;

public class ResponseListDataItem extends ResponsePager {

	@Override
	protected Object getOneListItem(JSONObject object) {
		ListDataItem item = new ListDataItem();
		item.setTitle(object.getString("title"));
		item.setContent(object.getString("content"));
		// getLongValue yields 0 when createTime is missing.
		item.setCreateTime(object.getLongValue("createTime"));
		item.setIcon(object.getString("icon"));
		return item;
	}

}
