package cn.drarara.nfc.ecard.fzinfolk.ble.widget.snackbar;

import android.content.res.ColorStateList;
import android.os.Parcelable;

/**
 * One message shown by a SnackContainer: text, optional action label, extra data, how long it
 * stays (ms) and the action colours.
 */
class Snack {

	final String message;
	final String actionMessage;
	final int flags;
	final Parcelable token;
	final short duration;
	final ColorStateList btnTextColor;

	Snack(String message, String actionMessage, int flags, Parcelable token, short duration,
			ColorStateList btnTextColor) {
		this.message = message;
		this.actionMessage = actionMessage;
		this.flags = flags;
		this.token = token;
		this.duration = duration;
		this.btnTextColor = btnTextColor;
	}
}
