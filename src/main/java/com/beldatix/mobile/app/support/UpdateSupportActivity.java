/*
 * Base activity for the update check: doCheckUpdateVersion sends the subclass's RequestUpdater,
 * UpdateCheckCallback reads the reply, and the activity then navigates on, asks about an optional
 * update, or demands a forced one. Accepting opens a progress dialog and starts the download. A
 * version the user asked never to be reminded of is stored and skipped later, and a failed check
 * reaches the next page through a handler message.
 */
package com.beldatix.mobile.app.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.beldatix.mobile.app.update.RequestUpdater;
import com.beldatix.mobile.app.update.UpdateInfo;
import com.beldatix.mobile.client.request.RequestDownload;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.download.DownloadTaskCallback;

import java.lang.ref.WeakReference;

/**
 * APP升级支持<br>
 */
public abstract class UpdateSupportActivity extends RemoteSupportActivity {
	String downloadFolder = null;	//升级APP的下载目录
	
	/**
	 * Created with the activity, so its messages are handled on the looper of the thread that
	 * constructed it.
	 */
	Handler redirectOnErrorHandler = new RedirectHandler(this);	//当升级回调错误时，跳入下一个页面
	private static final int REDIRECT_NEXT_FOR_ERROR = 500;
	
	private Dialog downloadDialog;
	private ProgressBar progressBar;
	RemoteAsyncTask<ResultDownload> downloadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached after super.onCreate, so the subclass's getDownloadFolder runs once per creation.
		this.downloadFolder = getDownloadFolder();
	}

	/**
	 * 返回升级检查的请求对象<br>
	 * @return
	 */
	protected abstract RequestUpdater getRequestUpdater();

	/**
	 * 返回所在类支持进度的组件<br>
	 */
	protected abstract ProgressBar getProgressBar();
	/**
	 * 创建ProgressBarView<br>
	 */
	protected abstract View createProgressBarView();
	
	/**
	 * 升级APP的下载文件夹名称<br>
	 * @return
	 */
	protected abstract String getDownloadFolder();
	
	/**
	 * 非更新APP，则应跳转到下一个页面<br>
	 * @param updateOption	更新选项
	 */
	protected abstract void navigatorToNextPage(UpdateOption updateOption);
	
	private int getUpdateVersion() {
		// Defaults to 1 when no version was saved; setUpdateVersion, called from the never-remind
		// button, writes it.
		return getCoreVariable().getInt("local.saved.version", 1) ;

	}
	final void setUpdateVersion(int updateVersion) {
		getCoreVariable().putInt("local.saved.version", updateVersion);
	}
	
	/**
	 * 检查APP新版本，getRequestUpdater() 返回 null 时抛出异常<br>
	 */
	protected void doCheckUpdateVersion() {
		LogUtils.info("开始检查APP新版本");
		RequestUpdater requestData = getRequestUpdater();
		if(requestData == null) {
			throw new IllegalArgumentException("请先实现getRequestUpdater()方法");
		}
		
		LogUtils.debug("........当前APP版本：" + requestData.getAppVersionCode());
		
		// Goes through requestRemoteText, so the RequestUpdater must implement MapTransfer or
		// JsonTransfer or nothing is sent.
		requestRemoteText(requestData, this, new UpdateCheckCallback(this));
	}
	
	/**
	 * 
	 *@name showDownloadDialog<br>
	 *@description: 显示下载对话框<br>
	 *<br>@param updateInfo
	 */
	final void showDownloadDialog(UpdateInfo updateInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("正在下载，请稍候...");
		View v = createProgressBarView();
		// progressBar is captured here for downloadFile, which is why both accept listeners call
		// showDownloadDialog before downloadFile.
		progressBar = getProgressBar();
		builder.setView(v);
		builder.setNegativeButton("取消下载", new UpdateDismissListener(this, updateInfo)) ;
		builder.setOnCancelListener(new UpdateCancelListener(this, updateInfo));
		
		this.downloadDialog = builder.create();
		// Touches outside do not close it; the back key still cancels it and reaches
		// UpdateCancelListener.
		this.downloadDialog.setCanceledOnTouchOutside(false);
		this.downloadDialog.show();
	}
	
	/**
	 * 
	 *@name updateApp<br>
	 *@description: 有新版本时提示更新，也可以忽略<br>
	 *<br>@param updateInfo
	 */
	final void updateApp(UpdateInfo updateInfo) {
		final int updateVersion = getUpdateVersion();
		
		// Example: after never-remind on version 7 the stored value is 7, so a later reply for 7
		// goes straight to the next page while a reply for 8 shows the dialog again.
		if(updateVersion == updateInfo.getVersionCode()) {
			navigatorToNextPage(UpdateOption.GOTO_NEXT_PAGE);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("发现新版本");
			builder.setMessage(StringUtils.isEmpty(updateInfo.getSummary()) ? 
					"有新版本，请下载最新版" : updateInfo.getSummary());
			
			builder.setPositiveButton("现在更新", new UpdateClickListener(this, updateInfo));
			builder.setNegativeButton("不再提示", new NeverUpdateClickListener(this, updateInfo));
			builder.setNeutralButton("下次再说", new NextPageClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	/**
	 * 更新APP，如果有新版本，则强制执行<br>
	 * @param updateInfo
	 */
	final void updateForceApp(UpdateInfo updateInfo) {
		// No stored version is consulted here, so a forced update is offered every time; the
		// dialog is kept in the inherited alertDialog field.
		alertDialog = new AlertDialog.Builder(this)
				.setTitle("新版本升级")
				.setMessage(StringUtils.isEmpty(updateInfo.getSummary()) ? "版本已过期，请下载最新版" : updateInfo.getSummary())
				.setPositiveButton("现在更新", new ForceUpdateClickListener(this, updateInfo))
				.setNegativeButton("退出", new ExitClickListener(this))
				.create();
		alertDialog.show();
	}
	
	//
	//=== 下载文件<br>
	final void downloadFile(UpdateInfo updateInfo) {
		// Only the download URL goes into the request; file size and name from updateInfo are
		// passed to requestRemoteDownload separately.
		RequestDownload requestDownload = new RequestDownload(null, updateInfo.getDownloadUrl());
		
		DownloadTaskCallback downloadTaskCallback = new DownloadTaskCallback();
		downloadTaskCallback.setContext(this);
		downloadTaskCallback.setDialog(downloadDialog );
		downloadTaskCallback.setProgressBar(progressBar);
		
		downloadTask = requestRemoteDownload(requestDownload, updateInfo.getFileSize(), updateInfo.getFileName(), 
				this, downloadTaskCallback);
	}
	
	
	public static enum UpdateOption {
		NEXT_UPDATE,	//下一次再更新
		NEVER_UPDATE,	//不再更新
		GOTO_NEXT_PAGE	//直接跳入下一个页面
	}
	
	/**
	 * 升级检查出错时，跳转到下一个页面<br>
	 */
	private static class RedirectHandler extends Handler {
		
		private WeakReference<UpdateSupportActivity> activityRef;
		
		public RedirectHandler(UpdateSupportActivity activity) {
			activityRef = new WeakReference<UpdateSupportActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case REDIRECT_NEXT_FOR_ERROR:
					// The activity is held weakly so a pending message does not keep a finished
					// activity alive; if it was collected the message is ignored.
					UpdateSupportActivity activity = activityRef.get();
					if(activity != null) {
						activity.navigatorToNextPage(UpdateOption.GOTO_NEXT_PAGE);
					}
					break;
				default:
					break;
			}
		}
	}
}
