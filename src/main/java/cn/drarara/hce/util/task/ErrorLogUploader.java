/*
 * Starts error-log uploads, keeping the context and app details that each ErrorLogUploadTask
 * needs. startUpload launches a new task only when no earlier task is still running; otherwise the
 * call is dropped. The tag and message given to startUpload are what gets uploaded. The pair given
 * to the constructor goes to the task's TsmApiClient.
 */
package cn.drarara.hce.util.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

public class ErrorLogUploader
{

    /** 当前执行的日志上传任务 */
    private ErrorLogUploadTask logUploadTask = null;

    private Context context;

    private String logTag;
    private String logMessage;

    private String appCode;
    private String appVersion;
    private String partner;

    public ErrorLogUploader(Context context, String logTag, String logMessage, String appCode, String appVersion,
            String partner)
    {
        this.context = context;
        this.logTag = logTag;
        this.logMessage = logMessage;
        this.appCode = appCode;
        this.appVersion = appVersion;
        this.partner = partner;
    }

    /**
     * 开启日志立即上传任务
     */
    public void startUpload(String logTag, String logMessage)
    {
        // While a task is RUNNING, the request is ignored rather than queued.
        if (this.isIdle()) {
            synchronized (this) {
                // Below API 11 the plain execute call is used.
                if (Build.VERSION.SDK_INT < 11) {
                    logUploadTask = new ErrorLogUploadTask(this, logTag, logMessage, context, this.logTag, this.logMessage, appCode, appVersion, partner);
                    logUploadTask.execute(new Void[0]);
                }
                else {
                    logUploadTask = new ErrorLogUploadTask(this, logTag, logMessage, context, this.logTag, this.logMessage, appCode, appVersion, partner);
                    // From API 11 the task runs on the shared thread pool executor, so it does not
                    // wait behind other AsyncTasks.
                    logUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }

            }
        }
    }

    public boolean isIdle()
    {
        // Idle when no task has been created yet, or when the last one is PENDING or FINISHED.
        return logUploadTask == null || logUploadTask.getStatus() != AsyncTask.Status.RUNNING;
    }

}
