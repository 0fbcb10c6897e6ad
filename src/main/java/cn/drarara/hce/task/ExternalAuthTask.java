/*
 * Fetches an external-authentication command from the server in the background. The constructor
 * stores the card and device details and builds a TsmApiClient for the session. doInBackground
 * sends a KeyAuthentication request and replaces a successful reply with a fresh ResData whose
 * body is just the COMMAND value. The listener then gets the result through onTaskResult, or only
 * onTaskFinished if the task is cancelled.
 */
package cn.drarara.hce.task;

import android.content.Context;

import com.beldatix.mobile.core.util.StringUtils;
import cn.drarara.hce.util.network.TsmApiClient;
import cn.drarara.hce.util.network.req.ReqExternalAuthBean;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResExternalAuthBean;
import cn.drarara.hce.util.task.base.BaseAsyncTask;
import cn.drarara.hce.util.task.base.TaskListener;

/**
 * 获取外部认证指令
 */
public class ExternalAuthTask extends BaseAsyncTask {

    private TaskListener callback;
    private TsmApiClient netClient;
    private String cardNo;
    private String appKey;
    private String deviceId;
    private String authType;
    private String seid;

    /**
     * The card number is kept as its decimal string and passed to the client the same way. The
     * callback may be null, in which case results are dropped.
     */
    public ExternalAuthTask(Context context, String app_id, String region_id,
                            String member_id, long cardNo, String sessionId, String seid,
                            String deviceId, String authType, String appKey,
                            TaskListener callback) {
        super();
        this.callback = callback;
        this.cardNo = String.valueOf(cardNo);
        this.seid = seid;
        this.deviceId = deviceId;
        this.authType = authType;
        this.appKey = appKey;
        netClient = new TsmApiClient(context, app_id, region_id, member_id,
                String.valueOf(cardNo), sessionId);
    }

    protected void deliverResult(ResData response) {
        super.onPostExecute(response);
        if (callback != null)
            callback.onTaskResult(response);

    }

    @Override
    protected ResData doInBackground(Integer... params) {

        // A blank authType falls back to "EC01".
        ReqExternalAuthBean req = new ReqExternalAuthBean(cardNo, seid,
                deviceId, StringUtils.isBlank(authType) ? "EC01" : authType,
                appKey);
        ResData res = netClient.getResData("KeyAuthentication", req.toString());
        // Only code 100 with a non-blank body is unpacked; any other response is returned
        // unchanged.
        if (res.getRESULT() == 100
                && !StringUtils.isBlank(res.getBODY())) {
            ResExternalAuthBean resp = json4Obj(res.getBODY(),
                    ResExternalAuthBean.class);
            // A null parse result or a blank COMMAND becomes error -7. So a 100 result here always
            // carries a non-blank command in BODY.
            if (resp != null && !StringUtils.isBlank(resp.COMMAND)) {
                res = new ResData(100);
                res.setBODY(resp.COMMAND);
            } else
                res = new ResData(-7, "抱歉，服务开小差了~");
        }
        return res;
    }

    @Override
    protected void onCancelled() {
        // On cancel, the listener gets onTaskFinished but no response object.
        super.onCancelled();
        if (callback != null)
            callback.onTaskFinished();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ResData) result);
    }

}
