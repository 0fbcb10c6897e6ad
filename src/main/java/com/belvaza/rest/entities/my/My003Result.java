package com.belvaza.rest.entities.my;

import java.io.Serializable;

/**
 * Sign-in result carried by the sign-in broadcast; alertMessage is the text shown in the success
 * dialog.
 */
public class My003Result implements Serializable {

	private static final long serialVersionUID = 1L;

	private String alertMessage;

	public String getAlertMessage() {
		return alertMessage;
	}

	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}
}
