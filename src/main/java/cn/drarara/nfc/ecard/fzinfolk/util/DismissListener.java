/*
 * A dialog button listener that only dismisses the dialog, used by showAlert.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.DialogInterface;

/**
 * 对话框监听 关闭对话框
 *
 */
class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
