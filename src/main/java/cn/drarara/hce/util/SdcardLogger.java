/*
 * Appends timestamped debug entries to one log file per day in an HCEEG folder under the storage
 * directory from DeviceInfoProvider. cleanOldLogs removes day files that are at least retainDays
 * old. Both find files by the HCE_<day>_log.txt name, whose second underscore-separated piece is
 * the day.
 */
package cn.drarara.hce.util;

import android.content.Context;
import android.util.Log;

import com.beldatix.mobile.core.util.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 外部存储Sdcard的日志调试类
 */
public class SdcardLogger {
    private final static DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * With 2, today's and yesterday's files survive cleanOldLogs and older ones are deleted.
     */
    private static int retainDays = 2;

    /**
     * 创建LOG
     */
    public static String writeLog(Context context, String content) {
        return writeLogFile(DeviceInfoProvider.storageDir(context), content);
    }

    /**
     * Returns the file name written to, or null when the path or content is blank or an unexpected
     * error occurs. An IOException during the write is printed, but the name is still returned.
     */
    private static String writeLogFile(String defPath, String content) {
        String result = null;
        if (StringUtils.isBlank(defPath) || StringUtils.isBlank(content)) {
            return null;
        }
        try {
            Date now = new Date(System.currentTimeMillis());
            StringBuffer buffer = new StringBuffer();
            buffer.append("\n\n").append(dateFormat.format(now)).append("\n").append(content).append("\n");
            String fileName = "HCE_" + df.format(now) + "_log.txt";
            File file = new File(defPath + File.separator + "HCEEG", fileName);

            // A day's file that has reached 1 MiB (1,048,576 bytes) is deleted, so the next append
            // starts it afresh; a newly made folder needs no size check.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            } else if (file.length() >= 1024 * 1024) {
                file.delete();
            }

            try {
                FileWriter fw = new FileWriter(file, true);
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(buffer.toString());
                bw.newLine();
                bw.close();
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            result = fileName;
        } catch (Exception e) {
            Log.e("SdcardLog", "an error occured while writing file...", e);
        }
        return result;
    }

    public static void cleanOldLogs(Context context) {
        String defPath = DeviceInfoProvider.storageDir(context);
        if (StringUtils.isBlank(defPath)) {
            return;
        }
        try {
            File folder = new File(defPath + File.separator + "HCEEG");
            if (folder.exists() && folder.isDirectory() && folder.listFiles().length > 0) {
                for (File file : folder.listFiles()) {
                    if (file.isDirectory()) {
                        continue;
                    }
                    String[] names = file.getName().split("_");
                    if (names.length > 1) {
                        // daysSince returns 0 for a piece that is not a yyyy-MM-dd date, so such
                        // files are never removed.
                        long days = DateUtil.daysSince(names[1]);
                        if (days >= retainDays) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
