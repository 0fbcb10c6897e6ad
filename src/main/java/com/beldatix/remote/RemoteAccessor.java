package com.beldatix.remote;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.ContextAware;
import com.beldatix.remote.image.ImageModifiedPreference;
import com.beldatix.remote.image.ImageTaskCallback;

import java.util.Map;

/**
 * 远程访问的服务器端接口，用于获取服务器端数据。
 */
public interface RemoteAccessor extends ContextAware {
	
	String DATA_KEY = "datas";

	/**
	 * 设置远程服务器地址
	 */
	void setServerUrl(String serverUrl);

	/**
	 * 请求网络。
	 * 
	 * @param serviceMethod 请求的服务方法名称
	 * @param paramMap 参数
	 * @param body 请求的内容体
	 * @param responseData 数据处理器
	 * @return 返回数据处理结果
	 */
	<T> T request(String serviceMethod, Map<String, String> paramMap,
			String body, ResponseData<T> responseData);

	/**
	 * 下载资源请求。
	 * 
	 * @param useUrl serviceMethod 是否为完整的下载地址；false 时拼接在服务器地址之后
	 * @param serviceMethod 处理服务名称
	 * @param size 下载资源文件的大小
	 * @param destDir 下载资源的保存目录
	 * @param fileName 下载资源的保存文件名
	 * @param taskCallback 任务回调
	 * @return 远程异步任务
	 */
	RemoteAsyncTask<ResultDownload> download(boolean useUrl, String serviceMethod,
			long size, String destDir, String fileName,
			TaskCallback taskCallback);
	
	/**
	 * 加载远程图片。
	 * 
	 * @param needCache 是否使用缓存
	 * @param url 图片的URL
	 * @param bitmapName 显示的类型
	 * @param cornerRound 是否圆角
	 * @param callback 加载图片任务回调函数
	 */
	void requestImage(boolean needCache, String url, String bitmapName, boolean cornerRound,
			ImageTaskCallback callback);
	
	/**
	 * Asynchronous counterpart of request(). Results arrive through taskCallback instead of a
	 * return value.
	 */
	void request(String serviceMethod, Map<String, String> paramMap,
			String body, TaskCallback taskCallback);
	
	void uploadFile(String serviceMethod, String fileName, Map<String, String> paramMap,
			TaskCallback taskCallback);
	
	/**
	 * requestWithFiles is the synchronous form and declares Exception, so callers must handle any
	 * failure.
	 */
	void uploadStringAndImages(String serviceMethod, String body, String[] fileName,
			TaskCallback taskCallback);
	
	<T> T requestWithFiles(String serviceMethod, Map<String, String> paramMap,
			String body, String[] fileName, ResponseData<T> responseData) throws Exception;
	
	/**
	 * 设置图片修改时间的存储组件。
	 */
	void setImageModifiedPreference(ImageModifiedPreference imageModifiedPreference);

	/**
	 * May be called again on the same accessor; ChangeKeyAndLoginUtil replaces the coder between
	 * the key exchange and the login.
	 */
	void setByteCoder(AbstractByteCoder abstractByteCoder);
	
	/**
	 * ChangeKeyAndLoginUtil overrides this to return true for its key-exchange accessor.
	 */
	boolean isSignRequired();
	
	void release();

}
