package com.belvaza.rest.entities.ecard;

/**
 * 一卡通前置命令及第三方下单的结果：content 为命令返回的文本(密钥、订单号或订单JSON)
 */
public class EcardResult {

	public String content;
}
