/*
 * Handles type "7" pushes by starting an Intent that carries only the message's URI, leaving the
 * system to resolve the target from it.
 */
package com.belvaza.push.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvaza.push.AbstractMsgHandler;
import com.belvaza.push.IMsgBody;
import com.belvaza.push.message.SchemeMessage;

public class SchemeMsgHandler extends AbstractMsgHandler {

	@Override
	public void handle(Context context, IMsgBody message) {
		
		SchemeMessage schemeMsg = (SchemeMessage) message;
		
		Intent intent = new Intent();
		
		// setFlags replaces any existing flags; NEW_TASK is needed because the context may not be
		// an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(schemeMsg.getUri()));
		context.startActivity(intent);
	}

	@Override
	public boolean accepts(String type) {

		return "7".equals(type);
	}

}
