package net.drarara.pay.common;

/**
 * 支付结果，以JSON形式放在返回Intent的xq_drarara_payresult中
 */
public class NCPPayResp {

	public int errCode;
	public String errMsg;
	public String errStr;
	public String result;

	public NCPPayResp() {
	}

	public NCPPayResp(int errCode, String errMsg, String errStr, String result) {
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.errStr = errStr;
		this.result = result;
	}

	public int getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getErrStr() {
		return errStr;
	}

	public String getPayResult() {
		return result;
	}
}
