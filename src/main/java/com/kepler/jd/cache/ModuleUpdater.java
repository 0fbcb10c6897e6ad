/*
 * Checks a server for newer zip modules and installs them under the module directory. checkUpdate
 * waits until the configured interval has passed since the last parsed response, then
 * requestUpdate sends a cached JSON parameter string from a new thread. The success callback
 * passes the reply to parseModuleList, which builds ModuleItem objects for processModules.
 * processModules compares each remote item with the one ModuleCache holds and chooses a full
 * download, an incremental patch or nothing. Any successful unzip sets the shared updated flag, so
 * ModuleCache.loadModules runs once at the end. Every failure is logged and reported, never
 * thrown.
 */
package com.kepler.jd.cache;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.kepler.jd.Listener.NetCallBck;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.module.ModuleItem;
import com.kepler.jd.util.CheckUtils;
import com.kepler.jd.util.DebugLog;
import com.kepler.jd.util.DeviceInfo;
import com.kepler.jd.util.FileDownloader;
import com.kepler.jd.util.FileMd5;
import com.kepler.jd.sdk.common.ErrorReporter;
import com.kepler.jd.sdk.common.PreferenceStore;
import com.kepler.jd.sdk.common.SdkConfig;
import com.kepler.jd.sdk.env.SdkEnv;
import com.kepler.jd.sdk.helper.AmountItemClickListener;
import com.kepler.jd.sdk.net.HttpRequest;
import com.kepler.jd.sdk.net.NetworkClient;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleUpdater {

	String url = "http://api.example/app/upgrade.action?p=";

	/**
	 * requestUpdate builds its request from this address and adds the encoded parameters under the
	 * key "p".
	 */
	String httpsUrl = "https://api.example/app/upgrade.action?p=";

	/**
	 * Created on the first requestUpdate and reused by every later request.
	 */
	NetCallBck listener;
	/**
	 * checkUpdate sets this on each call, and parseModuleList writes the timestamp through it, so
	 * checkUpdate must run before a reply is parsed.
	 */
	Context context;
	/**
	 * Filled once by buildRequestParams; it stays null after a JSON failure, so the next call
	 * builds it again.
	 */
	String cachedParams;

	/**
	 * 标记是否需要重新读sd卡创建内存
	 */
	private boolean updated;

	/**
	 * @param local
	 * @param online
	 * @return 1 本地大版本旧， -1 本地次版本旧， 其余 0
	 */
	private int compareVersion(String local, String online) {
		// Only the first two dot-separated parts count: local "2.3" vs online "2.5" gives -1,
		// "1.9" vs "2.0" gives 1, and "2.3" vs "2.3.1" gives 0.
		String[] oldArray = local.split("\\.");
		String[] newArray = online.split("\\.");
		// split drops trailing empty strings, so a string made only of dots yields an empty array,
		// and this guard returns 0.
		if (oldArray.length <= 0 || newArray.length <= 0) {
			return 0;
		}

		// A newer local major also returns 0, so a remote downgrade is never installed.
		if (CheckUtils.toInt(oldArray[0]) < CheckUtils.toInt(newArray[0])) {
			// 大版本旧
			return 1;
		} else if (CheckUtils.toInt(oldArray[0]) > CheckUtils.toInt(newArray[0])) {

			// 大版本新
			return 0;
		} else {
			// 大版本相同。

			if (oldArray.length > 1 && newArray.length > 1) {
				// Minors are compared only when both sides have one; local "2" against online
				// "2.1" returns 0, so nothing is updated.
				if (CheckUtils.toInt(oldArray[1]) < CheckUtils.toInt(newArray[1])) {
					// 次版本旧
					return -1;
				} else
					return 0;
			}
		}
		return 0;
	}

	/**
	 * The JVM initializes this holder class on the first getInstance call, which gives a lazy,
	 * thread-safe single instance.
	 */
	private static class Holder {
		private static final ModuleUpdater INSTANCE = new ModuleUpdater();
	}

	public static final ModuleUpdater getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * Canonical paths resolve ".." and links before the prefix test, and the added separator stops
	 * a sibling such as "mods2" from counting as a child of "mods". Returns false if either path
	 * cannot be resolved.
	 */
	private static boolean isChildOf(File parent, File child) {
		try {
			String parentPath = parent.getCanonicalPath();
			String childPath = child.getCanonicalPath();
			return childPath.startsWith(parentPath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Rejects a name or version that resolves outside the module directory; for example, version
	 * "../x" fails the second check. Both update paths return early when this is false.
	 */
	private static boolean isValidModulePath(ModuleItem item) {
		File base = FileMd5.getModuleDir();
		File nameDir = new File(base, item.getName());
		return isChildOf(base, nameDir) && isChildOf(nameDir, new File(nameDir, item.getVersion()));
	}

	/**
	 * Downloads the patch zip, checked against incrementalMd5, and copies the installed version
	 * directory into the new version directory. It then unzips the patch over the copy and deletes
	 * the patch and the old directory.
	 */
	private void startIncrementalUpdate(ModuleItem item) {
		DebugLog.logWarning("需要增量更新", "module name为 " + item.getName());

		try {
			if (!isValidModulePath(item)) {
				DebugLog.logError("module路径无效", "" + item.getName());
				return;
			}
			File file = null;
			// The file takes the last path segment of the URL as its name; the result is null when
			// that name would land outside the module directory.
			file = getDownloadFile(item.getIncrementalUrl());
			if (file != null) {
				boolean result = FileDownloader.downloadFile(item.getIncrementalUrl(), file,
						item.getIncrementalMd5(), null);

				if (result) {

					// processModules calls this only after finding a local entry, which supplies
					// the version being replaced.
					ModuleItem item2 = ModuleCache.findModule(item.getName());
					String oldVersion = item2.getVersion();

					// 先拷贝当前使用包到新版本目录
					String oldPath = new StringBuilder(FileMd5.getModuleDir().getAbsolutePath()).append("/")
							.append(item.getName()).append("/").append(oldVersion).toString();

					// newPath is relative (name/version), while oldPath and tmpCopyPath are
					// absolute; unzip receives the relative form.
					String newPath = new StringBuilder(item.getName()).append("/").append(item.getVersion())
							.toString();
					String tmpCopyPath = new StringBuilder(FileMd5.getModuleDir().getAbsolutePath()).append("/")
							.append(newPath).append("/")
							.toString();

					DebugLog.logError("增量更新下载完成开始旧包拷贝", oldPath + " 到 " + tmpCopyPath + "目录");

					// The copy must come before unzip, so patch files overwrite old ones and
					// unchanged files carry over.
					FileMd5.copyDir(oldPath, tmpCopyPath);

					DebugLog.logError("增量更新下载完成开始解压缩", file.getAbsolutePath() + " 到 " + newPath
							+ " 目录 ");
					FileMd5.unzip(file.getAbsolutePath(), newPath);
					// Set before cleanup, so an exception while deleting still makes
					// processModules reload the cache.
					updated = true;

					FileMd5.deleteFile(file);

					DebugLog.logError("增量更新要删除的老版本包的路径", "" + oldPath);
					FileMd5.deletePath(oldPath);

					FileMd5.deletePath(oldPath);
				}
			}
		} catch (Exception e) {

			DebugLog.logError("增量更新出现问题 " + item.getName(), e.getMessage());
			ErrorReporter.report(e, "2016_4_22_17_1");
		}
	}

	/**
	 * Expects an object holding a "moduleList" array. Missing string fields become empty strings,
	 * and a missing isUseCache becomes false, which replaces the constructor's default of true.
	 */
	private void parseModuleList(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			List<ModuleItem> listItem = new ArrayList<ModuleItem>();

			JSONArray arrays = jsonObject.getJSONArray("moduleList");
			for (int i = 0; i < arrays.length(); i++) {
				JSONObject obj = arrays.getJSONObject(i);

				ModuleItem item = new ModuleItem();
				item.setName(obj.optString("name"));
				item.setUrl(obj.optString("url"));
				item.setMd5(obj.optString("md5"));
				item.setIncrementalUrl(obj.optString("incrementalUrl"));
				item.setIncrementalMd5(obj.optString("incrementalMd5"));
				item.setUpdateTime(obj.optString("updateTime"));
				item.setUseCache(obj.optBoolean("isUseCache"));
				item.setVersion(obj.optString("version"));
				listItem.add(item);
			}

			processModules(listItem, null);
			// Written only when parsing succeeds; processModules catches its own failures, so
			// failed downloads still advance the timestamp.
			long now = System.currentTimeMillis();
			PreferenceStore.getInstance().putLong(context, "timeforStaticRes", now);
		} catch (JSONException e) {
			DebugLog.logWarning("解析更新json数据出现问题", e.getMessage());

			ErrorReporter.report(e, "2016_4_22_17_16");
		}
	}

	private void processModules(List<ModuleItem> list, String ipStr) {

		try {
			// Reset so the reload at the end reflects only this batch.
			updated = false;
			for (int i = 0; i < list.size(); i++) {
				ModuleItem item = list.get(i);
				ModuleItem item2 = ModuleCache.findModule(item.getName());
				// When the server marks a module as not cached, only the local in-memory item is
				// flagged; no files are removed.
				if (item.isUseCache()) {
					// 远端版本也需要缓存
					if (item2 != null) {
						// 本地和远端都具备该module

						String oldVersion = item2.getVersion();
						String newVersion = item.getVersion();

						// 如果版本相同，则不更新
						if (item2.getVersion().equals(item.getVersion())) {
							DebugLog.logError("和本地版本一样", "不需要更新 " + item.getName());
							continue;
						}

						int ret = compareVersion(oldVersion, newVersion);

						switch (ret) {
						case -1:
							// 本地旧需要增量更新
							startIncrementalUpdate(item);
							break;

						case 0:
							// 不需要更新
							break;
						case 1:
							// 本地大版本旧，全量更新
							startFullUpdate(item);
							break;
						}
					} else {
						// With no local copy there is nothing to patch, so a full download is
						// always used.
						startFullUpdate(item);
					}
				} else {
					// 远端版本不需要缓存
					if (item2 != null) {
						item2.setUseCache(false);
					}
				}
			}
			// One reload after the loop instead of one per module.
			if (updated) {
				ModuleCache.loadModules();
			}
		} catch (Exception e) {
			ErrorReporter.report(e, "2016_4_22_17_8");
		}

	}

	/**
	 * A URL ending in "/mod.zip" gives mod.zip in the module directory; a URL with no '/' uses the
	 * whole string, because lastIndexOf returns -1.
	 */
	private File getDownloadFile(String url) {
		File file;
		String name = url.substring(url.lastIndexOf('/') + 1);
		file = new File(FileMd5.getModuleDir(), name);
		if (!isChildOf(FileMd5.getModuleDir(), file)) {
			return null;
		}

		return file;
	}

	/**
	 * Downloads the full zip, checked against md5, unzips it into name/version, and then removes
	 * the directory of the version ModuleCache still lists. The zip is kept when
	 * SdkEnv.keepDownloadedZip is set.
	 */
	private void startFullUpdate(ModuleItem item) {
		DebugLog.logWarning("需要全量更新", "module name为 " + item.getName());

		try {
			if (!isValidModulePath(item)) {
				DebugLog.logError("module路径无效", "" + item.getName());
				return;
			}
			File file = null;
			file = getDownloadFile(item.getUrl());
			if (file != null) {
				boolean result = FileDownloader.downloadFile(item.getUrl(), file, item.getMd5(), null);

				if (result) {
					String newPath = new StringBuilder(item.getName()).append("/").append(item.getVersion())
							.toString();

					FileMd5.unzip(file.getAbsolutePath(), newPath);
					updated = true;

					if (!SdkEnv.keepDownloadedZip)
						FileMd5.deleteFile(file);

					// ModuleCache has not yet been reloaded in this batch, so any entry found here
					// names the version being replaced.
					ModuleItem item2 = ModuleCache.findModule(item.getName());

					if (item2 != null) {
						String oldPath = new StringBuilder(FileMd5.getModuleDir().getAbsolutePath()).append("/")
								.append(item.getName()).append("/").append(item2.getVersion()).toString();

						DebugLog.logError("全量更新要删除的老版本包的路径", "" + oldPath);
						FileMd5.deletePath(oldPath);

						FileMd5.deletePath(oldPath);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.logError("全量更新出现问题 " + item.getName(), e.getMessage());
			ErrorReporter.report(e, "2016_4_22_17_12");
		}
	}

	private void requestUpdate() throws UnsupportedEncodingException {
		final String params = buildRequestParams();
		DebugLog.logWarning("请求的参数为", params);

		final HttpRequest request = new HttpRequest(httpsUrl);
		request.addParam("p", params);

		// The listener is shared by all requests, so its callbacks must not depend on per-call
		// state.
		if (listener == null) {
			listener = new NetCallBck() {
				@Override
				public <T> boolean onDateCall(final int wcode, final String result, final T... object) {
					DebugLog.logError("请求成功返回", result + " " + Thread.currentThread().getName());

					parseModuleList(result);
					return true;
				}

				@Override
				public <T> boolean onErrCall(final int bcode, final String info, final T... object) {
					// No timestamp is written on error, so the next checkUpdate tries again.
					final String stringResult = NetworkClient.getErrorMessage(bcode);
					DebugLog.logError("检查更新失败", stringResult + ":" + info);
					ErrorReporter.report("module服务器信息获取失败" + info, "2016_4_22_17_18");
					return true;
				}

			};
		}

		// Each call starts a new thread, so checkUpdate returns without waiting for the network.
		Runnable myRun = new Runnable() {
			@Override
			public void run() {
				NetworkClient.execute(request, true, listener);
			}
		};
		new Thread(myRun, "JD getUpdate zip ").start();

	}

	private String buildRequestParams() {
		// Device data is gathered only once per instance; later calls reuse the string.
		if (cachedParams == null) {

			JSONObject object = new JSONObject();
			try {

				object.put("deviceId",
						DeviceInfo.getDeviceId2(KeplerApiManager.getWebViewService().getApplicatonContext()));
				object.put("linenum",
						((TelephonyManager) KeplerApiManager.getWebViewService().getApplicatonContext()
								.getSystemService(Context.TELEPHONY_SERVICE))
								.getLine1Number());

				object.put("os", 2);
				object.put("appves",
						DeviceInfo.getAppVersionName(KeplerApiManager.getWebViewService().getApplicatonContext()));
				// lastuptime is always sent as 0, whatever timestamp is stored.
				object.put("lastuptime", 0);
				object.put("model", DeviceInfo.getEncodedModel());
				object.put("osves", android.os.Build.VERSION.RELEASE);
				object.put("wid", "");
				object.put("brand", DeviceInfo.getEncodedManufacturer());
				object.put("version", AmountItemClickListener.formatVersion("1.2.0"));
			} catch (JSONException e) {
				ErrorReporter.report(e, "2016_4_22_17_12");
				// Returns an empty string without caching it, so the next call rebuilds the
				// parameters.
				return "";
			}
			cachedParams = object.toString();
		}
		return cachedParams;
	}

	public void checkUpdate() {
		try {
			context = KeplerApiManager.getWebViewService().getApplicatonContext();
			if (context != null) {
				// Milliseconds since the last successful parse; with an interval of 3600 seconds,
				// a request goes out only after 3,600,000 ms.
				long lastupdate = System.currentTimeMillis()
						- PreferenceStore.getInstance().getLong(context, "timeforStaticRes");
				// The cast to long before multiplying keeps large intervals from overflowing int.
				if (lastupdate >= (long) SdkConfig.getInstance().getUpdateInterval() * 1000) {
					requestUpdate();

				}
			}
		} catch (Exception e) {
			ErrorReporter.report(e, "2016_4_22_17_10");
		}
	}

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private ModuleUpdater() {

	}
}
