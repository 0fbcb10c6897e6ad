package com.beldatix.remote.support;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.FileCopyUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.TaskCallback;
import com.beldatix.remote.util.HttpUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

/**
 * HTTP异步任务：参数 requestMethod[0] 为完整URL，[1] 为JSON内容体。有表单参数或内容体时发送POST，
 * 否则发送GET；响应的字节由 convertResult 转换后交给回调。
 */
public abstract class HttpRemoteAsyncTask extends RemoteAsyncTask<Object> {

	public HttpRemoteAsyncTask(TaskCallback callback) {
		super(callback);
	}

	protected abstract Object convertResult(byte[] result);

	@Override
	protected Object doRequest(Map<String, String> params, String... requestMethod)
			throws RemoteAccessorException {
		checkParams(requestMethod);
		return runTask(params, requestMethod);
	}

	protected Object runTask(Map<String, String> params, String[] requestMethod)
			throws RemoteAccessorException {
		String url = requestMethod[0];
		String jsonData = requestMethod.length > 1 ? requestMethod[1] : null;
		HttpClient client = BeanFactoryHelper.getBeanFactory().getBean(HttpClient.class);
		try {
			if (params != null || !TextUtils.isEmpty(jsonData)) {
				HttpPost request = new HttpPost(url);
				if (params != null) {
					request.setEntity(new UrlEncodedFormEntity(HttpUtils.toNameValuePairs(params), "UTF-8"));
				} else if (getRequestCipher() != null) {
					byte[] data = getRequestCipher().encrypt(jsonData.getBytes("UTF-8"));
					ByteArrayEntity entity = new ByteArrayEntity(data);
					entity.setContentType(HTTP.PLAIN_TEXT_TYPE + HTTP.CHARSET_PARAM + HTTP.UTF_8);
					request.setEntity(entity);
				} else {
					request.setEntity(new StringEntity(jsonData, HTTP.UTF_8));
				}
				return handleResponse(client.execute(request), true, null, request, getRequestCipher());
			}
			HttpGet get = new HttpGet(url);
			return handleResponse(client.execute(get), false, get, null, null);
		} catch (ClientProtocolException e) {
			throw new RemoteAccessorException("httpClient协议错误", e);
		} catch (IOException e) {
			throw new RemoteAccessorException("httpClient连接异常IO", e, true);
		} catch (Exception e) {
			throw new RemoteAccessorException("httpClient请求转换结果错误：computeResult()", e);
		}
	}

	/**
	 * 只接受状态200，否则中止请求并返回null。有 coder 时解密：servicenew.action 只解密信封中
	 * base64 的 "data" 字段，其它地址解密整个响应体。
	 */
	protected Object handleResponse(HttpResponse response, boolean isPost, HttpGet get,
			HttpPost post, AbstractByteCoder coder) throws Exception {
		if (response.getStatusLine().getStatusCode() != 200) {
			if (isPost) {
				post.abort();
			} else {
				get.abort();
			}
			return null;
		}
		byte[] b = FileCopyUtils.copyToByteArray(response.getEntity().getContent());
		if (coder != null) {
			String url = (isPost ? post.getURI() : get.getURI()).toString();
			if (url.contains("servicenew.action")) {
				JSONObject json = JSONObject.parseObject(new String(b, "UTF-8"));
				String tmp = json.getString("data");
				if (!TextUtils.isEmpty(tmp)) {
					json.put("data", new String(coder.decrypt(Base64.decode(tmp, 0)), "UTF-8"));
				}
				b = json.toJSONString().getBytes("UTF-8");
			} else {
				b = coder.decrypt(b);
			}
		}
		return convertResult(b);
	}

	protected AbstractByteCoder getRequestCipher() {
		return getByteCoder();
	}
}
