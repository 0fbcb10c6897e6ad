/*
 * Sends request JSON, optionally with image files, as an encrypted multipart POST and turns the
 * reply into a result. publish checks the context, URL and network, may redo the key exchange and
 * login, then calls uploadPost. A non-null reply goes to parseResult; a null one is reported as
 * empty. uploadPost builds the multipart body, sends it through the shared HttpClient bean, undoes
 * gzip when present and decrypts the reply with the cipher. retryPublish repeats uploadPost and
 * counts attempts in the retryCount field it shares with the object.
 */
package com.beldatix.remote.support;

import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.FileCopyUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.ChangeKeyAndLoginUtil;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.RemoteSyncTask;
import com.belvaza.emoji.DialogBackClickListener;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogUtils2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class HttpRemoteBbsPostTask<T> extends RemoteSyncTask<T> {

	/**
	 * Reads the first two bytes big-endian. The bytes 0x1f and 0x8b give (0x1f << 8) | 0x8b =
	 * 0x1f8b, the gzip magic number.
	 */
	private int readShort(byte[] bytearray) {
		int read = (bytearray[0] << 8) | (bytearray[1] & 0xff);
		return read;
	}

	/**
	 * Only the first Content-Encoding header is checked, and only an exact "gzip" value leads to
	 * the magic-number check; in every other case the entity stream is returned unchanged.
	 */
	private InputStream openContentStream(HttpResponse response,
			HttpEntity entity) throws Exception {

		InputStream inputStream = entity.getContent();
		boolean isGzipEncoded = response.containsHeader("Content-Encoding")
				&& response.getHeaders("Content-Encoding")[0].getValue()
						.equals("gzip");
		if (isGzipEncoded) {
			BufferedInputStream bis = new BufferedInputStream(inputStream);
			// mark(2) and reset() put the two peeked bytes back, so the returned stream still
			// starts at the first byte. An empty body reads -1 and comes back buffered but not
			// decompressed.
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
		return null;
	}

	@Override
	protected void onEmptyResponse() {
		LogUtils2.log("服务端返回空数据");
	}

	@SuppressWarnings("unchecked")
	protected T publish(Map<String, String> params, String url, String jsonData,
			String[] filePaths) throws Exception {

		// Stays null when the server reply is empty, so the caller gets null in that case.
		T result = null;
		if (context == null) {
			throw new IllegalStateException("context is required.");
		}
		if (StringUtils.isBlank(url)) {
			throw new RemoteAccessorException("缺少请求http调用参数");
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (showToast) {
				Toast.makeText(context, "网络未连接，请先打开网络", Toast.LENGTH_LONG)
						.show();
			}
			throw new Exception("net work error");
		} else {
			String jsonResult;
			// A RemoteAccessorException from the key exchange or the upload becomes a plain
			// Exception with a fixed message.
			try {
				// The key is exchanged and the login redone before the upload whenever the key
				// check is not skipped and the network was lost since the last login.
				if (!skipKeyCheck && SystemApplication.isWasDisconnected()) {
					ChangeKeyAndLoginUtil
							.changeKeyAndLogin(SystemApplication.isWasDisconnected());
				}

				jsonResult = uploadPost(jsonData, url, filePaths);
			} catch (RemoteAccessorException e) {
				throw new Exception("publish failed");
			}
			if (jsonResult != null) {
				result = parseResult(jsonResult);
			} else {
				onEmptyResponse();
				if (showToast) {
					Toast.makeText(context, "网络开小差儿了，请重试", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
		return result;
	}

	public String uploadPost(String jsonData, String url, String[] fileKeys) {
		boolean netWorkState = AppUtils.isNetworkAvailable();

		String jsonResult = null;
		HttpPost request = null;
		HttpEntity entityDoneIt = null;
		HttpResponse response = null;
		if (netWorkState) {
			try {
				// An empty array is treated the same as null, so no photos part is added.
				if (fileKeys == null || fileKeys.length <= 0) {
					fileKeys = null;
				}

				byte[] data = jsonData.getBytes("UTF-8");
				// The cipher output is parsed as JSON text that must hold session and data fields.
				// These become two string parts of the body; if either field is missing, getString
				// throws and the generic catch wraps the error.
				data = getCipher().encrypt(data);
				JSONObject obj = new JSONObject(new String(data));

				MultipartEntity muti = new MultipartEntity();

				muti.addPart("session",
						new StringBody(obj.getString("session")));
				muti.addPart("data", new StringBody(obj.getString("data")));

				if (fileKeys != null && fileKeys.length > 0) {
					String[] relalFiles = new String[fileKeys.length];
					for (int i = 0; i < fileKeys.length; i++) {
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

				HttpClient client = BeanFactoryHelper.getBeanFactory().getBean(
						HttpClient.class);

				response = client.execute(request);
				// Any status other than 200 yields null, which publish treats as an empty
				// response.
				if (response.getStatusLine().getStatusCode() == 200) {
					entityDoneIt = response.getEntity();
					if (entityDoneIt != null) {
						byte[] b = FileCopyUtils
								.copyToByteArray(openContentStream(response,
										entityDoneIt));
						if (getCipher() != null) {
							// For servicenew.action URLs the reply is a plain JSON envelope: only
							// its non-empty data field is Base64-decoded, decrypted and written
							// back, and the whole envelope is returned as text. For other URLs the
							// entire body is decrypted.
							if (url.contains("servicenew.action")) {
								com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject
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
					jsonResult = null;
				}// end if(response.getStatus == 200)
			} catch (ClientProtocolException e) {
				throw new RemoteAccessorException("httpClient协议错误", e);
			} catch (IOException e) {
				// The IO failure carries the service field of the request JSON when there is
				// request data, and the URL otherwise.
				if (!TextUtils.isEmpty(jsonData)) {
					com.alibaba.fastjson.JSONObject postJsonData = JSON.parseObject(jsonData);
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

	/**
	 * Each call uses up one unit of retryCount before it uploads. A failure whose exception
	 * reports both isServerFailed and isOpenRetryPolicy calls this method again; any other failure
	 * ends with an Exception. Starting from 2: one upload leaves the count at 1, a second leaves
	 * it at 0, and the next call resets it to 2 and throws.
	 */
	protected void retryPublish(String url, String jsonData, String[] filePaths)
			throws Exception {
		if (retryCount <= 0) {
			retryCount = 2;
			throw new Exception("retryPolicy failed times 2");
		}
		retryCount--;
		try {
			uploadPost(jsonData, url, filePaths);
		} catch (RemoteAccessorException e) {
			if (e.isServerFailed() && e.isOpenRetryPolicy()) {
				retryPublish(url, jsonData, filePaths);
			} else {
				throw new Exception("publish failed");
			}
		}
	}
}
