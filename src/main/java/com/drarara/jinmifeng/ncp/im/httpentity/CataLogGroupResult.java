/*
 * Serializable holder for the group list parsed from the response; the list stays null if the JSON
 * lacks a data key.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

import java.io.Serializable;
import java.util.List;

public class CataLogGroupResult implements Serializable {

	private static final long serialVersionUID = -550603792561331810L;

	private List<GroupEntry> data;


	public List<GroupEntry> getData() {
		return data;
	}


	public void setData(List<GroupEntry> data) {
		this.data = data;
	}


}
