/*
 * Checks for, downloads and installs a payment plugin, then starts payment through a
 * broadcast-style intent action. startCheck stores the context, order parameters and request code,
 * decides from the order JSON whether payment runs without a visible interface, and starts the
 * check. Results flow back through the handler, which can show the update dialog, advance the
 * progress bar, install the package or start payment. The context, progressDialog and progress
 * fields are shared between the handler and the helper classes, and context must be an Activity
 * because the handler casts it.
 */
package cn.drarara.android.sdk.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;

import org.json.JSONObject;

/********************************************************************************************
 * 描述：客户端插件更新和下载类
 ********************************************************************************************/
public class DownPayFile {

	static String checkVersionUrl = "http://pay.vendor.example/PayGateway/CheckVersion.aspx"; // 版本检查接口地址

	Context context;
	String orderParam; // 支付订单参数
	int requestCode;
	String tag = "DownPayFile";
	ProgressDialog progressDialog;
	boolean downloadStarted = false; // 下载是否已经开始
	private boolean cancelled = false; // 下载是否已经取消
	/**
	 * Percentage from 0 to 100, matching the dialog's setMax(100); the handler copies it into the
	 * dialog on message code 6.
	 */
	int progress = 0; // 下载进度
	boolean unDisplayView = false; // 是否无界面支付
	/********************************************************************************************
	 * Handler消息主线程管理和业务处理
	 ********************************************************************************************/
	Handler handler = new DownPayFile$1(this);

	/**
	 * 显示下载进度并开始下载
	 */
	static void startDownload(DownPayFile file, String downloadUrl) {
		// progressDialog must already exist, so showProgressDialog has to run first or this throws
		// NullPointerException.
		file.progressDialog.show();
		new DownPayFile$5(file, downloadUrl).start();
	}

	/**
	 * 广播失败状态
	 */
	final void broadcastFailure() {
		Intent intent = new Intent();
		// Used both by the handler's download-failure codes and by update() when the install
		// screen cannot be started.
		intent.setAction(NewCapPay.failureAction);
		context.sendBroadcast(intent);
	}

	/**
	 * 广播下载完成状态
	 */
	static void broadcastComplete(DownPayFile file) {
		Intent intent = new Intent();
		intent.setAction(NewCapPay.downloadCompleteAction);
		file.context.sendBroadcast(intent);
	}

	/********************************************************************************************
	 * 描述：安装方法
	 ********************************************************************************************/
	static void update(DownPayFile file) {
		// 启动activity来安装apk
		try {
			// The package is expected in the root of external storage under the file name
			// ncppaynew; any exception while launching the installer, such as no app handling the
			// intent, is caught and reported as a failure broadcast.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(),
							"ncppaynew")),
					"application/vnd.android.package-archive");
			file.context.startActivity(intent);
		} catch (Exception e) {
			file.broadcastFailure();
			e.printStackTrace();
		}
	}

	/********************************************************************************************
	 * 描述：创建并显示下载进度对话框
	 ********************************************************************************************/
	static void showProgressDialog(DownPayFile file) {
		new AlertDialog.Builder(file.context).setTitle("正在下载请稍候...");
		file.progressDialog = new ProgressDialog(file.context);
		file.progressDialog.setTitle("正在下载请稍候...");
		file.progressDialog.setMessage("正在安装支付插件");
		file.progressDialog.setIndeterminate(false); // 设置进度条是否为不明确
		// Style 1 is the horizontal bar, so with max 100 the bar shows progress directly as a
		// percentage.
		file.progressDialog.setProgressStyle(1);
		file.progressDialog.setMax(100);
		file.progressDialog.incrementProgressBy(0);
		file.progressDialog.incrementSecondaryProgressBy(0);
		// The back key can cancel the dialog, which triggers DownPayFile$6, but touching outside
		// it cannot.
		file.progressDialog.setCancelable(true);
		file.progressDialog.setCanceledOnTouchOutside(false);
		file.progressDialog.setOnCancelListener(new DownPayFile$6(file));
		file.progressDialog.show();
	}

	/********************************************************************************************
	 * 描述：开始检查插件更新
	 ********************************************************************************************/
	public void startCheck(Context context, final String downloadUrl,
			String orderParam, int requestCode) {
		// These fields are assigned before anything is started, because the handler later reads
		// context, orderParam and requestCode.
		this.context = context;
		this.orderParam = orderParam;
		this.requestCode = requestCode;
		// 解析网关id
		try {
			// orderParam must be a JSON object; if parsing fails, the catch below sets
			// unDisplayView to false.
			JSONObject orderResult = new JSONObject(orderParam);
			// Both gateway_id and gateway_type must be present and non-empty; for example,
			// {"gateway_id":"7","gateway_type":""} leaves unDisplayView false.
			if (orderResult.has("gateway_id")
					&& orderResult.getString("gateway_id") != null
					&& !orderResult.getString("gateway_id").equals("")
					&& orderResult.has("gateway_type")
					&& orderResult.getString("gateway_type") != null
					&& !orderResult.getString("gateway_type").equals("")) {
				unDisplayView = true;
			} else {
				unDisplayView = false;
			}
			Log.d(tag, "check ok .unDisplayView=" + unDisplayView);
		} catch (Exception e1) {
			unDisplayView = false;
			e1.printStackTrace();
		}

		new DownPayFile$2(this, downloadUrl).start();

	}

	/********************************************************************************************
	 * 描述：有更新提示
	 ********************************************************************************************/
	public void showUpdateDialog(String downloadUrl) {

		AlertDialog dlg = new AlertDialog.Builder(context).setTitle("软件更新提示")
				.setMessage("请更新支付插件。")
				.setPositiveButton("现在更新", new DownPayFile$3(this, downloadUrl))
				.setNegativeButton("退出", new DownPayFile$4(this)).create();// 创建
		// Neither back nor an outside touch can dismiss the prompt, so the user must choose update
		// or exit.
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();

	}

}
