/*
 * Checked exception thrown by BaseLocationEngine.start under TIP_USER_OPEN when GPS is off; the
 * no-argument form uses a fixed message.
 */
package com.beldatix.mobile.location;

/**
 * 未开启GPS无法定位所抛出的异常。
 */
public class NotOpenGpsException extends Exception {
	
	private static final long serialVersionUID = -5516145183146230945L;

	public NotOpenGpsException() {
		super("not open gps.");
	}

	public NotOpenGpsException(String detailMessage) {
		super(detailMessage);
	}

	public NotOpenGpsException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
