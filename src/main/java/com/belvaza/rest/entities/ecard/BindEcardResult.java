package com.belvaza.rest.entities.ecard;

import com.belvaza.rest.entities.login.LoginUserResult;

import java.io.Serializable;

/**
 * Response to binding a card. code_, message_ and result_ follow the server's status field names,
 * and user carries the refreshed login user.
 */
public class BindEcardResult implements Serializable {

	private int code_;
	private String content;
	private String message_;
	private boolean result_;
	/**
	 * score is kept as a String as received. It may be null or empty.
	 */
	private String score;
	private String title;
	/**
	 * This class declares no serialVersionUID, so its serialized form depends on the class shape.
	 */
	private LoginUserResult user;

	/**
	 * Get --
	 * 
	 * @return the code_
	 */
	public int getCode_() {
		return code_;
	}

	/**
	 * Get --
	 * 
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Get --
	 * 
	 * @return the message_
	 */
	public String getMessage_() {
		return message_;
	}

	public String getScore() {
		return score;
	}

	/**
	 * Get --
	 * 
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Get --
	 * 
	 * @return the user
	 */
	public LoginUserResult getUser() {
		return user;
	}

	/**
	 * Get --
	 * 
	 * @return the result_
	 */
	public boolean isResult_() {
		return result_;
	}

	/**
	 * Set --
	 * 
	 * @param code_
	 *            the code_ to set
	 */
	public void setCode_(int code_) {
		this.code_ = code_;
	}

	/**
	 * Set --
	 * 
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Set --
	 * 
	 * @param message_
	 *            the message_ to set
	 */
	public void setMessage_(String message_) {
		this.message_ = message_;
	}

	/**
	 * Set --
	 * 
	 * @param result_
	 *            the result_ to set
	 */
	public void setResult_(boolean result_) {
		this.result_ = result_;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * Set --
	 * 
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Set --
	 * 
	 * @param user
	 *            the user to set
	 */
	public void setUser(LoginUserResult user) {
		this.user = user;
	}

}
