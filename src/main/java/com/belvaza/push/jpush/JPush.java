/*
 * Adapts the AbstractPush operations to the JPush library, using the inherited context in every
 * call. setAliasAndTags starts the service, then posts a tags request and an alias request to a
 * Handler, which sends each to JPush on its own with a matching callback. On code 6002 each
 * callback posts the same request again after 60 seconds, with no retry limit.
 */
package com.belvaza.push.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.beldatix.common.utils.DebugUtil;
import com.belvaza.push.AbstractPush;

import java.util.Set;

public class JPush extends AbstractPush {

	final static String TAG = JPush.class.getSimpleName();
	
	private static final int MSG_SET_TAGS = 1002;
	private static final int MSG_SET_ALIAS = 1001;
	
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case MSG_SET_ALIAS:
				// Passes null tags, so this request carries only the alias, and aliasCallback gets
				// its result.
				JPushInterface.setAliasAndTags(context,
						(String) msg.obj,
						null, aliasCallback);
			
				break;
			case MSG_SET_TAGS:
				// The message object must be a Set<String>; the cast is unchecked.
				JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, tagsCallback);
				break;
			default:
				DebugUtil.log(TAG,
						"Unhandled msg - " + msg.what);
			}
		}
	};
	
	final TagAliasCallback aliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			
			switch (code) {
			case 0:
				DebugUtil.log(TAG,
						"Set tag and alias success");
				break;
			case 6002:
				// 延迟 60 秒来调用 Handler 设置别名
				DebugUtil.log(TAG,
						"Failed to set alias and tags due to timeout. Try again after 60s.");
				// The delay is 1000 * 60 = 60000 ms, and the alias comes back from the callback.
				// If the call times out again, this reschedules it again.
				handler.sendMessageDelayed(
						handler.obtainMessage(MSG_SET_ALIAS, alias),
						1000 * 60);
				break;
			default:
				String logs = "Failed with errorCode = " + code;
				DebugUtil.log(TAG, logs);
			}
		}
	};
	
	final TagAliasCallback tagsCallback = new TagAliasCallback() {
		
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				DebugUtil.log(TAG,
						"Set tag and alias success");
				System.out.println("-----设置标签信息成功----");
				
				break;
			case 6002:
				// 延迟 60 秒来调用 Handler 设置标签
				DebugUtil.log(TAG,
						"Failed to set alias and tags due to timeout. Try again after 60s.");
				handler.sendMessageDelayed(
						handler.obtainMessage(MSG_SET_TAGS, tags),
						1000 * 60);
				break;
			default:
				String logs = "Failed with errorCode = " + code;
				DebugUtil.log(TAG, logs);
			}
			
		}
	};
	
	public JPush(Context context) {
		
		super(context);
	}


	@Override
	public void clearNotification(int notification) {
		
		JPushInterface.clearNotificationById(context,notification);
	}

	@Override
	public void setAliasAndTags(String alias, Set<String> tags) {
		
		
		JPushInterface.setDebugMode(true);
		
		// A stopped service is resumed before init so that the requests below can run.
		if(JPushInterface.isPushStopped(context)){
			
			JPushInterface.resumePush(context);
			JPushInterface.init(context);
		}else{
			
			JPushInterface.init(context);
		}
		
		// Tags are queued before the alias. Both run later on the handler's thread, not during
		// this call.
		handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, tags));
		handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS,alias));
	}

	@Override
	public void stopPush() {
		
		JPushInterface.stopPush(context);
	}

	@Override
	public void clearAllNotifications() {
		
		JPushInterface.clearAllNotifications(context);
	}

}
