/*
 * Base activity that sends text, download, image and upload requests through the RemoteAccessor
 * bean, looked up from the bean factory on each call. Each method obtains the accessor, failing
 * with IllegalStateException when none is registered, hands the context to the callback, then
 * delegates to the matching accessor method. requestRemoteText picks map parameters or a JSON body
 * by the interfaces the request implements.
 */
package com.beldatix.mobile.app.support;

import android.content.Context;

import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.app.ui.ToastHelper;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.MapTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.client.request.RequestDownload;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.net.GetNetDataCallback;
import com.beldatix.mobile.core.net.NetDataTaskCallback;
import com.beldatix.mobile.core.net.RequestType;
import com.beldatix.mobile.core.net.Response;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.TaskCallback;
import com.beldatix.remote.image.ImageTaskCallback;
import com.belvaza.common.StorageHolder;

import java.util.Map;

public abstract class RemoteSupportActivity extends AbstractActivity{
	
	/**
	 * Looked up anew each time rather than cached, so an accessor replaced in the factory is used
	 * by the next request.
	 */
	private RemoteAccessor doGetRemoteAccessor() {
		RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
		if(remoteAccessor == null) {
			throw new IllegalStateException("remoteAccessor is required.");
		}
		return remoteAccessor;
	}
	
	/**
	 * 访问远程请求，执行回调结果方法<br>
	 * @param parameterMap
	 * @param taskCallback
	 */
	private void doRequestRemoteText(String requestCode, Map<String, String> parameterMap, String body, TaskCallback taskCallback, Context context) {
		RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
		if(remoteAccessor == null) {
			throw new IllegalStateException("remoteAccessor is required.");
		}
		// The context is attached only when both callback and context are non-null; a null
		// callback is still passed on to the accessor.
		if(taskCallback != null && context != null) {
			taskCallback.setContext(context);
		}
		remoteAccessor.request(requestCode, parameterMap, body, taskCallback);
	}
	
	/**
	 * 
	 *@name requestRemoteDownload<br>
	 *@description: 请求远程下载，返回远程异步对象<br>
	 *<br>@param requestData
	 *@return RemoteAsyncTask		 远程异步对象
	 */
	public RemoteAsyncTask<ResultDownload> requestRemoteDownload(RequestDownload requestData, 
			long clientFileSize, String defaultSaveName, Context context, TaskCallback taskCallback) {
		if(requestData == null) {
			throw new IllegalArgumentException();
		}
		
		RemoteAccessor remoteAccessor = doGetRemoteAccessor();

		// Unlike the other methods there is no null check here: a null taskCallback throws
		// NullPointerException.
		taskCallback.setContext(context);		//为回调提供Context
				
		boolean useDownloadUrl = false;
		String fullRequestUrl = null;
		// A request carrying its own download URL is fetched from that URL with the flag true;
		// otherwise the request method name is passed and the flag stays false.
		if(requestData.hasDownloadUrl()) {
			useDownloadUrl = true;
			fullRequestUrl = requestData.getDownloadUrl();
		} else {
			fullRequestUrl = requestData.getRequestMethod();
		}
		
		LogUtils.debug("........... 下载URL = " + fullRequestUrl);
		
		// The returned task is what UpdateSupportActivity keeps in downloadTask; the current
		// storage label is passed along with the size and default name.
		return remoteAccessor.download(useDownloadUrl, fullRequestUrl, clientFileSize, StorageHolder.getStorage().getLabel(), 
				defaultSaveName, taskCallback);
	}
	
	
	protected void requestRemoteImage(RequestData requestData, String pkId, boolean stretchForce, Context context, ImageTaskCallback imageTaskCallback) {
		RemoteAccessor remoteAccessor = doGetRemoteAccessor();
		
		if(imageTaskCallback != null && context != null) {
			imageTaskCallback.setContext(context);
		}
		
		// requestData must not be null, since its request method is read without a check.
		remoteAccessor.requestImage(true, requestData.getRequestMethod(), pkId, stretchForce, imageTaskCallback);
	}
	
	/**
	 * 访问远程服务，按 MapTransfer 或 JsonTransfer 方式提交请求数据<br>
	 * @param requestData
	 * @param context
	 * @param taskCallback
	 */
	public void requestRemoteText(RequestData requestData, Context context, TaskCallback taskCallback) {
		if(requestData == null) {
			throw new IllegalArgumentException();
		}
		
		// Map is tested first, so a request implementing both MapTransfer and JsonTransfer is sent
		// as map parameters; one implementing neither sends nothing and its callback never runs.
		if(MapTransfer.class.isAssignableFrom(requestData.getClass())) {
			MapTransfer transfer = (MapTransfer)requestData;
			doRequestRemoteText(requestData.getRequestMethod(), transfer.toMap(), null, taskCallback, context);
		} else if(JsonTransfer.class.isAssignableFrom(requestData.getClass())) {		//判断Json
			JsonTransfer transfer = (JsonTransfer)requestData;
			doRequestRemoteText(requestData.getRequestMethod(), null, transfer.toJsonString(), taskCallback, context);
		} 
		
	}
	
	/**
	 * 访问远程服务，结果转成 NetResult 交给 GetNetDataCallback<br>
	 */
	public void requestRemoteText(RequestData requestData, Context context, GetNetDataCallback callback) {
		// Wraps callback in a NetDataTaskCallback typed by RequestType.of(requestData), which is
		// evaluated before the other overload's null check.
		requestRemoteText(requestData, context, new NetDataTaskCallback(RequestType.of(requestData), callback));
	}

	/**
	 * GetNetDataCallback 收到异常时提示 message
	 */
	protected void handleError(Exception e, Response response, Exception ex, String message) {
		// Logs e with the given message and shows that same message as a short toast.
		LogUtils.error("RemoteSupportActivity", message, e);
		ToastHelper.create(this).showShortToast(message);
	}

	public void requestStringAndUploadImage(
			String requestCodeStr,
			String jsonString,
			String files[],
			Context context,
			TaskCallback taskCallback) {
		
		// Same accessor lookup as doGetRemoteAccessor, written inline; files goes to the accessor
		// as given.
		RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
		if(remoteAccessor == null) {
			throw new IllegalStateException("remoteAccessor is required.");
		}
		if(taskCallback != null && context != null) {
			taskCallback.setContext(context);
		}

		remoteAccessor.uploadStringAndImages(requestCodeStr, jsonString, files, taskCallback);

	}
	
	
	/**
	 * 访问远程服务，上传文件附件资料，并且附加JSON信息<br>
	 * @param requestData
	 * @param filePath
	 * @param attachJsons
	 * @param taskCallback
	 */
	protected void requestUploadFile(
			RequestData requestData,
			String filePath,
			Map<String, String> attachJsons,
			Context context,
			TaskCallback taskCallback) {
		if(requestData == null) {
			throw new IllegalArgumentException();
		}
		RemoteAccessor remoteAccessor = doGetRemoteAccessor();
		
		if(taskCallback != null && context != null) {
			taskCallback.setContext(context);
		}

		remoteAccessor.uploadFile(requestData.getRequestMethod(), filePath, attachJsons, taskCallback);
	}

}
