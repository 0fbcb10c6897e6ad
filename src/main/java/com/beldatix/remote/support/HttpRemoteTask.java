/*
 * Makes one synchronous HTTP call and returns the reply as a string. The result is null when there
 * is no network, no entity or a status other than 200. executeRequest chooses a form POST, a JSON
 * POST or a GET from its inputs and sends it through the shared HttpClient bean. It reads the body
 * through openContentStream to undo gzip and decrypts it when a cipher is set. Transport and
 * parsing failures are rethrown as RemoteAccessorException, and onEmptyResponse only logs.
 */
package com.beldatix.remote.support;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.FileCopyUtils;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.RemoteSyncTask;
import com.beldatix.remote.util.HttpUtils;
import com.belvaza.utils.LogUtils2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class HttpRemoteTask<T> extends RemoteSyncTask<T> {

	/**
	 * Big-endian two-byte read; the header bytes 0x1f and 0x8b give 0x1f8b.
	 */
	private int readShort(byte[] bytearray) {
		int read = (bytearray[0] << 8) | (bytearray[1] & 0xff);
		return read;
	}

	/**
	 * Peeks two bytes using mark and reset. The stream is wrapped in GZIPInputStream only when the
	 * first Content-Encoding header is exactly "gzip" and the body starts with the gzip magic
	 * number.
	 */
	private InputStream openContentStream(HttpResponse response,
			HttpEntity entity) throws Exception {

		InputStream inputStream = entity.getContent();
		boolean isGzipEncoded = response.containsHeader("Content-Encoding")
				&& response.getHeaders("Content-Encoding")[0].getValue()
						.equals("gzip");
		if (isGzipEncoded) {
			BufferedInputStream bis = new BufferedInputStream(inputStream);
			bis.mark(2);
			byte[] header = new byte[2];
			int result = bis.read(header);
			bis.reset();
			int headerData = readShort(header);
			if (result != -1 && headerData == 0x1f8b) {
				inputStream = new GZIPInputStream(bis);
			} else {
				inputStream = bis;
			}
		}
		return inputStream;
	}

	@Override
	protected String executeRequest(Map<String, String> params, String url,
			String jsonData) throws RemoteAccessorException {
		boolean netWorkState = AppUtils.isNetworkAvailable();

		String jsonResult = null;
		HttpPost request = null;
		HttpEntity entityDoneIt = null;
		HttpResponse response = null;
		HttpGet get = null;
		if (netWorkState) {
			HttpClient client = BeanFactoryHelper.getBeanFactory().getBean(HttpClient.class);
			try {
				boolean isError = false;
				// A non-null params map takes priority: it is sent form-encoded in UTF-8 and
				// jsonData is ignored. Otherwise non-empty jsonData becomes the raw body,
				// encrypted first when a cipher exists. When params is null and jsonData is null
				// or empty, a GET is sent instead.
				if ((params != null)||((jsonData != null) && (!jsonData.equals("")))) {
					request = new HttpPost(url);
					String reqStr = "";
					if (params != null) {
						List<NameValuePair> listParams = HttpUtils
								.toNameValuePairs(params);
						UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(
								listParams, "UTF-8");
						request.setEntity(entitys);
					} else {
						if (getCipher() != null) {
							byte[] data = jsonData.getBytes("UTF-8");
							reqStr = new String(getCipher().encrypt(data));
							request.setEntity(new StringEntity(reqStr,
									HTTP.UTF_8));
						} else {
							request.setEntity(new StringEntity(jsonData,
									HTTP.UTF_8));
						}
					}

					response = client.execute(request);

				} else {
					get = new HttpGet(url);
					response = client.execute(get);
					// isError marks the GET path, so the non-200 branch aborts the request object
					// that was actually executed.
					isError = true;
				}

				if (response.getStatusLine().getStatusCode() == 200) {
					entityDoneIt = response.getEntity();
					if (entityDoneIt != null) {
						byte[] b = FileCopyUtils
								.copyToByteArray(openContentStream(response, entityDoneIt));

						if (getCipher() != null) {
							// For servicenew.action URLs only the non-empty data field of the JSON
							// envelope is Base64-decoded and decrypted in place; for other URLs
							// the whole body is decrypted.
							if (url.contains("servicenew.action")) {
								JSONObject json = JSONObject
										.parseObject(new String(b));
								if (json.containsKey("data")) {
									String tmp = json.getString("data");
									if (!TextUtils.isEmpty(tmp)) {
										b = Base64.decode(tmp, 0);
										b = getCipher().decrypt(b);
										json.put("data", new String(b));
									}
								}
								jsonResult = json.toJSONString();
							} else {
								jsonResult = new String(getCipher().decrypt(b));
							}
						} else {
							jsonResult = new String(b);
						}

					}
				} else {
					// On a status other than 200 the body is left unread, the executed request is
					// aborted and null is returned.
					if (isError) {
						get.abort();
					} else {
						request.abort();
					}
					jsonResult = null;
				}// end if(response.getStatus == 200)
			} catch (ClientProtocolException e) {
				throw new RemoteAccessorException("httpClient协议错误", e);
			} catch (IOException e) {
				// The exception carries the service field of the request JSON when there is
				// request data, and the URL otherwise.
				if (!TextUtils.isEmpty(jsonData)) {
					JSONObject postJsonData = JSON.parseObject(jsonData);
					String service = postJsonData == null ? "" : postJsonData
							.getString("service");

					throw new RemoteAccessorException("httpClient连接异常IO", e,
							true, true, service);
				} else {
					throw new RemoteAccessorException("httpClient连接异常IO", e,
							true, false, url);
				}
			} catch (Exception e) {
				LogUtils2.log("unCatchException----------------->" + e.getMessage());
				throw new RemoteAccessorException("httpClient请求转换结果错误：computeResult()", e);
			}
		}
		return jsonResult;
	}

	@Override
	protected void onEmptyResponse() {
		LogUtils.debug(".......同步http调用返回空数据");
	}
}
