package com.beldatix.mobile.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.TaskCallback;
import com.belvaza.rest.entities.BaseResult;
import com.belvaza.rest.entities.NetResult;

/**
 * 把 TaskCallback 的回调转给 GetNetDataCallback：服务器信封转成 NetResult，
 * 访问失败或返回空数据时以异常回调；每次请求只回调一次，且都在UI线程上。
 */
public class NetDataTaskCallback implements TaskCallback {

	private final RequestType requestType;
	private final GetNetDataCallback callback;
	/** error() 在后台线程上调用，异常留到 closeUI 再回调 */
	private Exception exception;
	private boolean received;

	public NetDataTaskCallback(RequestType requestType, GetNetDataCallback callback) {
		this.requestType = requestType;
		this.callback = callback;
	}

	@Override
	public void setContext(Context context) {
	}

	@Override
	public void prepareUI() {
		exception = null;
		received = false;
	}

	@Override
	public void closeUI() {
		if (!received) {
			received = true;
			callback.receive(requestType, null, exception != null ? exception
					: new RemoteAccessorException("\u670d\u52a1\u7aef\u8fd4\u56de\u7a7a\u6570\u636e"), null);
		}
	}

	@Override
	public void processDataUI(Object data) {
		NetResult<Object> result = new NetResult<Object>();
		try {
			BaseResult envelope = JSON.parseObject(data.toString(), BaseResult.class);
			result.setCode(envelope.isResult_() ? NetResult.SUCCESS
					: (envelope.getCode_() != NetResult.SUCCESS ? envelope.getCode_() : -1));
			result.setMessage(envelope.getMessage_());
			if (envelope.isResult_() && requestType.getDataType() != Void.class
					&& !TextUtils.isEmpty(envelope.getData())) {
				result.setData(JSON.parseObject(envelope.getData(), requestType.getDataType()));
			}
		} catch (Exception e) {
			exception = e;
			return;
		}
		received = true;
		callback.receive(requestType, new Response(result), null, null);
	}

	@Override
	public void responseEmpty() {
	}

	@Override
	public boolean isServerFailed() {
		return exception instanceof RemoteAccessorException;
	}

	@Override
	public void error(RemoteAccessorException e) {
		exception = e;
	}

	@Override
	public void progressUpdate(Integer... progress) {
	}
}
