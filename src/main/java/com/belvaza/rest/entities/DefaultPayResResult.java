package com.belvaza.rest.entities;

/**
 * 支付类业务结果：与服务器响应的信封字段相同，data 为业务数据串(如订单JSON)
 */
public class DefaultPayResResult extends BaseResult {
}
