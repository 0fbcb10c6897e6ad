/*
 * Loads a card's finger info, preferring the local CardCache and going to the server only when
 * there is no cached copy or it is more than two days old. A valid server reply, one with a
 * non-blank SCARDSNR, is cached again. If the request fails, an old cached copy is still returned
 * as a success. Successful results carry the ResGetFingerInfoBean in the transParam of a
 * ResData(100), which is passed to the TaskListener.
 */
package cn.drarara.hce.task;

import android.content.Context;

import com.beldatix.mobile.core.util.StringUtils;
import cn.drarara.hce.util.DateUtil;
import cn.drarara.hce.util.CardCache;
import cn.drarara.hce.util.network.TsmApiClient;
import cn.drarara.hce.util.network.req.ReqGetFingerInfoBean;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResGetFingerInfoBean;
import cn.drarara.hce.util.se.ByteUtil;
import cn.drarara.hce.util.task.base.BaseAsyncTask;
import cn.drarara.hce.util.task.base.TaskListener;

public class FingerInfoTask extends BaseAsyncTask {

    private TsmApiClient netClient;
    private String appId;
    private long cardNo;
    private String sessionId;
    private CardCache cache;
    private TaskListener callback;

    public FingerInfoTask(Context context, String app_id, String region_id,
                          String member_id, long cardNo, String sessionId,
                          TaskListener callback) {
        super();
        this.appId = app_id;
        this.cardNo = cardNo;
        this.sessionId = sessionId;
        this.callback = callback;
        cache = new CardCache(context);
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
        ResGetFingerInfoBean resp = cache.getFingerInfo(appId,
                String.valueOf(cardNo));
        // Refresh when nothing is cached or the cache time is older than two days; for example,
        // daysSince 3 refreshes and 2 uses the cache. An entry with a blank cache time never
        // expires here.
        if (resp == null
                || (StringUtils.isNotBlank(resp.getCacheTime()) && DateUtil
                .daysSince(resp.getCacheTime()) > 2)) {
            // The card number is sent as a hex string produced by ByteUtil.long2HexString, not in
            // decimal.
            ReqGetFingerInfoBean bean = new ReqGetFingerInfoBean(
                    ByteUtil.long2HexString(cardNo));
            // 仅测试环境的服务地址需要携带会话id
            if ("https://tsm.vendor.example/admin/tsm_iface/app_service.action".contains("uattsm")) {
                bean.setSessionId(sessionId);
            }

            ResData res = netClient.getResData("GetFingerInfo", bean.toString());
            if (res.getRESULT() == 100) {
                resp = json4Obj(res.getBODY(), ResGetFingerInfoBean.class);
                // Only a reply with a non-blank SCARDSNR is saved and used; otherwise the result
                // is -7, even if an older cached copy exists.
                if (resp != null && !StringUtils.isBlank(resp.SCARDSNR))
                    cache.saveFingerInfo(appId, String.valueOf(cardNo), resp);
                else
                    return new ResData(-7,
                            "抱歉，服务开小差了~");
            } else {
                // 请求失败时如有缓存则使用缓存
                if (resp != null) {
                    // Request failure with a cached copy: the stale data is returned as success.
                    // Without a cached copy, the failed ResData is returned as it is.
                    res = new ResData(100);
                    res.setTransParam(resp);
                }
                return res;
            }

        }
        // Reached either with a cached copy that is still fresh or with the reply just saved
        // above.
        ResData res = new ResData(100);
        res.setTransParam(resp);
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
