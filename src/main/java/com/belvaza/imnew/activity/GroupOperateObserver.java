/*
 * Reloads the group operation screen's member list on group events and on refresh events.
 */
package com.belvaza.imnew.activity;

import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * 刷新群列表。
 */
class GroupOperateObserver implements Observer {
	final WXCgroupOperateyActivity operateActivity;

	GroupOperateObserver(WXCgroupOperateyActivity operateActivity) {
		this.operateActivity = operateActivity;
	}

	@Override
	public void update(Observable observable, Object data) {
		// For a GroupEvent, only NotifyCmd data of type REFRESH, ADD, UPDATE or DEL causes a
		// reload; other types are ignored.
		if (observable instanceof GroupEvent) {
			if (data instanceof GroupEvent.NotifyCmd) {
				GroupEvent.NotifyCmd cmd = (GroupEvent.NotifyCmd) data;

				switch (cmd.type) {
				case REFRESH:
					operateActivity.refreshMembers();
					break;
				// ADD has no body of its own and falls through to UPDATE's reload.
				case ADD:

				case UPDATE:
					operateActivity.refreshMembers();
					break;
				case DEL:

					operateActivity.refreshMembers();

					break;
				}
			}
		} else if (observable instanceof RefreshEvent) {
			operateActivity.refreshMembers();
		}
	}

}
