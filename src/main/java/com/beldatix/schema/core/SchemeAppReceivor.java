/*
 * Handles an external invoke broadcast by reading its "datas" extra, logging each entry, wrapping
 * the map in a SchemeParameter and passing it to a SchemeInvoker taken from the bean factory.
 */
package com.beldatix.schema.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.schema.sdk.SchemeInvoker;
import com.beldatix.schema.sdk.SchemeParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 外部应用通过调用该广播 实现调用其它界面的功能.
 * 广播 com.beldatix.eden.action.INVOKE 的 datas 中存放外部传递过来的参数
 * 
 * 需声明 <receiver android:name="com.beldatix.schema.core.SchemeAppReceivor" >
 *			<intent-filter>
 *				<action android:name="com.beldatix.eden.action.INVOKE" />
 *			</intent-filter>
 *		</receiver>
 */
public class SchemeAppReceivor extends BroadcastReceiver
{
	public static final String ACTION_INVOKE = "com.beldatix.eden.action.INVOKE";
	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored without effect.
		if(intent.getAction().equals(ACTION_INVOKE)) 
		{
			LogUtils.log("!!!!!!!!!!!!!!!");
			Object datas = intent.getSerializableExtra("datas");
			// A missing extra or one that is not a HashMap becomes null, and the invoker is still
			// called with that null map.
			HashMap<String, Object> attr = datas instanceof HashMap ? (HashMap<String, Object>) datas : null;
			if(null != attr){
				for(Map.Entry<String, Object> en : attr.entrySet())
				{
					LogUtils.log("............. key = " + en.getKey() + ", v = " + en.getValue());
				}
			}
			// The invoker is looked up again on every matching broadcast rather than held in a
			// field.
			final SchemeInvoker invoker = BeanFactoryHelper.getBeanFactory().getBean(SchemeInvoker.class);
			SchemeParameter param = new SchemeParameter();
			param.setParameters(attr);
			invoker.invoke(param);
		}
	}
}
