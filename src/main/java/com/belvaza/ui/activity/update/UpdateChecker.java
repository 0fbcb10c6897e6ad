/*
 * Drives the app's self-update: checkUpdate sends the installed version to the server,
 * UpdateCheckCallback2 picks a dialog from the reply, and the button listeners of those dialogs
 * call back into this object. The listeners read the package-private fields directly, and
 * startDownload keeps the running task so cancel handlers can stop it. Set the listener and flags
 * before checkUpdate, because the reply reads them when it arrives.
 */
package com.belvaza.ui.activity.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.utils.SdcardUtils;
import com.beldatix.mobile.client.request.RequestDownload;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.download.DownloadTaskCallback;
import com.belvaza.common.StorageHolder;
import com.belvaza.rest.entities.update.UpdateRedDot;
import com.belvaza.rest.entities.update.UpdaterReqData;
import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.MessageDialog;
import com.belvaza.ui.widget.ToastHelper;

import java.io.File;
import java.io.FileInputStream;

public class UpdateChecker {
	/**
	 * Set only by showDownloadProgressDialog; startDownload passes on whatever is stored, which is
	 * null if that dialog was never built.
	 */
	private Dialog progressDialog;
	private ApplicationPreference preference;
	/**
	 * Most recent download task; null until startDownload runs, and stopped by both cancel
	 * listeners.
	 */
	RemoteAsyncTask<ResultDownload> downloadTask;
	UpdateCallback listener;
	/**WiFi 连接时是否直接在后台下载*/
	boolean autoDownload;
	/**是否显示无更新时的提示*/
	boolean showNoUpdateTip;

	/**
	 * Outcome hooks for the dialogs and callbacks here; mandatory updates end in onExit, optional
	 * ones in onRemindLater or onCancelled.
	 */
	public interface UpdateCallback {
		void onDownloadStart();

		void onError(String message);

		void onInstallStarted();

		void onExit();

		void onRemindLater();

		void onCancelled();
		void onNoUpdate();
	}

	protected Context context;
	private RemoteAccessor remoteAccessor;
	/**
	 * Set only by tryDirectDownload and never cleared in this class; while true, DownloadCallback
	 * skips its parent's handling and reports through notifications instead.
	 */
	boolean downloading;
	/**
	 * Built without a looper argument, so failure messages from UpdateCheckCallback2 are handled
	 * on the thread that constructed this checker.
	 */
	Handler handler;

	public UpdateChecker(Context context) {
		this.handler = new Handler(new UpdateMessageHandler(this));
		this.context = context;
		this.preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
		this.remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
	}

	/**
	 * Raises all four dot flags once per new version: stored version_name '12' and incoming '13'
	 * differ, so the flags are set and '13' saved; a later call with '13' matches ignoring case
	 * and writes nothing.
	 */
	void saveVersionDot(String versionCode) {
		UpdateRedDot dot = this.preference.getUpdateRedDot();
		if (!dot.version_name.equalsIgnoreCase(versionCode)) {
			dot.my_dot = true;
			dot.setting_dot = true;
			dot.about_dot = true;
			dot.update_dot = true;
			dot.version_name = versionCode;
			this.preference.setUpdateRedDot(dot);
		}
	}

	/**
	 * 提示更新
	 * 
	 * @param result
	 */
	final void showUpdateDialog(UpdaterResult result) {
		// An empty description falls back to a default text; with cancel and outside touch
		// disabled, the dialog closes only through DownloadNowClickListener or
		// RemindLaterClickListener.
		MessageDialog dialog = new MessageDialog(context);
        String newVersion = result.getAppVersionName();
        String showInTitleVersion=""+newVersion+""; 
		dialog.setTitleText(showInTitleVersion);
		if (TextUtils.isEmpty(result.getUpdateDesc())) {
			dialog.setMessage("有新版本，请下载最新版。");
		} else {
			dialog.setMessage(result.getUpdateDesc());
		}
		dialog
				.setPositiveButton("立即更新", new DownloadNowClickListener(this,
						dialog, result));
		dialog.setNegativeButton("以后再说", new RemindLaterClickListener(this,
				dialog));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 强制更新
	 */
	final void showForceUpdateDialog(UpdaterResult result) {
		// Same layout as showUpdateDialog, but the negative button exits through
		// ExitUpdateClickListener so a mandatory update cannot be postponed.
		MessageDialog dialog = new MessageDialog(context);
        String newVersion  = result.getAppVersionName();
        String showInTitleVersion=""+newVersion+""; 
		dialog.setTitleText(showInTitleVersion);
		if (TextUtils.isEmpty(result.getUpdateDesc())) {
			dialog.setMessage("版本已过期，请下载最新版");
		} else {
			dialog.setMessage(result.getUpdateDesc());
		}
		dialog.setPositiveButton("立即更新", new DismissAndDownloadListener(
				this, dialog, result));
		dialog.setNegativeButton("退出", new ExitUpdateClickListener(this, dialog));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 下载进度
	 */
	final void showDownloadProgressDialog(UpdaterResult result) {
		// Stores the dialog in progressDialog, which startDownload hands to the download callback,
		// so call this before startDownload. Both the cancel button and a back-key cancel stop the
		// task.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("正在下载，请稍候...");
		View v = LayoutInflater.from(context).inflate(
				R.layout.comp_progress, null);
		((ProgressBar) v.findViewById(R.id.progress)).setIndeterminate(false);
		builder.setView(v);
		builder.setNegativeButton("取消", new CancelDownloadClickListener(this, result));
		builder.setOnCancelListener(new CancelDownloadListener(this, result));
		this.progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 检查更新
	 */
	public void checkUpdate() {
		// Sends the APP_CODE meta-data value and the installed version code; the answer arrives
		// later through UpdateCheckCallback2, not as a return value.
		UpdaterReqData reqData = new UpdaterReqData();
		reqData.setAppCode(AppUtils.getMetaDataString(context, "APP_CODE"));
		reqData.setAppVersionCode(AppUtils.getVersionCode(context));
		reqData.setAppType(0);
		reqData.setType(true);
		this.remoteAccessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), new UpdateCheckCallback2(this));
	}

	public void setUpdateListener(UpdateCallback listener) {
		this.listener = listener;
	}

	/**
	 * Every notification uses id 55, so each call replaces the previous one and cancelNotification
	 * removes whichever is showing.
	 */
	protected void showNotification(String message) {
		NotificationManager notiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.notif_icon).setContentTitle(context.getResources().getString(com.jd.jdsdk.R.string.app_name))
				.setContentText(message).getNotification();
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notiManager.notify(55, notification);

	}

	public void setAutoDownload(boolean autoDownload) {
		this.autoDownload = autoDownload;
	}

	/**
	 * Returns true only when '<version name>.apk', for example '2.1.0.apk', exists in
	 * SystemApplication's download directory and available() equals the expected size; it then
	 * shows the install dialog. A size mismatch or read error returns false, and the caller falls
	 * back to the update dialogs.
	 */
	protected boolean showDownloadedApkDialog(UpdaterResult result) {
		boolean display = false;
		// 获取下载更新包，检查文件是否存在，文件大小
		String fileName = "" + result.getAppVersionName() + ".apk";
		String path = SystemApplication.getDownloadDirectory() + fileName;
		final File file = new File(path);
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				if (fis.available() != result.getFileSize()) {
					return display;
				}
			} catch (Exception e) {
				return display;
			}
			MessageDialog dialog = new MessageDialog(context);
            String newVersion = result.getAppVersionName();
            String showInTitleVersion=""+newVersion+""; 
			dialog.setTitleText(showInTitleVersion);
			dialog.setMessage(result.getUpdateDesc());
			dialog.setPositiveButton("立即安装", new InstallClickListener(
					this, dialog, file));
			// Literal-first equals means a null mustUpdate counts as optional here.
			if ("true".equals(result.getMustUpdate())) {
				dialog.setNegativeButton("退出", new ExitUpdateClickListener(
						this, dialog));
			} else {
				dialog.setNegativeButton("以后再说", new RemindLaterClickListener(
						this, dialog));
			}
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			display = true;
		}
		return display;
	}

	protected String getDownloadDir() {
		String dir = SdcardUtils.getSdcardPath() + "drarara/update/";
		return dir;
	}

	protected void showToast(String message) {
		ToastHelper.show(context, message);
	}

	/**
	 * 自动下载，转入后台下载
	 * @param result
	 * @return
	 */
	protected boolean tryDirectDownload(UpdaterResult result) {
		// Starts a background download only when some network is active and Wi-Fi is connected or
		// connecting, setting downloading first so DownloadCallback uses notification mode.
		// Returning true makes the caller skip the update dialog; false means nothing started.
		boolean startDownload = false;
		// 如果wifi状态开启
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm.getActiveNetworkInfo() && cm.getActiveNetworkInfo().isAvailable()) {
            NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State state = mobNetInfo.getState();
            // 如果wifi处于流量连接中并且在连接状态中则直接下载
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            	this.downloading = true;
            	startDownload(result);
            	if (listener != null) {
            		listener.onDownloadStart();
            	}
            	startDownload = true;
            }
        }
		return startDownload;
	}
	
	public void setShowNoUpdateTip(boolean showNoUpdateTip) {
		this.showNoUpdateTip = showNoUpdateTip;
	}

	/*
	 * 取消通知
	 */
	protected void cancelNotification() {
		NotificationManager notiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notiManager.cancel(55);
	}

	protected void startDownload(UpdaterResult result) {
		String baseUrl = preference.getServerUrl();
		String downloadUrl = null;
		// Avoids a doubled slash: base 'S/' with path '/pkg/a.apk' gives 'S/pkg/a.apk'; a path
		// without a leading slash is appended unchanged.
		if (result.getDownUrl().startsWith("/")) {
			downloadUrl = baseUrl + result.getDownUrl().replaceFirst("/", "");
		} else {
			downloadUrl = baseUrl + result.getDownUrl();
		}
		RequestDownload requestDownload = new RequestDownload(null, downloadUrl);
		DownloadTaskCallback downloadTaskCallback = new DownloadCallback(this);
		ProgressBar pbar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.comp_progress, null)
						.findViewById(R.id.progress);
		pbar.setIndeterminate(false);
		downloadTaskCallback.setContext(context);
		downloadTaskCallback.setProgressDialog(progressDialog);
		downloadTaskCallback.setProgressBar(pbar);
		// Saves under the storage label as '<version name>.apk', the file name
		// showDownloadedApkDialog looks for.
		String downloadDir = StorageHolder.getStorage().getLabel();
		String fileName = ""+ result.getAppVersionName() + ".apk";
		downloadTask = remoteAccessor.download(true, requestDownload.getDownloadUrl(), result.getFileSize(),
				downloadDir, fileName, downloadTaskCallback);
	}
}
