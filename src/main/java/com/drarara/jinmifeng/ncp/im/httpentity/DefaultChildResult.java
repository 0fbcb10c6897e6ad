/*
 * Serializable holder mapping each string key to a list of UserInfo, filled through setData; the
 * map is null until it is set.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

import com.drarara.jinmifeng.ncp.im.entities.UserInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DefaultChildResult implements Serializable {

	private static final long serialVersionUID = 2562460497690500104L;

	private Map<String, List<UserInfo>> data;

	public Map<String, List<UserInfo>> getData() {
		return data;
	}

	public void setData(Map<String, List<UserInfo>> data) {
		this.data = data;
	}

}
