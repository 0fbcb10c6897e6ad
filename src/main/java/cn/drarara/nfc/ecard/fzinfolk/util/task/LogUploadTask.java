/*
 * Posts one function-name and error pair to the service in the background, using a
 * TsmServiceClient built from the app credentials. doInBackground delegates to uploadInBackground,
 * and onPostExecute hands the status to onUploaded, which is an empty hook.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;

/**
 * 日志上传任务
 */
class LogUploadTask extends AsyncTask<Void, Void, Integer> {

    final LogUploadManager owner;
    final TsmServiceClient networkClient;

    private String func, error;

    public LogUploadTask(LogUploadManager owner, String func, String error, Context context, String appId, String appkey, String appSecret) {
        this.owner = owner;
        this.func = func;
        this.error = error;

        // Each task builds its own client, so every upload gets a fresh one.
        this.networkClient = new TsmServiceClient(context, appId, appkey, appSecret);
    }

    protected void onPreExecute() {
    }

    protected Integer uploadInBackground(Void... params) {

        // An empty function name is replaced with the tag "LogUpload".
        if (StringUtil.isEmpty(this.func)) {
            networkClient.uploadLog("LogUpload", this.error);
        } else {
            networkClient.uploadLog(this.func, this.error);
        }

        // The status is 0 whatever the upload returned.
        return 0;
    }

    protected void onUploaded(Integer data) {

    }

    @Override
    protected Integer doInBackground(Void... params) {
        return uploadInBackground(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Integer status) {
        onUploaded(status);
    }
}
