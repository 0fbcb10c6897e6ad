package com.belvaza.rest.entities.ecard;

/**
 * 支付APP返回的订单信息
 */
public class PayResult {

	private String order_no;
	private String total_fee;

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
}
