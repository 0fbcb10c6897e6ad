/*
 * Reacts to a finished picture download by showing the saved path in a toast and passing that path
 * to the activity's saveImageHandler, which adds it to the media store.
 */
package com.beldatix.web;

import android.os.Message;
import android.widget.Toast;

import com.belvaza.web.api.DownPicUtil;

class SaveDownFinishListener implements DownPicUtil.DownFinishListener{
	
	final DownPicClickListener parent;
	
	SaveDownFinishListener(DownPicClickListener i) {
		parent=i;
	}

	@Override
	public void getDownPath(String fileName) {
		Toast.makeText(parent.listener.activity, "下载完成"+fileName,
				Toast.LENGTH_LONG).show();
		Message msg = Message.obtain();
		msg.obj = fileName;
		// The path travels as msg.obj, which handleMessage casts back to a String on the UI
		// thread.
		parent.listener.activity.saveImageHandler.sendMessage(msg);
	}
}
