/*
 * Appends time-stamped messages to one file per day named LK_<day>_log.txt in a BelvaZaLK folder
 * under the storage path. writeLog returns that file name, or null when the path or message is
 * empty or setup fails. cleanOldLogs scans the same folder and deletes files whose day part is
 * keepDays or more in the past.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;
import android.util.Log;
import cn.drarara.hce.util.DateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**写Sdcard日志
 *
 **/
public class SdcardLogger {

	private static final DateFormat dayFormat = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.CHINA);
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	/**
	 * With 2, a file dated two or more days back by DateUtil.daysSince is deleted.
	 */
	private static int keepDays = 2;

	/** 记录日志文件 */
	public static String writeLog(Context ctx, String msg) {
		String path = AppEnv.getStoragePath(ctx);
		String result = writeLogFile(path, msg);
		return result;
	}

	private static String writeLogFile(String dir, String msg) {
		// An empty dir, such as "" from getSdcardPath, gives null with nothing written.
		if (StringUtil.isEmpty(dir) || StringUtil.isEmpty(msg)) {
			return null;
		}
		String LOG_PATH_DIR = "";
		String logFileName = null;
		try {
			Date startTime = new Date(System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();
			// Each entry is two blank lines, the timestamp, then the message.
			sb.append("\n\n").append(timeFormat.format(startTime)).append("\n")
					.append(msg).append("\n");
			logFileName = "LK_" + dayFormat.format(startTime)
					+ "_log.txt";
			LOG_PATH_DIR = dir + File.separator + "BelvaZaLK";
			File GamesInfoFile = new File(LOG_PATH_DIR, logFileName);
			// The folder is created on the first write. An existing file of at least 1 MiB
			// (1048576 bytes) is only marked for deletion at process exit and is still appended to
			// now.
			if (!GamesInfoFile.getParentFile().exists()) {
				GamesInfoFile.getParentFile().mkdirs();
			} else { // 文件过大时在退出时删除
				if (GamesInfoFile.length() >= 1024 * 1024) { // 1M
					GamesInfoFile.deleteOnExit();
				}
			}
			FileWriter infoFileWriter;
			try {
				infoFileWriter = new FileWriter(GamesInfoFile, true);
				BufferedWriter buf = new BufferedWriter(infoFileWriter);
				buf.write(sb.toString());
				buf.newLine();
				buf.close();
				infoFileWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("SdcardLog", "an error occured while writing file...", e);
			return null;
		}
		return logFileName;
	}

	/** 清理老的日志文件 **/
	public static void cleanOldLogs(Context ctx) {
		String dir = AppEnv.getStoragePath(ctx);
		if (StringUtil.isEmpty(dir)) {
			return;
		}
		try {
			File file = new File(dir + File.separator + "BelvaZaLK");
			if (file.exists() && file.isDirectory()) {
				if (file.listFiles().length > 0) {
					File[] files = file.listFiles();
					for (File f : files) {
						if (f.isDirectory()) {
							continue;
						}
						// For LK_<day>_log.txt the split gives LK, the day and log.txt, so index 1
						// is the day; names without "_" are skipped.
						String[] fileNames = f.getName().split("_");
						if (fileNames.length > 1) {
							long diff = DateUtil.daysSince(fileNames[1]);
							if (diff >= keepDays) {
								f.delete();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
