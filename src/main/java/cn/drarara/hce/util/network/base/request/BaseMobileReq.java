package cn.drarara.hce.util.network.base.request;

/**
 * 带手机号的请求基类
 */
public class BaseMobileReq extends BaseReq
{
	private static final long serialVersionUID = 1L;

	/** 手机号 */
	private String msisdn;

	public String getMsisdn()
	{
		return msisdn;
	}

	public void setMsisdn(String msisdn)
	{
		this.msisdn = msisdn;
	}
}
