package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Charge request under service code SY_CZ002. It sends the amount, the chosen gateway and the app.
 */
public class ThirdChargeReqData extends BaseLoginServiceRequest {

	private String app;

	private String gateway_id;
	private String gateway_type;
	/**
	 * opfare is a String and is sent unchanged, so any formatting of the amount happens at the
	 * caller.
	 */
	private String opfare;

	private String type;

	/**
	 * userappcfg_id is a primitive long, so it is sent as 0 when unset rather than left out.
	 */
	private long userappcfg_id;

	/**
	 * Get --
	 * 
	 * @return the app
	 */
	public String getApp() {
		return app;
	}

	@Override
	protected JSONObject getDataValue() {
		// All six keys are always put. Unset String fields go in as null.
		JSONObject data = new JSONObject();
		data.put("opfare", opfare);
		data.put("gateway_id", gateway_id);
		data.put("gateway_type", gateway_type);
		data.put("type", type);
		data.put("userappcfg_id", userappcfg_id);
		data.put("app", app);
		return data;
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
	 * @return the gateway_type
	 */
	public String getGateway_type() {
		return gateway_type;
	}

	/**
	 * Get --
	 * 
	 * @return the opfare
	 */
	public String getOpfare() {
		return opfare;
	}

	/**
	 * @see com.belvaza.rest.entities.BaseLoginServiceRequest#getServiceData()
	 */
	@Override
	protected String getServiceData() {
		return "SY_CZ002";
	}

	/**
	 * Get --
	 * 
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Get --
	 * 
	 * @return the userappcfg_id
	 */
	public long getUserappcfg_id() {
		return userappcfg_id;
	}

	/**
	 * Set --
	 * 
	 * @param app
	 *            the app to set
	 */
	public void setApp(String app) {
		this.app = app;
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
	 * @param gateway_type
	 *            the gateway_type to set
	 */
	public void setGateway_type(String gateway_type) {
		this.gateway_type = gateway_type;
	}

	/**
	 * Set --
	 * 
	 * @param opfare
	 *            the opfare to set
	 */
	public void setOpfare(String opfare) {
		this.opfare = opfare;
	}

	/**
	 * Set --
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Set --
	 * 
	 * @param userappcfg_id
	 *            the userappcfg_id to set
	 */
	public void setUserappcfg_id(long userappcfg_id) {
		this.userappcfg_id = userappcfg_id;
	}

}
