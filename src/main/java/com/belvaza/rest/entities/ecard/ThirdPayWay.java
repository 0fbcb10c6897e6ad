package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * One payment gateway option from the list request.
 */
public class ThirdPayWay implements Serializable {

	private static final long serialVersionUID = -3932118536346545888L;

	/**
	 * checked is local UI selection state. getDataValue of the charge request does not read it.
	 */
	private boolean checked;// 代表是否被选中

	private String gateway_icon;
	/**
	 * gateway_id and gateway_type are the values a caller puts into ThirdChargeReqData.
	 */
	private String gateway_id;
	private String gateway_name;
	private String gateway_type;

	/**
	 * Get --
	 * 
	 * @return the gateway_icon
	 */
	public String getGateway_icon() {
		return gateway_icon;
	}

	/**
	 * Get --
	 * 
	 * @return the gateway_id
	 */
	public String getGateway_id() {
		return gateway_id;
	}

	/**
	 * Get --
	 * 
	 * @return the gateway_name
	 */
	public String getGateway_name() {
		return gateway_name;
	}

	/**
	 * Get --
	 * 
	 * @return the gateway_type
	 */
	public String getGateway_type() {
		return gateway_type;
	}

	/**
	 * Get --
	 * 
	 * @return the checked
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Set --
	 * 
	 * @param checked
	 *            the checked to set
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Set --
	 * 
	 * @param gateway_icon
	 *            the gateway_icon to set
	 */
	public void setGateway_icon(String gateway_icon) {
		this.gateway_icon = gateway_icon;
	}

	/**
	 * Set --
	 * 
	 * @param gateway_id
	 *            the gateway_id to set
	 */
	public void setGateway_id(String gateway_id) {
		this.gateway_id = gateway_id;
	}

	/**
	 * Set --
	 * 
	 * @param gateway_name
	 *            the gateway_name to set
	 */
	public void setGateway_name(String gateway_name) {
		this.gateway_name = gateway_name;
	}

	/**
	 * Set --
	 * 
	 * @param gateway_type
	 *            the gateway_type to set
	 */
	public void setGateway_type(String gateway_type) {
		this.gateway_type = gateway_type;
	}

}
