package cn.drarara.hce.util.network.base.response;

import com.alibaba.fastjson.JSONObject;

/**
 * 响应基类，toString 为 JSON(缓存时按 JSON 存取)
 */
public class BaseResp implements IResponse
{
	private static final long serialVersionUID = 1L;

	private Integer resultCode;

	private String resultMessage;

	public BaseResp()
	{
		super();
	}

	public BaseResp(Integer resultCode, String resultMessage)
	{
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	@Override
	public Integer getResultCode()
	{
		return resultCode;
	}

	@Override
	public String getResultMessage()
	{
		return resultMessage;
	}

	public void setResultCode(Integer resultCode)
	{
		this.resultCode = resultCode;
	}

	public void setResultMessage(String resultMessage)
	{
		this.resultMessage = resultMessage;
	}

	@Override
	public String toString()
	{
		return JSONObject.toJSONString(this);
	}
}
