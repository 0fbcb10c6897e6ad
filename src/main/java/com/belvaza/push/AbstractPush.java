/*
 * Base for a push-service adapter: subclasses register alias and tags, clear notifications and
 * stop the service, while this class sends requests through the bean factory's RemoteAccessor and
 * routes incoming pushes. Routing reads "type" from the extra JSON and picks the first matching
 * message parser and the first accepting handler from PushUtils' arrays. It parses the extra into
 * that message and hands it, with the stored context, to the handler.
 */
package com.belvaza.push;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.web.api.JsDefaultResponseData;
import com.belvaza.support.SystemApplication;

import java.util.Calendar;
import java.util.Set;

import org.json.JSONObject;

/**
 * 推送抽象类。后期如果要添加其它推送组件，需要继承此类并引用该组件jar包。
 */
public abstract class AbstractPush{

	public Context context;
	
	public AbstractPush(Context context) {
		
		this.context = context;
	}
	
	private void showToast(String message){
		
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	public abstract void setAliasAndTags(String alias, Set<String> tags);
	
	public abstract void clearAllNotifications();
	
	public abstract void clearNotification(int notification);
	
	public Context getContext() {
		
		return context;
	}
	
	/**
	 * Returns whatever the RemoteAccessor bean gives back, with null always passed as the second
	 * argument.
	 */
	public String sendRequest(String url,String param){
		
		System.out.println("发送。。。。");
		
		return BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class).request(url, null, param, new JsDefaultResponseData());
	}
	
	/**
	 * 分发接收到的消息，处理推送过来的消息，并返回执行结果
	 */
	public boolean dispatchMessage(String title,String message,String extra){
		
		// Any failure ends in the catch below, which shows the exception message as a toast and
		// returns false: extra not being JSON, a missing "type" key, no handler, or an exception
		// thrown while parsing or handling.
		try {
			
			JSONObject object = new JSONObject(extra);
			
			String type = object.getString("type");
			
			long start = Calendar.getInstance().getTimeInMillis();
			
			AbstractMessage abstractMessage = null;
			
			// Array order sets priority: the first entry that matches wins, so a type claimed by
			// two entries only ever reaches the earlier one.
			for(int i=0;i<PushUtils.messages.length;i++){
				
				if(PushUtils.messages[i].matches(type)){
					
					abstractMessage = PushUtils.messages[i];
					
					break;
				}
			}
			
			IMsgHandler handler = null;
			
			for(int i=0;i<PushUtils.handlers.length;i++){
				
				if(PushUtils.handlers[i].accepts(type)){
					
					handler = PushUtils.handlers[i];
					
					break;
				}
			}
			
			if(handler==null){
				
				showToast("没有找到指定消息类型的处理类");
				
				throw new IllegalArgumentException("没有找到指定消息类型的处理类。");
			}
			
			// When no message class matched, parsing is skipped and the handler receives null.
			if(abstractMessage!=null){
				
				abstractMessage.parse(extra);
			}
			
			handler.handle(context, abstractMessage);
			
			long end = Calendar.getInstance().getTimeInMillis();
			
			// Logs the milliseconds from just after the type lookup to just after handling.
			Log.v("PushTest", "time:"+String.valueOf((end-start)));
			
			return true;
		} catch (Exception e) {
			
			e.printStackTrace();
			
			showToast(e.getMessage());
		}
		
		return false;
	}
	
	public abstract void stopPush();

	/**
	 * 切换学校后，按新的学校重新设置推送的别名和标签
	 */
	public void onSchoolChanged() {
		SystemApplication.registerPushTags();
	}
}
