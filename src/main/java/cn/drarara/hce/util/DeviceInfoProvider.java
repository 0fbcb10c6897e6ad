package cn.drarara.hce.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 设备及应用信息
 */
public class DeviceInfoProvider {

    /** 应用版本号(versionCode)，取不到时为 null */
    public static Integer fetchId(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        return new DeviceInfo(context);
    }

    public static String getStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** HCE 日志目录(应用外部文件目录下的 hce/，无外部存储时用内部目录) */
    public static String storageDir(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root == null ? null : new File(root, "hce").getAbsolutePath();
    }
}
