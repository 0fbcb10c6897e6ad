/*
 * Contract for showing a notification with ticker text, sharing one notification code.
 */
package com.beldatix.mobile.core;

public interface Notifiable {
	/**通知栏代码*/
	static final int NOTIFICATION_CODE = 550102;
	
	void showNotification(String tickerText);
}
