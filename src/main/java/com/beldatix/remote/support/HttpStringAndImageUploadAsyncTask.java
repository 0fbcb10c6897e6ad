/*
 * Posts request JSON and optional images as one multipart request from an asynchronous task.
 * runTask passes its string arguments to uploadStringAndImages. That method encrypts the JSON with
 * the request cipher, sends session and data parts plus compressed photos, and hands the response
 * to the inherited handleResponse. convertResult turns the raw result bytes into a String.
 */
package com.beldatix.remote.support;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.TaskCallback;
import com.belvaza.emoji.DialogBackClickListener;
import com.belvaza.utils.LogUtils2;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class HttpStringAndImageUploadAsyncTask extends HttpRemoteAsyncTask {

	public HttpStringAndImageUploadAsyncTask(TaskCallback callback) {
		super(callback);
	}

	@Override
	protected Object runTask(Map params, String[] jsonData)
			throws RemoteAccessorException {
		return uploadStringAndImages(params, jsonData);
	}

	@Override
	protected Object convertResult(byte[] result) {
		return bytesToString(result);
	}

	/**
	 * jsonData is positional: index 0 is the URL, index 1 the request JSON, and the remaining
	 * entries are file paths. For {url, json, "a.jpg", "b.jpg"}, fileKeys becomes {"a.jpg",
	 * "b.jpg"}. With fewer than two entries paramJson is null, and getBytes throws into the
	 * generic catch. With no network, null is returned and no request is made.
	 */
	protected String uploadStringAndImages(Map<String, String> params,
			String... jsonData) throws RemoteAccessorException {
		boolean netWorkState = AppUtils.isNetworkAvailable();

		String jsonResult = null;
		HttpPost request = null;
		HttpResponse response = null;
		if (netWorkState) {
			try {

				String url = jsonData.length > 0 ? jsonData[0] : null;
				String paramJson = jsonData.length > 1 ? jsonData[1] : null;

				String[] fileKeys = null;
				if (jsonData.length > 2) {
					fileKeys = new String[jsonData.length - 2];
					for (int i = 2, j = 0; j < fileKeys.length; i++, j++) {
						fileKeys[j] = jsonData[i];
					}
				}

				byte[] data = paramJson.getBytes("UTF-8");

				data = getRequestCipher().encrypt(data);

				// The encrypted text must parse as JSON holding session and data fields, which
				// become the two string parts.
				JSONObject obj = new JSONObject(new String(data));

				MultipartEntity muti = new MultipartEntity();

				muti.addPart("session",
						new StringBody(obj.getString("session")));
				muti.addPart("data", new StringBody(obj.getString("data")));

				if (fileKeys != null && fileKeys.length > 0) {
					String[] relalFiles = new String[fileKeys.length];
					for (int i = 0; i < fileKeys.length; i++) {
						// Each path is swapped for the file that compressImage returns when called
						// with 700, and that file is attached as a photos part.
						relalFiles[i] = DialogBackClickListener
								.compressImage(fileKeys[i], 700);
					}
					if (relalFiles != null && relalFiles.length > 0) {
						for (String string : relalFiles) {
							muti.addPart("photos", new FileBody(new File(
									string), "image/*"));
						}
					}

				}
				request = new HttpPost(url);
				request.addHeader("charset", HTTP.UTF_8);

				request.setEntity(muti);

				HttpClient client = BeanFactoryHelper.getBeanFactory().getBean(HttpClient.class);

				response = client.execute(request);

				// handleResponse is given the executed request and the request cipher, and its
				// result is cast to String.
				jsonResult = (String) handleResponse(response, true, null, request, getRequestCipher());

			} catch (ClientProtocolException e) {
				LogUtils2.log("HttpClient协议错误"+e.getMessage());
				throw new RemoteAccessorException("httpClient协议错误", e);
			} catch (IOException e) {
				LogUtils2.log("httpClient连接异常IO"+e.getMessage());
				throw new RemoteAccessorException("publishBbs httpClient连接异常IO",
						e, true);
			} catch (Exception e) {
				LogUtils2.log("httpClient请求转换结果错误"+e.getMessage());
				throw new RemoteAccessorException("httpClient请求转换结果错误：computeResult()", e);
			}
		}
		return jsonResult;
	}

	/**
	 * Decodes with the platform default charset.
	 */
	protected String bytesToString(byte[] b) {
		return new String(b);
	}
}
