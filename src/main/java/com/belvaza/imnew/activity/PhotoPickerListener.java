/*
 * Launches either the gallery picker or the camera from the chat screen's photo dialog, depending
 * on which dialog item was chosen.
 */
package com.belvaza.imnew.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvaza.support.SystemApplication;

import java.io.File;

/**
 * 照片选择对话框，两项操作（从相册选择图片、拍摄照片）的处理。
 */
class PhotoPickerListener implements DialogInterface.OnClickListener {
	final WXChatActivity chatActivity;

	PhotoPickerListener(WXChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {

		// Item 0 asks for any image through ACTION_GET_CONTENT, using request code 3 for the
		// result.
		case 0:
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			chatActivity.startActivityForResult(intent, 3);
			break;

		case 1:
			Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The output path is stored on the activity before launch so the later camera result
			// can locate the file; the file name is the current time in milliseconds.
			chatActivity.picturePath = SystemApplication.getTempDirectory() + System.currentTimeMillis()
					+ ".jpg";
			File f = new File(chatActivity.picturePath);
			intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			// Request code 4 marks a camera result; any other item index does nothing.
			chatActivity.startActivityForResult(intent2, 4);
			break;

		default:
			break;
		}

	}

}
