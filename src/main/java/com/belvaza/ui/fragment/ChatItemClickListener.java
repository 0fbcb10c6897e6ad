/*
 * Opens a chat from the recent-chats list. Adapter indexes are list positions minus one, and row 0
 * carries no message. Tapping a row whose menu is open only closes that menu; otherwise all menus
 * close and a chat screen opens. Group messages look up the group in groupDao and open
 * ChatGroupOnlineActivity. One-to-one messages resolve the peer from userDao and fall back to the
 * friend record when the stored user has no name.
 */
package com.belvaza.ui.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drarara.jinmifeng.ncp.im.entities.ChatGroupInfo;
import com.drarara.jinmifeng.ncp.im.entities.MessageInfo;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;
import com.belvaza.im.activity.ChatGroupOnlineActivity;
import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.im.activity.ChatOnlineNewActivity;
import com.belvaza.im.transform.ChatExtraKeys;
import com.belvaza.im.transform.FriendToUserConverter;
import com.belvaza.rest.entities.my.FriendInfo;

class ChatItemClickListener implements AdapterView.OnItemClickListener {

	final FragmentChat fragment;

	ChatItemClickListener(FragmentChat fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		if (fragment.adapter.isItemMenuOpen(position - 1)) {
			fragment.adapter.closeItemMenu(position - 1);
		} else {
			fragment.adapter.closeAllMenus();

			Intent intent = new Intent();
			// Row 0 returns only after all menus were closed, so tapping it still collapses open
			// menus.
			if (position == 0) {
				return;
			}

			MessageInfo message = (MessageInfo) fragment.adapter.getDataList().get(
					position - 1);
			if (message.isGroup()){
				intent.setClass(fragment.getActivity(), ChatGroupOnlineActivity.class);
				ChatGroupInfo cgo =fragment.groupDao.findGroup(message.getUserId().toString());
				// An unknown group opens nothing.
				if (cgo == null) {
					return;
				}
				intent.putExtra(ChatExtraKeys.GROUP_INFO,cgo);
			}
			else {
				UserInfo target = fragment.userDao.findUser(
						Long.parseLong(message.getUserId()),
						fragment.loginUser.getId().longValue());
				// A stored user with an empty name is replaced by the converted friend record; if
				// there is no friend record either, nothing opens.
				if (target != null && TextUtils.isEmpty(target.getName())) {
					FriendInfo friend = fragment.friendDao.findFriend(
							Long.valueOf(message.getUserId()),
							fragment.loginUser.getId());
					if (friend != null) {
						target = new FriendToUserConverter()
								.convert(friend);
					} else {
						return;
					}
				}
				// A peer whose ID is "66" opens ChatOnlineNewActivity; every other peer, including
				// a null target, opens ChatOnlineActivity.
				if(target!=null&&"66".equals(target.getID().toString()))
				{

					intent.setClass(fragment.getActivity(), ChatOnlineNewActivity.class);
				}
				else{
					intent.setClass(fragment.getActivity(), ChatOnlineActivity.class);
				}
				intent.putExtra(ChatExtraKeys.USER_INFO,
						(Parcelable) target);
			}
			fragment.startActivity(intent);
		}
	}
}
