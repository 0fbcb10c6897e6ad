/*
 * Background task that fetches the capec key for HCE transactions and hands the outcome to a
 * listener. It holds the API client, the session id and the listener. doInBackground calls
 * verifyWXSession first and asks for the key only if that check succeeds. It turns the key
 * response into a ResData. onPostExecute delivers the result to onTaskResult, and cancellation
 * calls onTaskFinished instead.
 */
package cn.drarara.hce.util.task;

import cn.drarara.hce.util.network.BelvaZaApiClient;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResHceGetCapecKey;
import cn.drarara.hce.util.task.base.BaseAsyncTask;
import cn.drarara.hce.util.task.base.TaskListener;

public class CapecKeyTask extends BaseAsyncTask
{
    private TaskListener callback;
    private BelvaZaApiClient networkClient;
    private String sessionId;

    public CapecKeyTask(BelvaZaApiClient networkClient, String sessionId, TaskListener callback)
    {
        this.networkClient = networkClient;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    protected void deliverResult(ResData result)
    {
        // The listener is optional; without one the result is simply dropped.
        super.onPostExecute(result);
        if (callback != null) {

            callback.onTaskResult(result);
        }
    }

    @Override
    protected ResData doInBackground(Integer... arg0)
    {

        ResData res = null;

        // When the check fails, the result is code -9 with a fixed apology message, and the key
        // request is never made.
        if (networkClient.verifyWXSession().getResultCode() != IResponse.RESULT_SUCCESS) {
            res = new ResData(-9, "抱歉，服务开小差了~");
            return res;
        }

        ResHceGetCapecKey capecKey = networkClient.getCapecKey4Hce(sessionId);

        if (capecKey.getResultCode() != IResponse.RESULT_SUCCESS) {

            // A failed key request passes its own code and message through unchanged.
            res = new ResData(capecKey.getResultCode(), capecKey.getResultMessage());
        }
        else {
            // On success the result is code 100 with the key string as the body.
            res = new ResData(100);
            res.setBODY(capecKey.getKey());
        }

        return res;
    }



    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        if (callback != null) {
            // A cancelled task delivers no ResData; the listener is only told that the task has
            // finished.
            callback.onTaskFinished();
        }
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((ResData) result);
    }

}
