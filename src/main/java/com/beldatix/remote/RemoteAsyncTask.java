/*
 * Base AsyncTask for remote calls. doInBackground runs executeRequest, which may first trigger a
 * key exchange and login, then calls the subclass's doRequest and retries through retryRequest on
 * retryable server failures. onPreExecute checks the context and the network first, and
 * onPostExecute routes the result to the optional TaskCallback on the UI thread. setContext must
 * be called before execute.
 */
package com.beldatix.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.ContextAware;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogUtils2;

import java.util.Map;

/**
 * 远程访问异步任务抽象定义。
 */
public abstract class RemoteAsyncTask<T> extends AsyncTask<String, Integer, T>
		implements ContextAware {
	protected static final String TAG = "remoteAsyncTask";

	/** 参数 */
	private Map<String, String> params;
	/** 上下文,用于弹出Toast */
	private Context context;

	private AbstractByteCoder byteCoder;

	/**
	 * 是否显示Toast。
	 */
	private boolean showToast = true;

	/** 任务回调函数，任务完成执行 */
	private TaskCallback callback = null;

	/** 密钥是否已经验证过 */
	private boolean keyChecked = false;

	/** 剩余重试次数，默认为2 */
	private int retryCount = 2;
	
	/**
	 * callback may be null; every use of it in this class is guarded.
	 */
	public RemoteAsyncTask(TaskCallback callback) {
		this.callback = callback;
	}

	protected abstract T doRequest(Map<String, String> params,
			String... requestMethod) throws RemoteAccessorException;

	/**
	 * 执行远程请求，服务器失败且允许重试时进行重试。
	 */
	protected T executeRequest(String... requestMethod) {
		LogUtils.debug("开始调用远程请求");
		T returnValue = null;
		try {

			// The key exchange runs synchronously on this background thread before doRequest, and
			// is skipped once setKeyChecked(true) has been called.
			if (SystemApplication.isWasDisconnected()) {
				// 密钥未验证时先重新获取密钥并登录
				if (!keyChecked) {
					ChangeKeyAndLoginUtil.changeKeyAndLogin(SystemApplication
							.isWasDisconnected());
				}
			}

			returnValue = doRequest(params, requestMethod);
		} catch (RemoteAccessorException e) {
			e.printStackTrace();
			// Errors that are not server failures, or that have no retry policy, leave the result
			// null; onPostExecute treats that as an empty response unless the callback reports a
			// server failure. Other exception types are not caught here.
			if (e.isServerFailed()) {
				// 试探机制
				boolean openPolicy = e.isOpenRetryPolicy();
				if (openPolicy) {
					returnValue = retryRequest(e, requestMethod);
				}
			}
		}

		return returnValue;
	}

	private T retryRequest(RemoteAccessorException e, String... requestMethod) {
		T returnValue = null;
		// Recursive: with the default count of 2, a failing call is tried three times in all, then
		// callback.error gets the last exception on this background thread and the count returns
		// to 2. A retry that fails without a retryable server failure ends the chain with null,
		// without calling error or resetting the count.
		if (retryCount > 0) {
			retryCount--;
			LogUtils2.debug("retryTimes--------->" + retryCount);
			try {
				returnValue = doRequest(params, requestMethod);
			} catch (RemoteAccessorException e1) {
				if (e1.isServerFailed()) {
					// 试探机制
					if (e1.isOpenRetryPolicy()) {
						returnValue = retryRequest(e1, requestMethod);
					}
				}
			}
		} else {
			if (callback != null) {
				callback.error(e);
			}
			retryCount = 2;
			LogUtils2.debug("retryTimes------failed---");
		}

		return returnValue;
	}

	/**
	 * 设置请求参数。
	 */
	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setKeyChecked(boolean keyChecked) {
		this.keyChecked = keyChecked;
	}

	protected AbstractByteCoder getByteCoder() {
		return byteCoder;
	}

	public RemoteAsyncTask<T> setByteCoder(AbstractByteCoder byteCoder) {
		this.byteCoder = byteCoder;
		return this;
	}

	protected void updateProgress(Integer... progress) {
		if (callback != null) {
			callback.progressUpdate(progress);
		}
	}

	public RemoteAsyncTask<T> setShowToast(boolean showToast) {
		this.showToast = showToast;

		return this;
	}

	public Map<String, String> getParams() {
		return params;
	}

	protected void checkParams(String... params) {
		// Only the first element is checked; a null or empty first element throws
		// RemoteAccessorException.
		if (params == null || (params[0] == null || params[0].equals(""))) {
			throw new RemoteAccessorException("缺少请求http调用参数");
		}
	}

	@Override
	protected T doInBackground(String... params) {
		return this.executeRequest(params);
	}

	@Override
	protected void onCancelled() {
		LogUtils.error("RemoteAsyncTask", "任务被取消");
	}

	@Override
	protected void onPostExecute(T returnValue) {
		if (callback != null) {
			// When the callback reports a server failure, returnValue is ignored and only closeUI
			// and the optional toast run.
			if (callback.isServerFailed()) {
				callback.closeUI();
				if (showToast) {
					Toast.makeText(context, "网络开小差儿了，请重试",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (returnValue != null) {
					callback.processDataUI(returnValue);
				} else {
					callback.responseEmpty();
				}
				callback.closeUI();
			}
		}

	}

	@Override
	protected void onPreExecute() {
		// Checked before connectivity, so a missing context fails even when offline.
		if (context == null) {
			throw new IllegalStateException("context is required.");
		}
		if (!AppUtils.isConnected()) {
			if (showToast) {
				Toast.makeText(context, "网络未连接，请先打开网络", Toast.LENGTH_LONG)
						.show();
			}
			if (callback != null) {
				callback.isServerFailed();
			}
			// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so
			// neither prepareUI nor closeUI runs on this path.
			this.cancel(true);
		} else if (callback != null) {
			callback.prepareUI();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

}
