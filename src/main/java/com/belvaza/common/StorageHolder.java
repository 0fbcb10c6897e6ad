/*
 * Lazily builds and caches one PhotoPathConfig. The base dir is an app-named folder on the SD
 * card, or under the cache directory when no card path is found. The label holds the download
 * folder of the app base directory, which is created if it is missing.
 */
package com.belvaza.common;

import android.content.Context;

import com.beldatix.common.PhotoPathConfig;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.utils.SdcardUtils;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogUtils2;

import java.io.File;

/**
 * 保存存储信息,如根目录、下载路径
 */
public class StorageHolder {

    private static PhotoPathConfig storage;

    public static PhotoPathConfig getStorage() {
        if (StorageHolder.storage != null) {
            return StorageHolder.storage;
        }
        // The first call builds the config with the application instance as its context, and later
        // calls return the cached object.
        initStorage(SystemApplication.getInstance());
        return StorageHolder.storage;
    }

    private static void initStorage(Context context) {
        String sdcardPath = SdcardUtils.getSdcardPath();
        String appFolderName = AppUtils.getAppName(context);
        String rootFolder;
        if (sdcardPath == null) {
            LogUtils.log(LogUtils.LogType.Warn,
                "sd card not found, can't write file log! please use SqliteLogWriter!");
            // Without a card path the root is the cache directory plus the app name, e.g.
            // cacheDir/MyApp/, ending in a separator so file names can be appended directly.
            rootFolder = context.getCacheDir().getAbsolutePath() + File.separator
                + appFolderName + File.separator;
        } else {
            rootFolder = SdcardUtils.getSdcardPath()
                + File.separator + appFolderName + File.separator;
        }
        String downloadFolder = SystemApplication.getBaseDirectory() + "download/";

        LogUtils2.debug("---rootFolder：" + rootFolder);
        LogUtils2.debug("---downloadFolder：" + downloadFolder);

        File file = new File(downloadFolder);
        if (!file.exists()) {
            // mkdir makes only the final folder, so the base directory must already exist for the
            // download folder to be created.
            file.mkdir();
            LogUtils2.debug("创建了目录: " + downloadFolder);
        }

        storage = new PhotoPathConfig();
        storage.setBaseDir(rootFolder);
        storage.setLabel(downloadFolder);
    }
}
