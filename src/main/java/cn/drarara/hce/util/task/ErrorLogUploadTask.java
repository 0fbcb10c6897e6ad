/*
 * AsyncTask that uploads one error log entry for ErrorLogUploader. The constructor builds its own
 * TsmApiClient from the context and the app details. doInBackground sends the message under the
 * given tag and always returns 0. onUploadResult receives that result and does nothing with it.
 */
package cn.drarara.hce.util.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beldatix.mobile.core.util.StringUtils;
import cn.drarara.hce.util.network.TsmApiClient;

class ErrorLogUploadTask extends AsyncTask
{

    final ErrorLogUploader owner;

    /** 网络连接客户端代理 */
    final TsmApiClient networkClient;

    private String logTag;
    private String logMessage;

    public ErrorLogUploadTask(ErrorLogUploader owner, String logTag, String logMessage, Context context, String tag, String message, String appCode, String appVersion, String partner)
    {
        super();

        this.owner = owner;

        this.logTag = logTag;
        this.logMessage = logMessage;

        networkClient = new TsmApiClient(context, tag, message, appCode, appVersion, partner);
    }

    protected Integer uploadLog(Void... params)
    {
        // When isBlank reports the tag blank, the entry is sent under the fixed tag "LogUpload"
        // instead.
        if(StringUtils.isBlank(logTag))
            networkClient.errorLogUpload("LogUpload", logMessage);
        else
            networkClient.errorLogUpload(logTag, logMessage);
        
        // The upload call's outcome is not inspected, so the task reports 0 whether or not the
        // upload succeeded.
        return 0;
    }

    protected void onUploadResult(Integer result)
    {

    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // The cast holds because startUpload passes a Void[] that varargs hands through unchanged;
        // any other array type would throw ClassCastException.
        return uploadLog((Void[]) params);
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onUploadResult((Integer) result);
    }

    @Override
    protected void onPreExecute()
    {

    }

}
