/*
 * Loads the NFC induction parameters for the device model and hands them to a callback. It first
 * tries the cached JSON in preferences, parsed through the owner, and falls back to the server. A
 * server answer is cached only when its induction is non-zero. On completion or cancellation the
 * task removes itself from the loader, but only completion calls the callback.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.nfc.ecard.fzinfolk.util.PrefsHelper;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResGetNfcInductionBean;

import java.util.Locale;

/**Nfc感应参数获取任务
 */
class NfcInductionTask extends AsyncTask<Void, Integer, ResGetNfcInductionBean> {

    final NfcInductionLoader owner;

    private PrefsHelper localCache;
    private TsmServiceClient networkClient;
    private NfcInductionCallback callback;

    public NfcInductionTask(NfcInductionLoader loader, Context context, String APPID, String APPKey, String APPSecret, NfcInductionCallback callback) {
        this.owner = loader;
        this.networkClient = new TsmServiceClient(context, APPID, APPKey, APPSecret);
        this.localCache = new PrefsHelper(context);
        this.callback = callback;
    }

    private String buildCacheKey() {
        // Each device model gets its own cache entry; for example, model "X1" gives
        // "KEY_CACHE_NFCINDUCTION_X1".
        return String.format(Locale.CHINA, "%1$s_%2$s", "KEY_CACHE_NFCINDUCTION", Build.MODEL).trim();
    }

    protected ResGetNfcInductionBean loadInduction(Void... params) {

        ResGetNfcInductionBean inductionBean
                = (ResGetNfcInductionBean) owner.parseJson(localCache.getString(buildCacheKey()), ResGetNfcInductionBean.class);

        // 为空则读取
        if(inductionBean == null || inductionBean.getInduction() == 0) {
            inductionBean = networkClient.getNfcInduction();

            // 写入缓存
            if(inductionBean.getInduction() != 0) {
                localCache.putString(buildCacheKey(), inductionBean.toString());
            }
        }

        return inductionBean;
    }

    protected void deliverResult(ResGetNfcInductionBean inductionBean) {
        // The task leaves the loader's list before the callback runs, so the loader no longer
        // tracks it during the callback.
        owner.removeTask(this);
        callback.onInductionLoaded(inductionBean);
    }

    @Override
    protected ResGetNfcInductionBean doInBackground(Void... params) {
        return loadInduction(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled task is also removed from the list, but the callback is not called.
        owner.removeTask(this);
    }

    @Override
    protected void onPostExecute(ResGetNfcInductionBean inductionBean) {
        deliverResult(inductionBean);
    }

}
