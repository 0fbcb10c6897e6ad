/*
 * Opens a sub-app chosen from the launcher grid. openApp first reports the click, then checks that
 * the logged-in user has the phone number, campus card and student binding the app needs, and
 * sends them to the matching binding screen if not. Once all checks pass, it dispatches on the
 * app's type string to an in-app web view, an in-app activity loaded by class name, an external
 * package, or a plain URI. When an external app cannot be started, a dialog offers a download.
 * showDownloadDialog must run before downloadApp, because downloadApp hands that dialog and its
 * progress bar to the download callback. The running download is kept in downloadTask so the
 * cancel listeners can stop it.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.request.RequestDownload;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.download.DownloadTaskCallback;
import com.belvaza.common.StorageHolder;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.index.SubAppClickLogReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.Register_InputPhoneNumActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.web.api.JsMethodWebViewActivity;

/**
 * 应用启动器
 */
public class AppLauncher {
	/**
	 * Must be an Activity whenever a binding screen is opened, because startIntentForResult casts
	 * it.
	 */
	private Context context;
	/**
	 * Set by showDownloadDialog and read by downloadApp, so both stay null if downloadApp runs
	 * first.
	 */
	private Dialog downloadDialog;
	private ProgressBar progressBar;
	
	private ApplicationPreference preference;
	private RemoteAccessor remoteAccessor;
	/**
	 * Package-private so CancelDownloadClickListener and CancelDownloadCancelListener can cancel
	 * it; it stays null until a download starts.
	 */
	RemoteAsyncTask<ResultDownload> downloadTask;
	/**
	 * Request codes for the card and student binding screens; the hosting activity receives them
	 * in onActivityResult.
	 */
	public static final int REQUEST_CODE_BIND_CARD = 6;
	public static final int REQUEST_CODE_BIND_STUDENT = 7;
	
	public AppLauncher(Context context){
		this.context = context;
		preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
		remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
	}
	
	final void showDownloadDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("正在下载，请稍候...");
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View contentView = inflater.inflate(R.layout.comp_progress, null);
		progressBar = (ProgressBar)contentView.findViewById(R.id.progress);
		// A determinate bar, so the download callback can show real progress instead of a spinner.
		progressBar.setIndeterminate(false);
		builder.setView(contentView);
		builder.setNegativeButton("取消下载", new CancelDownloadClickListener(this));
		builder.setOnCancelListener(new CancelDownloadCancelListener(this));
		downloadDialog = builder.create();
		// Only the cancel button or a back-key cancel can close the dialog, and both paths also
		// cancel downloadTask.
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
	}
	
	
	
	private void startIntent(Intent intent) {
		context.startActivity(intent);
	}
	
	/**
	 * Throws ClassCastException unless context is an Activity.
	 */
	private void startIntentForResult(Intent intent, int requestCode) {
		((Activity) context).startActivityForResult(intent, requestCode);
	}
	
	private void showToast(String message) {
		ToastHelper.show(context, message);
	}

	private Context getContext() {
		return context;
	}

	/**
	 * 下载app
	 * @param app
	 */
	final void downloadApp(SubApp app) {
		// The APK path is derived from the app id; for id 42 the URL is the server URL followed by
		// ~/apk/p_42.apk, and the file is saved under the app's name plus .apk.
		String downloadUrl = preference.getServerUrl() + "~/apk/p_" + app.getId() + ".apk";
		String fileName = app.getName() + ".apk";
		RequestDownload requestDownload = new RequestDownload(null, downloadUrl);
		DownloadTaskCallback downloadCallback = new DownloadTaskCallback();
		downloadCallback.setContext(getContext());
		downloadCallback.setDialog(downloadDialog);
		downloadCallback.setProgressBar(progressBar);
		// The app file size string is parsed as a long, so a non-numeric size throws
		// NumberFormatException before any download starts.
		downloadTask = remoteAccessor.download(true, requestDownload.getDownloadUrl(), Long.parseLong(app.getAppFileSize()), StorageHolder.getStorage().getLabel(), fileName,
				downloadCallback);
	}
	
	/**
	 * Fire-and-forget: the result only reaches AppClickLogCallback, which logs it.
	 */
	private void reportAppClick(SubApp app) {
		SubAppClickLogReqData reqData = new SubAppClickLogReqData();
		reqData.setAppid(app.getId());
		remoteAccessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), new AppClickLogCallback(this));
	}
	
	public void openApp(SubApp subApp){
		LoginUserResult userResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);		
		
		// The click is reported before any binding check, so launches that are then blocked are
		// still logged.
		reportAppClick(subApp);
		
		// The phone check comes first and returns at once, so the card and student checks run only
		// for users who already have a mobile number or apps that do not need one.
		if (subApp.isNeedMobile() && TextUtils.isEmpty(userResult.getMobile())) {
			Intent intent = new Intent();
			intent.setClass(context, Register_InputPhoneNumActivity.class);
			intent.putExtra("BUNDLE_KEY_BIND_MOBILE", true);
			context.startActivity(intent);
			showToast("此应用需要绑定手机号");
			return;
		}
		//绑定校园卡
		if (subApp.isIsBindEcard() && userResult.getBindCard() == false) {
			startIntentForResult(new Intent(getContext(), EcardBindActivity.class), REQUEST_CODE_BIND_CARD);
			showToast("此应用需要绑定校园卡");
		} else if (subApp.isIsBindEcard() && userResult.getBindStu() == false) {
			//绑定学生信息
			startIntentForResult(new Intent(getContext(), StudentBindActivity.class), REQUEST_CODE_BIND_STUDENT);
			showToast("此应用需要绑定学生信息");
		} else {
			// The parsed server URL is used only by types 2 and 4 to pass host and port;
			// Uri.getPort returns -1 when the URL has no explicit port, so the port extra is then
			// "-1".
			Uri mUri = Uri.parse(preference.getServerUrl());
			// Types 3, 8 and 7 open the in-app web view with the app's name as title and its path
			// as the page.
			if ("3".equals(subApp.getType()) || "8".equals(subApp.getType()) || "7".equals(subApp.getType())) {
				Intent intent = new Intent(getContext(), JsMethodWebViewActivity.class);
				intent.putExtra("title", subApp.getName());
				intent.putExtra("webpath", subApp.getPath());
				intent.putExtra("versioncode", AppUtils.getVersionCode(getContext()));
				startIntent(intent);
			} else if ("1".equals(subApp.getType())) {
				// Type 1 treats the path as a fully qualified activity class; any failure, such as
				// an unknown class, ends in the "not supported" toast instead of a crash.
				try {
					@SuppressWarnings("rawtypes")
					Class clazz = Class.forName(subApp.getPath());
					Intent intent = new Intent(getContext(), clazz);
					startIntent(intent);
				} catch (Exception e) {
					showToast("此功能暂不支持");
				}
			} else if ("2".equals(subApp.getType()) || "4".equals(subApp.getType())) {
				// Types 2 and 4 treat the path as a package and getFullClassName as its activity;
				// an exception while starting lands in the catch below and offers a download.
				try {
					Intent intent = new Intent();
					intent.addFlags(0x10000000);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setClassName(subApp.getPath(), subApp.getFullClassName());
					
					// The session is sent under both "token" and "session", next to the server
					// host, port and the app's sn.
					intent.putExtra("server_ip", mUri.getHost());
					intent.putExtra("server_port", String.valueOf(mUri.getPort()));
					intent.putExtra("token", preference.getSession());
					intent.putExtra("session", preference.getSession());
					intent.putExtra("sn", subApp.getSn());
					// Card details, serialized with fastjson, and the user info string are added
					// only for apps that require a bound card.
					if(subApp.isIsBindEcard())
					{
						LoginEcardInfoResult ecardInfo = BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class);
						intent.putExtra("ecardInfo", JSONObject.toJSONString(ecardInfo));
					}
					if(subApp.isIsBindEcard())
					{
						intent.putExtra("userInfoJsonObject", userResult.toString());	
					}
					intent.putExtra("versioncode", AppUtils.getVersionCode(getContext()));
					startIntent(intent);
				} catch (Exception e) {
					e.printStackTrace();
					// The prompt cannot be dismissed by back or outside touch; the user must pick
					// download (DownloadRetryListener) or cancel (DismissDialogListener).
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("温馨提示");
					builder.setMessage("尚未安装该应用，是否现在下载并安装？");
					builder.setCancelable(false);
					builder.setPositiveButton("马上下载", new DownloadRetryListener(this, subApp));
					builder.setNegativeButton("取消", new DismissDialogListener(this));
					builder.show();
				}
			}
			else if ("9".equals(subApp.getType())) {
				// Types 9 and 10 send an intent with only a data URI, so the system picks the
				// handler.
				Intent intent = new Intent();
				intent.setData(Uri.parse(subApp.getPath()));
				startIntent(intent);
			}
			else if ("10".equals(subApp.getType())) {
				Intent intent = new Intent();
				intent.setData(Uri.parse(subApp.getPath()));
				startIntent(intent);
			}
			else if ("12".equals(subApp.getType())) {
				// Type 12 matches the web view types but also sets noParam; any type string not
				// listed opens nothing, although the click was already reported.
				Intent intent = new Intent(getContext(), JsMethodWebViewActivity.class);
				intent.putExtra("title", subApp.getName());
				intent.putExtra("webpath", subApp.getPath());
				intent.putExtra("versioncode", AppUtils.getVersionCode(getContext()));
				intent.putExtra("noParam", true);
				startIntent(intent);
			}
		}
	}
}
