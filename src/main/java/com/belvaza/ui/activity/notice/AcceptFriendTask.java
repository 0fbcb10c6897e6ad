/*
 * Creates and stores a fixed-text chat message from the signed-in user to a newly accepted friend,
 * then announces it by broadcast. doInBackground runs buildGreetingMessage off the main thread;
 * that method inserts the message through ChatMessageDao and returns it in a map. onPostExecute
 * hands the map to broadcastGreeting, which sends the stored message on the main thread through
 * the activity.
 */
package com.belvaza.ui.activity.notice;

import android.content.Intent;
import android.os.AsyncTask;

import com.drarara.jinmifeng.ncp.im.entities.ChatMessageInfo;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.im.transform.ChatExtraKeys;

import java.util.HashMap;
import java.util.Map;

class AcceptFriendTask extends AsyncTask<Object, Void, Map<String, Object>> {
	final long friendId;
	final NewFriendNoticeActivity activity;

	AcceptFriendTask(NewFriendNoticeActivity activity, long friendId) {
		this.activity = activity;
		this.friendId = friendId;
	}

	protected Map<String, Object> buildGreetingMessage(Object... params) {
		Map<String, Object> fieldMap = new HashMap<String, Object>();
		fieldMap.put("chatMsg", "我们已经是好友了！");
		ChatMessageInfo greeting = new ChatMessageInfo();
		greeting.setFlg(0);
		greeting.setRead(true);
		greeting.setStatusCall(0);

		// The sender is the current user's id, taken from the application preference bean; the
		// receiver is friendId.
		String userAccount = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getUserInfo().getId().toString();
		greeting.setFrom(userAccount);
		greeting.setTo(String.valueOf(friendId));
		// The message id is the current time in milliseconds as a string, and D holds the same
		// number parsed back, so both carry one value. setTime below reads the clock again, so it
		// can differ slightly.
		greeting.setMsgId(String.valueOf(System.currentTimeMillis()));
		greeting.setD(Long.parseLong(greeting.getMsgId()));
		greeting.setMessage("我们已经是好友了！");
		greeting.setOperateType(0);
		greeting.setGroup(false);
		greeting.setTime(System.currentTimeMillis());
		ChatMessageDao messageDao = new ChatMessageDao();
		// The row id returned by insert is written back, so the broadcast message matches its
		// stored row.
		long id = messageDao.insert(greeting);
		greeting.setId(id);
		fieldMap.put("ChatMessageInfo", greeting);
		return fieldMap;
	}

	protected void broadcastGreeting(Map<String, Object> result) {
		super.onPostExecute(result);
		// A null result skips the broadcast.
		if (result != null) {
			ChatMessageInfo greeting = (ChatMessageInfo) result.get("ChatMessageInfo");
			Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.msgsend");
			intent.putExtra(ChatExtraKeys.EXTRA_CHAT_MESSAGE, greeting);
			activity.sendBroadcast(intent);
		}
	}

	@Override
	protected Map<String, Object> doInBackground(Object... params) {
		return buildGreetingMessage(params);
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		broadcastGreeting(result);
	}
}
