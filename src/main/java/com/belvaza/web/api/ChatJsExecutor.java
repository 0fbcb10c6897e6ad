/*
 * Serves a page's getChat request. It sends the page's sign and flag to a remote check through
 * RemoteAccessor and returns the server's raw reply. When both the outer result_ and the nested
 * data result_ are true, it posts a ChatRunnable to a Handler, so openChat runs on the thread that
 * built this executor. openChat opens a chat screen for a friend and otherwise the user's BBS home
 * page.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.im.client.ImCacheChecker;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.FriendshipManager;
import com.belvaza.rest.web.api.JsDefaultResponseData;
import com.belvaza.rest.web.api.ValidatePluginReqData;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;

public class ChatJsExecutor extends AbstractJsExecutor{

	private Handler handler = new Handler();
	private ImCacheChecker chatClient;
	
	public ChatJsExecutor(WebView webView){
		super(webView);
	}
	
	public static final String METHOD_GET_GETCHAT = "getChat";
	
	@Override
	protected String invokeMethod(Context context, String methodName,String argument) {
		
		if(!methodName.equals(METHOD_GET_GETCHAT))
			throw new UnsupportedOperationException("not found method: "+methodName);
		
		// A fresh ImCacheChecker replaces chatClient on each getChat call.
		chatClient = new ImCacheChecker(context);
		return validatePlugin(argument);
	}
	
	private String validatePlugin(String argument){
		try {
			
			JSONObject array = JSONObject.parseObject(argument);
			// getLongValue yields 0 when toId or fromId is absent, so a missing id does not stop
			// the request.
			long toId = array.getLongValue("toId");
			long fromId = array.getLongValue("fromId");
			String sign = array.getString("sign");
			String flag = array.getString("flag");
			
			ValidatePluginReqData reqData = new ValidatePluginReqData();
			reqData.setSign(sign);
			reqData.setFlag(flag);
			String result = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class).request(reqData.getRequestMethod(), null, reqData.toJsonString(), new JsDefaultResponseData());
			
			System.out.println("----校验插件返回结果 --------"+result);
			
			JSONObject jsonObj = JSONObject.parseObject(result);
			// The reply nests a second JSON string under data. For example,
			// {result_:true,data:'{"result_":false}'} opens nothing but is still returned to the
			// page.
			if(jsonObj.getBoolean("result_")){
				JSONObject obj = JSONObject.parseObject(jsonObj.getString("data"));
				if(obj.getBoolean("result_")){
					handler.post(new ChatRunnable(toId,fromId,flag));
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse or request failure is logged and rethrown, wrapped in
			// IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
		
	}
	
	class ChatRunnable implements Runnable {
		
		long toId;
		long fromId;
		String flag;
		public ChatRunnable(long toId,long fromId,String flag){
			this.toId = toId;
			this.fromId = fromId;
			this.flag = flag;
		}

		@Override
		public void run() {
			openChat(toId,fromId,flag);
		}
	}
	
	private void openChat(long toId,long fromId,String flag){
		// Friendship is checked with the id as a string. Non-friends go to BbsHomePageActivity
		// with flag set to R.id.my_top and user_id as a long extra.
		if(FriendshipManager.getInstance().isFriend(String.valueOf(toId))){
			WXChatActivity.start(getContext(), String.valueOf(toId));
		}else{
			Intent intent = new Intent(getContext(), BbsHomePageActivity.class);
			intent.putExtra("flag",R.id.my_top);
			intent.putExtra("user_id", toId);
			getContext().startActivity(intent);
		}
	}

	@Override
	public String getBinderName() {
		return "belvaza_chat";
	}

}
