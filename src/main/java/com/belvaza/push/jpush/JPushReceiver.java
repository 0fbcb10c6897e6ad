/*
 * Receives JPush broadcasts and acts on two of them. When a notification is delivered and its
 * extra has type "0" or "1", it starts a RecentContactsTask on the shared thread pool. When a
 * notification is opened, it logs a click by message id. It then either brings the app forward,
 * when the extra is empty or "{}", or passes title, alert and extra to PushUtils' dispatcher.
 * Other actions are ignored, and exceptions from the delivered path and from restoring the app are
 * printed and swallowed.
 */
package com.belvaza.push.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belvaza.push.PushUtils;
import com.belvaza.rest.task.RecentContactsTask;
import com.belvaza.service.ClickLogHelper;
import com.belvaza.ui.activity.SplashNewActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			try {
				
				// Title and message are read here, but only extra is used.
				String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
				String message = bundle.getString(JPushInterface.EXTRA_ALERT);
				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				
				runSyncTask(extra);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String message = bundle.getString(JPushInterface.EXTRA_ALERT);
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String messageId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
			
			Log.v("PushTest", "title-------"+title);
			Log.v("PushTest", "message-------"+message);
			Log.v("PushTest", "extra------"+extra);
			Log.v("PushTest", "messageId------"+messageId);
			
			ClickLogHelper clickLogHelper = new ClickLogHelper();
			clickLogHelper.logChargeBannerClick(messageId);
			
			// An empty or "{}" extra has no type to dispatch on, so the tap only returns the user
			// to the app.
			if(TextUtils.isEmpty(extra)||"{}".equals(extra)){
				
				try {
					
					restoreApp(context);
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
				return;
			}
			
			PushUtils.getInstance().dispatchMessage(title, message, extra);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
		} else {
			
		}
	}
	
	/**
	 * Scans up to 20 running tasks for one whose top activity belongs to this package and
	 * relaunches that activity class; if none is found, it starts SplashNewActivity. Throws
	 * ClassNotFoundException when the top activity's class name cannot be loaded.
	 */
	private void restoreApp(Context context) throws ClassNotFoundException{
		
		ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(20);
		boolean isfirst = false;
		for(int i=0;i<runningTaskInfos.size();i++){
			
			if(context.getPackageName().equals(runningTaskInfos.get(i).topActivity.getPackageName())){
				
				System.out.println("后台  "+runningTaskInfos.get(i).topActivity.getClassName());
				
				isfirst = true;
				
				String topActivityClass = runningTaskInfos.get(i).topActivity.getClassName();
				
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName(context, Class.forName(topActivityClass));
				intent.setComponent(cn);
				// NEW_TASK is required because a receiver's context is not an activity;
				// REORDER_TO_FRONT brings an already running instance forward.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK  
				            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED  
				            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
				context.startActivity(intent);
				// Only the first matching task is restored.
				break;
			}
		}
		
		// 应用不在运行的任务中时，从启动页打开
		if(!isfirst){
			
			Intent intent=new Intent(context,SplashNewActivity.class);
			
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Throws when extra is not JSON or lacks "type", and onReceive catches that; any type other
	 * than "0" or "1" does nothing.
	 */
	private void runSyncTask(String extra) throws Exception{
		
		JSONObject ob = new JSONObject(extra);
		
		String type = ob.getString("type");
		
		if("0".equals(type)||"1".equals(type)){
			
			RecentContactsTask task = new RecentContactsTask();
		
			// Uses the shared pool rather than the default serial executor, so this task does not
			// wait behind other AsyncTasks.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
