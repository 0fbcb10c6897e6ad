package com.belvaza.im.transform;

import android.text.TextUtils;

import com.belvaza.rest.entities.my.FriendInfo;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;

/**
 * 把好友转换为可聊天的联系人：显示名优先用昵称，其次用姓名
 */
public class FriendToUserConverter {

	public UserInfo convert(FriendInfo friend) {
		UserInfo user = new UserInfo();
		user.setID(friend.getId());
		boolean hasNickName = !TextUtils.isEmpty(friend.getFriendNickName());
		user.setName(hasNickName ? friend.getFriendNickName() : friend.getFriendName());
		user.setPinyin(hasNickName ? friend.getFriendNickNamePinyin() : friend.getFriendNamePinyin());
		user.setPinyinJp(hasNickName ? friend.getFriendNickNameJianpin() : friend.getFriendNameJianpin());
		user.setSex(friend.getSex());
		user.setIcon(friend.getCustomPic());
		user.setRegedit(true);
		return user;
	}
}
