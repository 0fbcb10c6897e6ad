/*
 * Bean for one item in CataLogGroupResult's list, pairing a numeric id with a name; fastjson fills
 * it through its setters.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

public class GroupEntry {
	
	/**
	 * A missing id in the JSON leaves this at 0.
	 */
	private long id;
	
	private String name;
	
	public String getName() {
		return name;
	}
	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

}
