/*
 * Sends error reports to the service in the background, one at a time. upload starts a new
 * LogUploadTask only when isIdle finds no running task; otherwise the report is dropped.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

/**
 * 日志上传Manager
 */
public class LogUploadManager {

    private Context context;
    private String appId, appKey, appSecret;
    private LogUploadTask task = null;

    public LogUploadManager(Context context, String appId, String appkey, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appKey = appkey;
        this.appSecret = appSecret;
    }


    public void upload(String func, String error) {
        if (isIdle()) {
            synchronized (this) {
                int version = Build.VERSION.SDK_INT;
                // Below API 11 the plain execute is used. From API 11 on, the thread-pool executor
                // is named explicitly instead of the default.
                if (version < 11) {
                    task = new LogUploadTask(this, func, error, context, appId, appKey, appSecret);

                    task.execute();
                } else {
                    task = new LogUploadTask(this, func, error, context, appId, appKey, appSecret);

                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }


    public boolean isIdle() {
        // The manager counts as idle when no task exists yet or the last one is pending or
        // finished.
        return task == null || task.getStatus() != AsyncTask.Status.RUNNING;
    }
}
