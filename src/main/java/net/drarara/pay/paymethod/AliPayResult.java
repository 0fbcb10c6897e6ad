package net.drarara.pay.paymethod;

/**
 * 支付宝返回串 resultStatus={..};memo={..};result={..} 的解析
 */
public class AliPayResult {

	private String resultStatus = "";
	private String memo = "";
	private String result = "";

	public AliPayResult(String raw) {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part);
			} else if (part.startsWith("memo")) {
				memo = valueOf(part);
			} else if (part.startsWith("result")) {
				result = valueOf(part);
			}
		}
	}

	private static String valueOf(String part) {
		int start = part.indexOf("={");
		int end = part.lastIndexOf('}');
		return start < 0 || end < start ? "" : part.substring(start + 2, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
