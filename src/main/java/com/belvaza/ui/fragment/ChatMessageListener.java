/*
 * Handles actions on chat list rows: removing a conversation and dialling a phone number shown in
 * a row.
 */
package com.belvaza.ui.fragment;

import com.drarara.jinmifeng.ncp.im.entities.MessageInfo;
import com.belvaza.im.chat.ChatListAdapter;
import com.belvaza.utils.DeviceUtils;

class ChatMessageListener implements ChatListAdapter.OnMessageListener {

	final FragmentChat fragment;

	ChatMessageListener(FragmentChat fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageRemove(int position, MessageInfo msg) {
		// The row and its recent entry are removed only when deleting the stored messages
		// succeeds; otherwise the list stays unchanged.
		if (fragment.messageDao.deleteMessages(fragment.loginUser.getId(), msg.getUserId(),
				msg.isGroup())) {
			fragment.messageDao.deleteRecent(msg.getUserId(), fragment.loginUser.getId(),
					msg.isGroup());
			fragment.adapter.removeItem(position);
			fragment.adapter.notifyDataSetChanged();
			// The empty text appears once a single item is left, for example after removing one of
			// two items, not when the list reaches zero.
			if (fragment.adapter.getDataList() != null
					&& fragment.adapter.getDataList().size() == 1) {
				fragment.chatListView.showEmptyText("还没有聊天记录╮(╯▽╰)╭，先去其他地方看看吧");
			}
		}
	}

	@Override
	public void onPhoneClick(String phone) {
		DeviceUtils.dialNumber(fragment.getActivity(), phone);
	}
}
