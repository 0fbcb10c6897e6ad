package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * <pre>
 * 第三方支付的信息
 *
 */
public class ThirdWayOrderInfo implements Serializable {

	/**
	 * Order fields as they are passed to a third-party payment step. Names match the wire keys.
	 */
	private static final long serialVersionUID = 9081258954250606436L;
	private String acccode;
	private String accdescrp;
	private String app;
	private String app_id;
	private String gateway_id;
	private String gateway_type;
	private int merchant_olid;
	private int olid;
	private String order_no;

	private String sign;
	/**
	 * total_fee is a String as received. It is not parsed here.
	 */
	private String total_fee;
	private String ver;

	/**
	 * Get --
	 * 
	 * @return the acccode
	 */
	public String getAcccode() {
		return acccode;
	}

	/**
	 * Get --
	 * 
	 * @return the accdescrp
	 */
	public String getAccdescrp() {
		return accdescrp;
	}

	/**
	 * Get --
	 * 
	 * @return the app
	 */
	public String getApp() {
		return app;
	}

	/**
	 * Get --
	 * 
	 * @return the app_id
	 */
	public String getApp_id() {
		return app_id;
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
	 * @return the merchant_olid
	 */
	public int getMerchant_olid() {
		return merchant_olid;
	}

	/**
	 * Get --
	 * 
	 * @return the olid
	 */
	public int getOlid() {
		return olid;
	}

	/**
	 * Get --
	 * 
	 * @return the order_no
	 */
	public String getOrder_no() {
		return order_no;
	}

	/**
	 * Get --
	 * 
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * Get --
	 * 
	 * @return the total_fee
	 */
	public String getTotal_fee() {
		return total_fee;
	}

	/**
	 * Get --
	 * 
	 * @return the ver
	 */
	public String getVer() {
		return ver;
	}

	/**
	 * Set --
	 * 
	 * @param acccode
	 *            the acccode to set
	 */
	public void setAcccode(String acccode) {
		this.acccode = acccode;
	}

	/**
	 * Set --
	 * 
	 * @param accdescrp
	 *            the accdescrp to set
	 */
	public void setAccdescrp(String accdescrp) {
		this.accdescrp = accdescrp;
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
	 * @param app_id
	 *            the app_id to set
	 */
	public void setApp_id(String app_id) {
		this.app_id = app_id;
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
	 * @param merchant_olid
	 *            the merchant_olid to set
	 */
	public void setMerchant_olid(int merchant_olid) {
		this.merchant_olid = merchant_olid;
	}

	/**
	 * Set --
	 * 
	 * @param olid
	 *            the olid to set
	 */
	public void setOlid(int olid) {
		this.olid = olid;
	}

	/**
	 * Set --
	 * 
	 * @param order_no
	 *            the order_no to set
	 */
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	/**
	 * Set --
	 * 
	 * @param sign
	 *            the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * Set --
	 * 
	 * @param total_fee
	 *            the total_fee to set
	 */
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	/**
	 * Set --
	 * 
	 * @param ver
	 *            the ver to set
	 */
	public void setVer(String ver) {
		this.ver = ver;
	}

	@Override
	public String toString() {
		// Renders all getter-exposed fields as JSON through fastjson, sign included, so take care
		// where this string is logged.
		return JSONObject.toJSONString(this);
	}

}
