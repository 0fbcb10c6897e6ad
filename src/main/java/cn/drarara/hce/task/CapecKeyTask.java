/*
 * Fetches a key for a card in the background through TsmApiClient and hands the result to a
 * TaskListener. If no card serial number was supplied, it first asks the server for one and stops
 * with that error if this fails. Every outcome is packed into a ResData, where 100 means success
 * and the key sits in the body. Cancellation only calls onTaskFinished, with no result.
 */
package cn.drarara.hce.task;

import android.content.Context;

import com.beldatix.mobile.core.util.StringUtils;
import cn.drarara.hce.util.network.TsmApiClient;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResGetCardSnrBean;
import cn.drarara.hce.util.network.res.ResHceGetCapecKey;
import cn.drarara.hce.util.task.base.BaseAsyncTask;
import cn.drarara.hce.util.task.base.TaskListener;

/**
 * 获取系统密钥
 */
public class CapecKeyTask extends BaseAsyncTask {

    private TsmApiClient netClient;
    private String cardSnr;
    private TaskListener callback;

    public CapecKeyTask(Context context, String app_id, String region_id,
                        String member_id, long cardNo, String sessionId, String extraId,
                        TaskListener callback) {
        super();
        this.callback = callback;
        // extraId is treated as the card serial number; when blank, doInBackground fetches it from
        // the server first.
        this.cardSnr = extraId;
        netClient = new TsmApiClient(context, app_id, region_id, member_id,
                String.valueOf(cardNo), sessionId);
    }

    private void setCardSnr(String cardSnr) {
        this.cardSnr = cardSnr;
    }

    protected void deliverResult(ResData response) {
        super.onPostExecute(response);
        if (callback != null)
            callback.onTaskResult(response);

    }

    @Override
    protected ResData doInBackground(Integer... params) {
        // 卡序列号为空时先从服务端获取
        if (StringUtils.isBlank(cardSnr)) {
            ResGetCardSnrBean resBean = netClient.getCardSnr4Hce();
            if (resBean.getResultCode() == ResGetCardSnrBean.RESULT_SUCCESS) {
                setCardSnr(resBean.getCardSnr());
            } else {
                // 100 is the success code that callers look for in ResData, so a failed response
                // that reports 100 is changed to -9 to keep it from being read as success; for
                // example, 100 becomes -9 and 5 stays 5.
                int resultCode = resBean.getResultCode() == 100 ? -9
                        : resBean.getResultCode();
                return new ResData(resultCode, resBean.getResultMessage());
            }
        }
        ResHceGetCapecKey resBean = netClient.getCapecKey4Hce(cardSnr);
        ResData res;
        if (resBean.getResultCode() == IResponse.RESULT_SUCCESS) {
            // Success is always reported as 100 with the key in the body, whatever code the key
            // response used for success.
            res = new ResData(100);
            res.setBODY(resBean.getKey());
        } else {
            res = new ResData(resBean.getResultCode() == 100 ? -9
                    : resBean.getResultCode(), resBean.getResultMessage());
        }
        return res;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (callback != null)
            callback.onTaskFinished();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground returns a ResData on every path.
        deliverResult((ResData) result);
    }
}
