/*
 * Runs the app version check and the dialogs, background download and notification that follow it.
 * doCheckUpdateVersion builds the request from createUpdateRequest and hands the answer to
 * UpdateCheckCallback. That callback chooses between installing an APK already on disk, the
 * mandatory dialog, the optional dialog and a silent download. Every download goes through
 * startDownload, which keeps the task in downloadTask for the cancel listeners, and isDownloading
 * tells ApkDownloadCallback whether the download is silent. Subclasses supply the request, the
 * manual-check flag, the progress views, the download folder and handleUpdateOption, which
 * receives each final choice.
 */
package com.belvaza.ui.activity.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.jd.jdsdk.R;
import com.beldatix.mobile.client.request.RequestDownload;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.download.DownloadTaskCallback;
import com.belvaza.rest.entities.update.UpdateRedDot;
import com.belvaza.rest.entities.update.UpdaterReqData;
import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.AppBaseWithNoFitSystem;
import com.belvaza.ui.widget.MessageDialog;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 用于检测APP新版本，并提示下载升级包
 */
public abstract class CheckUpdateActivity extends AppBaseWithNoFitSystem {
	
	/**
	 * UpdateHandler turns this message code into a toast followed by GOTO_NEXT_PAGE;
	 * UpdateCheckCallback sends the same value as the literal 500.
	 */
	private final static int MSG_UPDATE_FAILED = 500;//更新失败消息
	
	/**
	 * 在升级检测流程的最终步骤所要执行的动作：
	 * <ol>
	 * <li>NEXT_UPDATE，进入升级流程中的下一步</li>
	 * <li>NEVER_UPDATE，不再通知当前版本的升级</li>
	 * </ol>
	 */
	public enum UpdateOption {
		/**
		 * 进入下一步处理
		 */
		NEXT_UPDATE,
		/**
		 * 不再提示该版本的升级
		 */
		NEVER_UPDATE,
		/**
		 * 跳转到下一页面
		 */
		GOTO_NEXT_PAGE
	}
	
	/**
	 * 保存跳过的版本号
	 * 
	 * @param versionNumber
	 */
	void saveLocalVersion(String versionNumber) {
		// Stored under "local.saved.version"; handleUpdateResult compares it with the server
		// version code to skip a version the user chose to ignore.
		getCoreVariable().putString("local.saved.version", versionNumber);
	}
	
	/**
	 * 获取保存的跳过版本号
	 * 
	 * @return
	 */
	private String getLocalSavedVersion() {
		// Falls back to an empty string when no version was ever saved.
		return getCoreVariable().getString("local.saved.version", "");
	}
	
	/**
	 * 更新版本号红点
	 * 
	 * @param newVersion
	 */
	void updateVersionRedDot(String newVersion) {
		UpdateRedDot redDot = getApplicationPreference().getUpdateRedDot();
		// All four dots are switched on only when the stored version name differs from the new
		// value, ignoring case, so repeated checks for the same version leave the stored flags as
		// they are.
		if (!redDot.version_name.equalsIgnoreCase(newVersion)) {
			redDot.my_dot = true;
			redDot.setting_dot = true;
			redDot.about_dot = true;
			redDot.update_dot = true;
			redDot.version_name = newVersion;
			getApplicationPreference().setUpdateRedDot(redDot);
		}
	}
	
	/**
	 * 显示版本过期对话框
	 * 
	 * @param result
	 */
	private void showExpiredVersionDialog(UpdaterResult result) {
		// A fixed text is used when the server sends no description.
		String content = StringUtils.isEmpty(result.getUpdateDesc()) ? "版本已过期，请下载最新版" : result.getUpdateDesc();
		// The dialog is kept in the inherited alertDialog field; its Exit button goes to
		// ExitAppDialogListener.
		alertDialog = new AlertDialog.Builder(this).setTitle("")
                                                     .setMessage(content)
                                                     .setPositiveButton("立即更新", 
                                                    		 new StartDownloadDialogListener(this, result))
                                                     .setNegativeButton("退出", new ExitAppDialogListener(this))
                                                     .create();
        // Neither the back key nor a tap outside closes the dialog, so the user must choose update
        // or exit.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
	}
	
	/**
	 * 显示强制更新版本对话框
	 * 
	 * @param result
	 */
	final void showMandatoryUpdateDialog(final UpdaterResult result) {
		MessageDialog dialog = new MessageDialog(this);
		// Concatenation turns a null version name into the text "null" instead of throwing.
		dialog.setTitleText("" + result.getAppVersionName() + "");
		if (TextUtils.isEmpty(result.getUpdateDesc())) {
			dialog.setMessage("版本已过期，请下载最新版");
		} else {
			dialog.setMessage(result.getUpdateDesc());
		}
		// Update closes this dialog and opens the progress dialog before the download starts. Exit
		// clears the activity stack and finishes, so this dialog offers no way to go on with the
		// old version.
		dialog.setPositiveButton("立即更新", new DismissAndForcedDownloadListener(this, dialog, result));
		dialog.setNegativeButton("退出", new DismissAndExitAllListener(this, dialog));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * 显示非强制更新版本对话框
	 * 
	 * @param result
	 */
	final void showOptionalUpdateDialog(final UpdaterResult result) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitleText("" + result.getAppVersionName() + "");
		if (TextUtils.isEmpty(result.getUpdateDesc())) {
			dialog.setMessage("有新版本，请下载最新版。");
		} else {
			dialog.setMessage(result.getUpdateDesc());
		}
		
		// Update goes to BackgroundDownloadClickListener. Later goes to DismissAndSkipListener,
		// which sends NEXT_UPDATE and saves no version.
		dialog.setPositiveButton("立即更新", new BackgroundDownloadClickListener(this, dialog, result));
		dialog.setNegativeButton("以后再说", new DismissAndSkipListener(this, dialog));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Set to true only by tryStartDownloadIfOnline for the silent download, reset to false by each
	 * doCheckUpdateVersion, and read by ApkDownloadCallback.
	 */
	boolean isDownloading = false;//标识是否在后台自动下载
	
	/**
	 * 显示下载进度对话框
	 * 
	 * @param result
	 */
	final void showDownloadingDialog(UpdaterResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("正在下载，请稍候...");
		// The view must come from createProgressBarView before getProgressBar is read. The
		// progress views are stored so that startDownload, which the listeners call right after
		// this method, can pass them to the download callback.
		View v = createProgressBarView();
		progressBar = getProgressBar();
		builder.setView(v);
		// The Cancel button and a back-key cancel both stop the task, but only the button marks
		// the file for deletion; a tap outside does nothing.
		builder.setNegativeButton("取消", new CancelDownloadDialogListener(this, result));
		builder.setOnCancelListener(new CancelDownloadDismissListener(this, result));
		progressDialog2 = builder.create();
		progressDialog2.setCanceledOnTouchOutside(false);
		progressDialog2.show();
	}
	
	/**
	 * Progress views handed to the download callback; tryStartDownloadIfOnline sets both to null
	 * for a silent download.
	 */
	private Dialog progressDialog2;
	private ProgressBar progressBar;
	/**
	 * 处理升级检测结果
	 * 
	 * @param result 升级结果信息
	 */
	protected void handleUpdateResult(UpdaterResult result) {
		//如果不是用户手动检查，则根据是否跳过检查升级变量来判断是否继续升级
		if(!isManualCheck() && getLocalSavedVersion().equals(result.getAppVersionCode())) {
			// On an automatic check, a version code equal to the one saved through "ignore this
			// version" goes straight on without a dialog.
			handleUpdateOption(UpdateOption.GOTO_NEXT_PAGE);
		} else {
			// Otherwise the user gets a dialog with three choices: update now with a notification,
			// ignore this version, or later, which NextUpdateClickListener handles.
			AlertDialog.Builder  builder = new AlertDialog.Builder(this);
			builder.setTitle("");
			String content = StringUtils.isEmpty(result.getUpdateDesc()) ? "有新版本，请下载最新版" : result.getUpdateDesc();
			builder.setMessage(content);
			builder.setPositiveButton("立即更新", new ConfirmDownloadDialogListener(this, result));
			// Ignore is offered only on automatic checks, which are also the only checks that test
			// the saved version above.
			if (!isManualCheck()) {
				builder.setNegativeButton("忽略此版本", new SkipVersionDialogListener(this, result));
			}
			builder.setNeutralButton("以后再说", new NextUpdateClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
	
	/**
	 * The class is static and holds only a weak reference, so queued messages do not keep a
	 * finished activity alive; a message arriving after the activity has been collected is
	 * dropped.
	 */
	private static class UpdateHandler extends Handler {
		private WeakReference<CheckUpdateActivity> activityRef;
		
		public UpdateHandler(CheckUpdateActivity activity) {
			activityRef = new WeakReference<CheckUpdateActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_FAILED:
				CheckUpdateActivity activity = activityRef.get();
				if (activity == null) {
					break;
				}
				// Shows the failure text and then moves on, so a failed check does not stop the
				// flow.
				activity.showToast(String.valueOf(msg.obj));
				activity.handleUpdateOption(UpdateOption.GOTO_NEXT_PAGE);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper and
	 * failure messages from UpdateCheckCallback run there.
	 */
	Handler handler = new UpdateHandler(this);
	
	/**
	 * 根据升级检测结果，执行相关的动作。例如：进入下一步或者是不再检测该版本的升级
	 * 
	 * @param option
	 */
	protected abstract void handleUpdateOption(UpdateOption option);
	/**
	 * 显示升级包下载的通知
	 * 
	 * @param text
	 */
	protected void showDownloadNotification(String text) {
		// Each call replaces the notification with id 55, the same id that
		// cancelDownloadNotification removes. The notification plays the default sound and is
		// removed when tapped.
		NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = new Notification.Builder(this)
		                                      .setSmallIcon(com.drarara.jinmifeng.ncp.R.drawable.notif_icon)
		                                      .setContentTitle(getString(R.string.app_name))
		                                      .setContentText(text)
		                                      .getNotification();
		notice.defaults = Notification.DEFAULT_SOUND;
		notice.flags = Notification.FLAG_AUTO_CANCEL;
		manager.notify(55, notice);
	}
	
	/**
	 * 创建检查升级的请求对象
	 * 
	 * @return
	 */
	protected abstract UpdaterReqData createUpdateRequest();
	
	protected void showToast(String msg) {
		showToastMessage(msg);
	}
	
	/**
	 * Handle of the current download, kept for the cancel listeners; each startDownload replaces
	 * it.
	 */
	RemoteAsyncTask<ResultDownload> downloadTask;
	/**
	 * 如果WIFI网络处于可用状态，则开始后台下载
	 * 
	 * @param result 升级包信息
	 * @return true|false 如果开始下载，则返回true，否则返回false
	 */
	protected boolean tryStartDownloadIfOnline(UpdaterResult result) {
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		// Requires an available active network, then requires the network info of type 1 to be
		// connected or connecting; otherwise the method returns false and the caller shows the
		// optional dialog.
		if (connectivityManager.getActiveNetworkInfo() != null && 
				connectivityManager.getActiveNetworkInfo().isAvailable()) {
			NetworkInfo.State state = connectivityManager.getNetworkInfo(1).getState();
			if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
				// Clearing the progress views makes startDownload run without any dialog, and
				// isDownloading changes how ApkDownloadCallback reports the outcome.
				progressDialog2 = null;
				progressBar = null;
				isDownloading = true;
				startDownload(result);
				// The flow goes on at once with NEXT_UPDATE while the download keeps running.
				handleUpdateOption(UpdateOption.NEXT_UPDATE);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 开始下载升级包
	 * 
	 * @param result
	 */
	protected void startDownload(UpdaterResult result) {
		String url = getApplicationPreference().getServerUrl();
		// Drops one leading slash from the download path before joining it to the server URL: base
		// "B/" with path "/a.apk" gives "B/a.apk", and path "a.apk" gives the same.
		if (result.getDownUrl().startsWith("/")) {
			url = url + result.getDownUrl().replaceFirst("/", "");
		} else {
			url = url + result.getDownUrl();
		}
		
		RequestDownload download = new RequestDownload(null, url);
		// The callback receives the current progress views, which are null for a silent download.
		// The file is named after the version name plus ".apk", the name hasDownloadedPackage
		// looks for.
		DownloadTaskCallback callback = new ApkDownloadCallback(this);
		callback.setContext(this);
		callback.setProgressDialog(progressDialog2);
		callback.setProgressBar(progressBar);
		downloadTask = requestRemoteDownload(download, result.getFileSize(), "" + result.getAppVersionName() + ".apk", 
				this, callback);
	}
	
	/**
	 * 是否是用户手动检测
	 * @return
	 */
	protected abstract boolean isManualCheck();
	/**
	 * Set in onCreate from getDownloadFolder; CancelDownloadDialogListener builds the file path
	 * from it.
	 */
	String downloadFolder = null;
	
	/**
	 * 创建显示下载进度的视图
	 * 
	 * @return
	 */
	@Override
	protected abstract View createProgressBarView();
	
	/**
	 * 该应用是否已经下载过指定版本的升级安装包
	 * 
	 * @param result
	 * @return
	 */
	protected boolean hasDownloadedPackage(UpdaterResult result) {
		String fileName = "" + result.getAppVersionName() + ".apk";
		// The file name is appended straight after getDownloadDirectory with no separator added,
		// so that directory string has to end with one.
		String fullPath = SystemApplication.getDownloadDirectory() + fileName;
		File apk = new File(fullPath);
		if(apk.exists()) {
			try {
				FileInputStream fis = new FileInputStream(apk);
				// On a newly opened FileInputStream, available() gives the byte count. A count
				// different from getFileSize means the package is not taken as downloaded, and the
				// update flow goes on normally.
				if(fis.available() != result.getFileSize()) {
					return false;
				}
			} catch (Exception e) {
				// Any error while opening or reading the file also falls back to the normal update
				// flow.
				return false;
			}
			
			// When the file matches, the install dialog takes the place of the update dialogs, and
			// the true return value tells UpdateCheckCallback to stop there.
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitleText("" + result.getAppVersionName() + "");
			dialog.setMessage(result.getUpdateDesc());
			dialog.setPositiveButton("立即安装", new InstallApkListener(this, dialog, apk));
			// For a mandatory update the choices are install or finish. For other updates the user
			// can postpone, which reports NEVER_UPDATE.
			if ("true".equals(result.getMustUpdate())) {
				dialog.setNegativeButton("退出", new DismissAndExitListener(this, dialog));
			} else {
				dialog.setNegativeButton("以后再说", new DismissAndPostponeListener(this, dialog));
			}
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return true;
		} 
		return false;
	}
	
	/**
	 * 开始检查新版本
	 */
	@Override
	protected void doCheckUpdateVersion() {
		LogUtils.error("开始检查APP新版本");
		// Reset so that a download started from this check's dialogs is not treated as silent.
		isDownloading = false;
		UpdaterReqData data = createUpdateRequest();
		// A null request from the subclass stops the check with an exception.
		if(data == null) {
			throw new IllegalArgumentException("请先实现getRequestUpdater()方法");
		}
		
		LogUtils.debug("" + data.getAppVersionCode());
		if (isManualCheck()) {
			showToastMessage("正在检查更新...");
		}
		// Start time for UpdateCheckCallback, which logs how many milliseconds the check took.
		long t2 = Calendar.getInstance().getTimeInMillis();
		requestRemoteText(data, this, new UpdateCheckCallback(this, t2));
	}
	
	protected void cancelDownloadNotification() {
		NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes the notification that showDownloadNotification posted with id 55.
		manager.cancel(55);
	}
	
	@Override
	protected abstract String getDownloadFolder();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here and used by the cancel listener, so getDownloadFolder has to work during
		// onCreate.
		downloadFolder = getDownloadFolder();
	}
	
	@Override
	protected abstract ProgressBar getProgressBar();
}
