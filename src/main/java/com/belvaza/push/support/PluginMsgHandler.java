/*
 * Handles type "4" pushes by opening a plugin. Open mode "0" loads the target, with the param
 * appended as a query string, in JsMethodWebViewActivity. Mode "1" starts the activity class named
 * by the target and passes the param as an extra. Any other mode does nothing.
 */
package com.belvaza.push.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belvaza.push.AbstractMsgHandler;
import com.belvaza.push.IMsgBody;
import com.belvaza.push.message.PluginMessage;
import com.belvaza.web.api.JsMethodWebViewActivity;

public class PluginMsgHandler extends AbstractMsgHandler {

	public static final String TAG = "PustTest";
	
	@Override
	public void handle(Context context, IMsgBody message) {
		
		// The cast relies on the dispatcher pairing type "4" with a PluginMessage; any other body
		// throws ClassCastException.
		PluginMessage pluginMessage = (PluginMessage) message;
		
		Log.v("PushTest", getClass().getSimpleName()+"_type:"+pluginMessage.getType());
		Log.v("PushTest", TextUtils.isEmpty(pluginMessage.getOpenMode())?"empty":pluginMessage.getOpenMode());
		Log.v("PushTest", TextUtils.isEmpty(pluginMessage.getTarget())?"empty":pluginMessage.getTarget());
		Log.v("PushTest", TextUtils.isEmpty(pluginMessage.getParam())?"empty":pluginMessage.getParam());
		
		//如果是js访问
		if("0".equals(pluginMessage.getOpenMode())){
			
			// The param is joined as is, so target "page.html" with param "abc" yields
			// "page.html?param=abc".
			String url = pluginMessage.getTarget()+"?param="+pluginMessage.getParam();
			
			Intent intent = new Intent(context,JsMethodWebViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putString("title", pluginMessage.getTitle());
			bundle.putString("webpath", url);
			intent.putExtras(bundle);
			context.startActivity(intent);
			
		}else if("1".equals(pluginMessage.getOpenMode())){
			
			//启动类名，并传递参数
			try{
				
				// An unknown class name or a class that isn't a declared activity throws here, and
				// both cases end in the toast below.
				Intent intent =new Intent(context,Class.forName(pluginMessage.getTarget()));
						
				intent.putExtra("param", pluginMessage.getParam());
				
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
				context.startActivity(intent);
			}catch(Exception e){
				
				e.printStackTrace();
				
				Toast.makeText(context, "打开插件失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean accepts(String type) {

		return "4".equals(type);
	}

}
