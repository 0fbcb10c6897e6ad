/*
 * Reads a campus card through one of three backends, chosen by which constructor is called. An
 * IsoDep alone selects a YktCardTask, a card code plus IsoDep selects a DataLookCardTask, and a
 * card code with no tag selects an UnclaimedDetailTask. Each constructor fills exactly one
 * delegate field. loadResult runs that delegate and labels its result with a card code. The result
 * and any cancellation go to the TaskListener, and errors passed to logError go to a
 * LogUploadManager.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bank.YktCardTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.datalook.DataLookCardTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.SeCardReaderWrapper;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.SeCardTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;
import cn.drarara.nfc.ecard.fzinfolk.util.task.unclaimed.UnclaimedDetailTask;

/**
 * 一卡通任务
 */
public class EcardTask extends SeCardTask {

    /**
     * At most one of these three delegates is non-null per instance, and loadResult checks them in
     * field order.
     */
    private UnclaimedDetailTask supWisdomTask;

    private YktCardTask yktTask;
    private DataLookCardTask dataLookTask;

    private LogUploadManager logUploader;

    /**
     * The same listener is handed to the delegates, and this class also uses it for the final
     * onResult and for onFinished on cancel.
     */
    private TaskListener callback;

    /**
     * 并传入必要的参数
     * @param context 上下文
     * @param tech IsoDep
     * @param appid APPID
     * @param appkey APPKEY
     * @param appSecret APPSECRET
     * @param callback 回调
     */
    public EcardTask(Context context, IsoDep tech, String appid, String appkey, String appSecret, TaskListener callback) {
        this.callback = callback;

        setIsoDep(tech);

        // The delegate is given a reader wrapper built around this task rather than the raw
        // IsoDep.
        yktTask = new YktCardTask(context, appid, appkey, appSecret, callback, new SeCardReaderWrapper(this, this));

        logUploader = new LogUploadManager(context, appid, appkey, appSecret);
    }


    /**
     * 并传入必要的参数
     * @param context 上下文
     * @param ecardCode 一卡通编码
     * @param tech IsoDep
     * @param appid APPID
     * @param appkey APPKEY
     * @param appSecret APPSECRET
     * @param callback 回调
     */
    public EcardTask(Context context, String ecardCode, IsoDep tech, String appid, String appkey, String appSecret, TaskListener callback) {
        this.callback = callback;
        // The card code is stored as the task body and is also passed to the delegate.
        super.setBody(ecardCode);
        setIsoDep(tech);


        dataLookTask = new DataLookCardTask(context, ecardCode, appid, appkey, appSecret, callback, new SeCardReaderWrapper(this, this));

        logUploader = new LogUploadManager(context, appid, appkey, appSecret);
    }


    /**
     * 并传入必要的参数
     * @param context 上下文
     * @param ecardCode 一卡通编码
     * @param appid APPID
     * @param appkey APPKEY
     * @param appSecret APPSECRET
     * @param callback 回调
     */
    public EcardTask(Context context, String ecardCode, String appid, String appkey, String appSecret, TaskListener callback) {
        this.callback = callback;
        super.setBody(ecardCode);

        // No IsoDep is set in this variant, and the delegate gets no reader wrapper.
        supWisdomTask = new UnclaimedDetailTask(context, ecardCode, appid, appkey, appSecret, callback);

        logUploader = new LogUploadManager(context, appid, appkey, appSecret);
    }




    @Override
    protected ResData loadResult(Integer... params) {

        // The first non-null delegate wins. An empty extra falls back to that backend's enum code;
        // for example, a YktCardTask run with no extra is labelled ECODE_CAP_T. Any other extra
        // becomes the code itself.
        if (yktTask != null) {
            return yktTask.execute()
                    .setEcardCode(StringUtil.isEmpty(getExtra()) ? EcardCodeEnum.ECODE_CAP_T.toString() : getExtra());
        }

        if (dataLookTask != null) {
            return dataLookTask.execute()
                    .setEcardCode(StringUtil.isEmpty(getExtra()) ? EcardCodeEnum.ECODE_DATALOOK.toString() : getExtra());
        }

        if (supWisdomTask != null) {
            return supWisdomTask.execute()
                    .setEcardCode(StringUtil.isEmpty(getExtra()) ? EcardCodeEnum.ECODE_SUPWISDOM.toString() : getExtra());
        }

        // Result -9 is returned only when none of the delegates is set.
        return new ResData(-9, "不支持的一卡通");
    }

    /**
     * The superclass post-execute step runs before the listener sees the result.
     */
    protected void showResult(ResData data) {
        super.onPostExecute(data);

        callback.onResult(data);
    }



    @Override
    public void setExtra(String extra) {
        // The extra also becomes the YktCardTask log tag; the other delegates do not receive it.
        super.setExtra(extra);

        if (yktTask != null) {
            yktTask.setLogTag(extra);
        }
    }

    @Override
    protected void logError(String func, String error) {
        // Empty errors are skipped, and the manager drops a report while its previous upload is
        // still running.
        if (logUploader != null && StringUtil.isNotEmpty(error)) {
            logUploader.upload(func, error);
        }
    }

    /**
     * 是否禁用自动读卡
     * @param disabled 是否禁用
     */
    public void setAutoReadEnabled(boolean disabled) {
        // The flag goes straight to the YktCardTask cancelled state, so true marks it cancelled;
        // with other delegates this does nothing.
        if (yktTask != null) {
            yktTask.setCancelled(disabled);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // onFinished is reported only on cancellation; normal completion reaches the listener
        // through onResult.
        callback.onFinished();
    }

    @Override
    protected void onPostExecute(Object data) {
        // The cast relies on loadResult always returning a ResData.
        showResult((ResData) data);
    }
}
