/*
 * Serializable holder for the friend entries parsed from the response; fastjson fills it through
 * setFriend, and the list stays null when the key is absent.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

import java.io.Serializable;
import java.util.List;

public class CataLogChildResult implements Serializable {

	private static final long serialVersionUID = -550603792561331810L;

	private List<FriendEntry> friend;


	public List<FriendEntry> getFriend() {
		return friend;
	}


	public void setFriend(List<FriendEntry> friend) {
		this.friend = friend;
	}

}
