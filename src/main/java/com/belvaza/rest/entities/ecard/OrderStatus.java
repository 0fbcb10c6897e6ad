package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * 第三方支付订单的一个处理步骤：步骤码、说明和时间；按步骤码排序
 */
public class OrderStatus implements Serializable, Comparable<OrderStatus> {

	private static final long serialVersionUID = 1L;

	private int order_status;
	private String order_status_dscrp;
	private String order_opdt;

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public String getOrder_status_dscrp() {
		return order_status_dscrp;
	}

	public void setOrder_status_dscrp(String order_status_dscrp) {
		this.order_status_dscrp = order_status_dscrp;
	}

	public String getOrder_opdt() {
		return order_opdt;
	}

	public void setOrder_opdt(String order_opdt) {
		this.order_opdt = order_opdt;
	}

	@Override
	public int compareTo(OrderStatus another) {
		return order_status - another.order_status;
	}
}
