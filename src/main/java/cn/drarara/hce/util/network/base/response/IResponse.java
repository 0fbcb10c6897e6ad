/*
 * Declares what every response exposes: an integer result code and a message string. The constants
 * list the codes a response may carry: 0 is success, and the others cover session, support,
 * format, network, system and missing-app failures.
 */
package cn.drarara.hce.util.network.base.response;

import java.io.Serializable;

public interface IResponse extends Serializable
{
	public final static Integer RESULT_SUCCESS = 0;
	
	public final static Integer RESULT_NOSESSION = 95;
	
	public final static Integer RESULT_NOSUPORT = 96;
	
	public final static Integer RESULT_FORMAT_ERROR = 97;// 数据错误
	
	public final static Integer RESULT_COMM_ERROR = 2101;// 网络连接错误
	
	public final static Integer RESULT_SYS_ERROR = 2102;// 系统错误
	public final static Integer RESULT_APP_NOTFOUND = 2301;//未找到马甲应用信息
	
	
	/**
	 * 获取结果
	 * 
	 * @return 结果
	 */
	public Integer getResultCode();
	
	/**
	 * 获取结果信息
	 * 
	 * @return 结果信息
	 */
	public String getResultMessage();
}
