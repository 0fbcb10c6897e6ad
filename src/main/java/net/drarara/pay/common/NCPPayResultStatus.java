package net.drarara.pay.common;

/**
 * 支付结果状态：错误码、提示信息、异常明细
 */
public enum NCPPayResultStatus {

	SUCCESS(0, "支付成功", "success"),
	PAYPAY_UNSUPPORT(1001, "不支持该支付方式", "pay type unsupported"),
	PAYERROR_BYCANCEL(1002, "用户取消支付", "cancelled by user"),
	PAY_EXCEPTION(1003, "支付发生异常", "pay exception"),
	PAY_ERROR(1004, "支付失败", "pay error"),
	PAYFAIL(1005, "支付失败", "pay failed"),
	PAY_FORBIDDEN(1006, "支付数据签名校验失败", "response sign mismatch"),
	PARAM_NULL(1101, "支付参数为空", "order param null"),
	PARAM_EXCEPTION(1102, "支付参数解析异常", "order param not json"),
	NETERROR(1103, "网络异常，请检查网络设置", "network unavailable"),
	VALIDSIGN_ERROR(1201, "验签失败", "valid_sign no result"),
	VALIDSIGN_ERROR_SERVER(1202, "验签失败", "valid_sign refused by server"),
	VALIDSIGN_EXCEPTION(1203, "验签发生异常", "valid_sign exception"),
	PREPAY_ERROR(1301, "预支付失败", "prepay_order no result"),
	PREPAY_ERROR_SERVER(1302, "预支付失败", "prepay_order refused by server"),
	PREPAY_EXCEPTION(1303, "预支付发生异常", "prepay_order exception"),
	PAYWAY_RESULTNULL(1401, "获取支付方式失败", "gateways no result"),
	PAYWAY_FORBIDDEN(1402, "支付方式数据签名校验失败", "gateways sign mismatch"),
	PAYWAY_EXCEPTION(1403, "获取支付方式发生异常", "gateways exception"),
	PAYWAY_ERROR_SERVER(1404, "获取支付方式失败", "gateways refused by server"),
	CHECKBUSINESS_ERROR(1501, "查询订单失败", "order query no result"),
	CHECKBUSINESS_ERROR_SERVER(1502, "查询订单失败", "order query refused by server"),
	CHECKBUSINESS_FORBIDDEN(1503, "订单数据签名校验失败", "order query sign mismatch"),
	CHECKBUSINESS_EXCEPTION(1504, "查询订单发生异常", "order query exception"),
	H5PAY_URL_NULL(1601, "支付地址为空", "h5 pay url null"),
	H5PAY_ERROR(1602, "支付未完成", "h5 order not paid"),
	WXPAY_UNINSTALL(1701, "未安装微信", "wechat not installed"),
	WXPAY_APPID_NULL(1702, "微信支付appid为空", "wechat appid null"),
	WXPAY_PAYERROR_OTHER(1703, "微信支付失败", "wechat pay error"),
	MHBPAY_UNINSTALL(1801, "未安装和包支付", "hisun app not installed"),
	ALIPAY_INPROCESS(1901, "支付结果确认中", "alipay in process"),
	ALIPAY_ERROR(1902, "支付宝支付失败", "alipay error"),
	BALANCE_NOT_ENOUGH(2001, "余额不足", "balance not enough"),
	WALLETPAY_URL_NULL(2002, "钱包支付地址为空", "wallet pay url null"),
	VIRTUALCARD_PAY_URL_NULL(2003, "虚拟卡支付地址为空", "virtual card pay url null");

	private final int errCode;
	private final String errMsg;
	private final String errStr;

	NCPPayResultStatus(int errCode, String errMsg, String errStr) {
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.errStr = errStr;
	}

	public int errCode() {
		return errCode;
	}

	public String errMsg() {
		return errMsg;
	}

	public String errStr() {
		return errStr;
	}
}
