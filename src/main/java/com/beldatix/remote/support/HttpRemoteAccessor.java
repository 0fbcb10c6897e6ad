package com.beldatix.remote.support;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.FileCopyUtils;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.TaskCallback;
import com.beldatix.remote.image.ImageModifiedPreference;
import com.beldatix.remote.image.ImageTaskCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 基于HttpClient的远程访问实现。服务方法名称拼接在服务器地址之后，已是完整URL的除外。
 */
public class HttpRemoteAccessor implements RemoteAccessor {

	private String serverUrl;
	private Context context;
	private AbstractByteCoder byteCoder;
	private ImageModifiedPreference imageModifiedPreference;

	private String toUrl(String serviceMethod) {
		if (serviceMethod.startsWith("http://") || serviceMethod.startsWith("https://")) {
			return serviceMethod;
		}
		return serverUrl + serviceMethod;
	}

	private <T extends RemoteAsyncTask<?>> T prepare(T task) {
		task.setContext(context);
		task.setByteCoder(byteCoder);
		task.setKeyChecked(isSignRequired());
		return task;
	}

	/** 回调未设置Context时使用访问器的Context，用于弹出Toast */
	private TaskCallback withContext(TaskCallback taskCallback) {
		if (taskCallback instanceof AbstractTaskCallback && ((AbstractTaskCallback<?>) taskCallback).getContext() == null) {
			taskCallback.setContext(context);
		}
		return taskCallback;
	}

	@Override
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public <T> T request(String serviceMethod, Map<String, String> paramMap, String body,
			ResponseData<T> responseData) {
		HttpRemoteTask<T> task = new HttpRemoteTask<T>();
		task.setContext(context);
		task.setCipher(byteCoder).setResponseData(responseData);
		return task.execute(paramMap, toUrl(serviceMethod), body);
	}

	@Override
	public void request(String serviceMethod, Map<String, String> paramMap, String body,
			TaskCallback taskCallback) {
		HttpStringRemoteAsyncTask task = prepare(new HttpStringRemoteAsyncTask(withContext(taskCallback)));
		task.setParams(paramMap);
		task.execute(toUrl(serviceMethod), body);
	}

	@Override
	public RemoteAsyncTask<ResultDownload> download(final boolean useUrl, String serviceMethod,
			final long size, final String destDir, final String fileName, TaskCallback taskCallback) {
		RemoteAsyncTask<ResultDownload> task = new RemoteAsyncTask<ResultDownload>(taskCallback) {
			@Override
			protected ResultDownload doRequest(Map<String, String> params, String... url) {
				HttpGet get = new HttpGet(url[0]);
				try {
					HttpResponse response = BeanFactoryHelper.getBeanFactory().getBean(HttpClient.class).execute(get);
					if (response.getStatusLine().getStatusCode() != 200) {
						get.abort();
						return null;
					}
					HttpEntity entity = response.getEntity();
					long total = entity.getContentLength() > 0 ? entity.getContentLength() : size;
					new File(destDir).mkdirs();
					File file = new File(destDir, fileName);
					InputStream in = entity.getContent();
					FileOutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						long done = 0;
						int read;
						while ((read = in.read(buffer)) != -1) {
							out.write(buffer, 0, read);
							done += read;
							if (total > 0) {
								publishProgress((int) (done * 100 / total));
							}
						}
					} finally {
						out.close();
						in.close();
					}
					return new ResultDownload(file);
				} catch (IOException e) {
					throw new RemoteAccessorException("下载失败", e, true);
				}
			}
		};
		prepare(task).execute(useUrl ? serviceMethod : toUrl(serviceMethod));
		return task;
	}

	@Override
	public void requestImage(boolean needCache, String url, String bitmapName, boolean cornerRound,
			ImageTaskCallback callback) {
		prepare(new HttpRemoteAsyncTask(callback) {
			@Override
			protected Object convertResult(byte[] result) {
				return BitmapFactory.decodeByteArray(result, 0, result.length);
			}
		}).execute(toUrl(url));
	}

	@Override
	public void uploadFile(String serviceMethod, final String fileName, Map<String, String> paramMap,
			TaskCallback taskCallback) {
		HttpStringRemoteAsyncTask task = new HttpStringRemoteAsyncTask(withContext(taskCallback)) {
			@Override
			protected Object runTask(Map<String, String> params, String[] url) {
				try {
					MultipartEntity multipart = new MultipartEntity();
					multipart.addPart("file", new FileBody(new File(fileName)));
					if (params != null) {
						for (Map.Entry<String, String> entry : params.entrySet()) {
							multipart.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
						}
					}
					HttpPost post = new HttpPost(url[0]);
					post.setEntity(multipart);
					HttpResponse response = BeanFactoryHelper.getBeanFactory().getBean(HttpClient.class).execute(post);
					return handleResponse(response, true, null, post, null);
				} catch (IOException e) {
					throw new RemoteAccessorException("httpClient连接异常IO", e, true);
				} catch (Exception e) {
					throw new RemoteAccessorException("上传文件失败", e);
				}
			}
		};
		prepare(task).setParams(paramMap);
		task.execute(toUrl(serviceMethod));
	}

	@Override
	public void uploadStringAndImages(String serviceMethod, String body, String[] fileName,
			TaskCallback taskCallback) {
		String[] args = new String[2 + (fileName == null ? 0 : fileName.length)];
		args[0] = toUrl(serviceMethod);
		args[1] = body;
		for (int i = 2; i < args.length; i++) {
			args[i] = fileName[i - 2];
		}
		prepare(new HttpStringAndImageUploadAsyncTask(withContext(taskCallback))).execute(args);
	}

	@Override
	public <T> T requestWithFiles(String serviceMethod, Map<String, String> paramMap, String body,
			String[] fileName, ResponseData<T> responseData) throws Exception {
		HttpRemoteBbsPostTask<T> task = new HttpRemoteBbsPostTask<T>();
		task.setContext(context);
		task.setCipher(byteCoder).setResponseData(responseData).setSkipKeyCheck(isSignRequired());
		return task.publish(paramMap, toUrl(serviceMethod), body, fileName);
	}

	@Override
	public void setImageModifiedPreference(ImageModifiedPreference imageModifiedPreference) {
		this.imageModifiedPreference = imageModifiedPreference;
	}

	@Override
	public void setByteCoder(AbstractByteCoder abstractByteCoder) {
		this.byteCoder = abstractByteCoder;
	}

	@Override
	public boolean isSignRequired() {
		return false;
	}

	@Override
	public void release() {
		context = null;
	}
}
