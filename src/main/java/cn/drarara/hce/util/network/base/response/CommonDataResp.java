package cn.drarara.hce.util.network.base.response;

/**
 * 带数据体的通用响应，data 为业务数据(JSON 文本)
 */
public class CommonDataResp extends BaseResp
{
	private static final long serialVersionUID = 1L;

	private String data;

	public CommonDataResp()
	{
		super();
	}

	public CommonDataResp(Integer resultCode, String resultMessage)
	{
		super(resultCode, resultMessage);
	}

	public String getData()
	{
		return data;
	}

	public void setData(String data)
	{
		this.data = data;
	}
}
