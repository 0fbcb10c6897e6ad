/*
 * Defines what every request exposes: the app code, app version, command, ICCID, IMSI and partner,
 * plus a setter for IMSI. It is Serializable. The constants are command names that a request
 * stores as its command.
 */
package cn.drarara.hce.util.network.base.request;

import java.io.Serializable;

public interface IRequest extends Serializable
{
	public final static String SPTSM_HCE_SUPPORT = "supportHCE";  //检测手机是否支持HCE接口
	public final static String SPTSM_HCE_GETCAPECKEY = "getCapecKey";  //获取加密数据的key，用于HCE 交易

	/**
	 * Commands use either a readable name or a TSM code string.
	 */
	public final static String SPTSM_DATATRANSFER_BELVAZA = "TSM01008";
	
	public final static String SPTSM_LOG_UPLOAD = "TSM01099"; //异常日志上传

	public final static String SPTSM_VERIFYWXSESSION_BELVAZA = "verifyWXSession";	//会话验证
	
	/**
	 * 获取马甲码
	 */
	public String getAppCode();
	
	public Integer getAppVersion();
	
	public String getCommand();

	/**
	 * 获取iccid
	 * 
	 * @return iccid
	 */
	public String getIccid();

	/**
	 * 获取IMSI
	 * 
	 * @return imsi
	 */
	public String getImsi();
	
	public Integer getPartner();

	/**
	 * 设置IMSI
	 * 
	 * @param imsi
	 *            IMSI字符串
	 */
	public void setImsi(String imsi);
}
