/*
 * Runs one e-card draw on an IsoDep card by handing the work to one of three backend tasks, chosen
 * by which constructor is used. Each constructor builds exactly one of capTask, datalookTask or
 * supwisdomTask, gives it a reader wrapper around this task, and creates a log uploader from the
 * same customer, app and key values. loadResult, getReplacements and getCardInfo all probe the
 * delegates in the same order (capTask, then datalookTask, then supwisdomTask) and use the first
 * non-null one. On completion the result goes to the base post-execute handling and then to the
 * listener's onResult; on cancellation the task closes and the listener gets onFinished instead.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bank.WriteResetTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.datalook.DatalookTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.SeCardReaderWrapper;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.SeCardTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;
import cn.drarara.nfc.ecard.fzinfolk.util.task.unclaimed.SupwisdomTask;

import java.util.List;

public class EcardDispatchTask extends SeCardTask {
    private TaskListener callback;
    /**
     * At most one of the three delegate fields is non-null; each is assigned only in a constructor
     * and never reassigned in this class.
     */
    private WriteResetTask capTask;
    private DatalookTask datalookTask;
    private SupwisdomTask supwisdomTask;
    private LogUploadManager logger;

    ////////////////////////////////////////////////////////////////////
    // CONSTRUCTERS
    ////////////////////////////////////////////////////////////////////

    public EcardDispatchTask(Context context, IsoDep isoDep, String uid, ResQueryUnclaimedDetail4DL detail, String customerId, String appId, String key, TaskListener callback) {
        // Datalook variant: stores the uid as the task body and builds its delegate from the
        // unclaimed-detail record.
        this.callback = callback;
        super.setBody(uid);
        super.setIsoDep(isoDep);
        this.datalookTask = new DatalookTask(context, uid, detail, customerId, appId, key, callback, new SeCardReaderWrapper(this, this));
        super.setMessage("领款不成功，请将卡片放置在手机背后重试");
        this.logger = new LogUploadManager(context, customerId, appId, key);
    }

    /**
     * Write-reset variant that carries prior SysLog entries; unlike the other constructors it sets
     * neither the body nor the failure message here.
     */
    public EcardDispatchTask(Context context, IsoDep isoDep, String uid, String customerId, String appId, String key, TaskListener callback, List<SysLog> logs) {
        super.setIsoDep(isoDep);
        this.callback = callback;
        this.capTask = new WriteResetTask(context, uid, customerId, appId, key, callback, logs, new SeCardReaderWrapper(this, this));
        this.logger = new LogUploadManager(context, customerId, appId, key);
    }

    /**
     * Write-reset variant driven by a replacement list instead of logs.
     */
    public EcardDispatchTask(Context context, IsoDep isoDep, String uid, String customerId, String appId, String key, List<ResReplacementBean> replacements, TaskListener callback) {
        super.setIsoDep(isoDep);
        this.callback = callback;
        this.capTask = new WriteResetTask(context, uid, customerId, appId, key, replacements, callback, new SeCardReaderWrapper(this, this));
        super.setMessage("领款不成功，请将卡片放置在手机背后重试");
        this.logger = new LogUploadManager(context, customerId, appId, key);
    }

    /**
     * Supwisdom variant; its parameters differ from the previous constructor only in uid coming
     * before isoDep, which is what lets Java tell the two overloads apart.
     */
    public EcardDispatchTask(Context context, String uid, IsoDep isoDep, String customerId, String appId, String key, List<ResReplacementBean> replacements, TaskListener callback) {
        this.callback = callback;
        super.setBody(uid);
        super.setIsoDep(isoDep);
        this.supwisdomTask = new SupwisdomTask(context, uid, customerId, appId, key, replacements, callback, new SeCardReaderWrapper(this, this));
        super.setMessage("领款不成功，请将卡片放置在手机背后重试");
        this.logger = new LogUploadManager(context, customerId, appId, key);
    }

    ////////////////////////////////////////////////////////////////////
    // OVERRIDE METHODS
    ////////////////////////////////////////////////////////////////////

    @Override
    protected ResData loadResult(Integer... params) {
        // The ecard code stamped on the delegate's result is the extra string from setExtra when
        // it is non-empty, otherwise the delegate's default enum code; for example, with no extra
        // a cap result gets ECODE_CAP_T. setEcardCode's return value is what gets returned. With
        // no delegate the result is code -9 with an unsupported-card message.
        return this.capTask != null ? this.capTask.execute().setEcardCode(StringUtil.isEmpty(super.getExtra()) ? EcardCodeEnum.ECODE_CAP_T.toString() : super.getExtra()) :
                this.datalookTask != null ? this.datalookTask.execute().setEcardCode(StringUtil.isEmpty(super.getExtra()) ? EcardCodeEnum.ECODE_DATALOOK.toString() : super.getExtra()) :
                        this.supwisdomTask != null ? this.supwisdomTask.execute().setEcardCode(StringUtil.isEmpty(super.getExtra()) ? EcardCodeEnum.ECODE_SUPWISDOM.toString() : super.getExtra()) : new ResData(-9, "不支持的一卡通");
    }

    public List<ResReplacementBean> getReplacements() {
        // The cap delegate exposes its list as getResults; null comes back only when no delegate
        // exists.
        return this.capTask != null ? this.capTask.getResults() : this.datalookTask != null ? this.datalookTask.getReplacements() : this.supwisdomTask != null ? this.supwisdomTask.getReplacements() : null;
    }

    protected void dispatchResult(ResData result) {
        // Base handling runs first, then the listener, which may be null.
        super.onPostExecute(result);
        if (this.callback != null)
            this.callback.onResult(result);
    }

    @Override
    public void setExtra(String card) {
        // The card string also becomes the cap delegate's log tag; it is not forwarded to the
        // other delegates.
        super.setExtra(card);
        if (this.capTask != null)
            this.capTask.setLogTag(card);
    }

    @Override
    protected void logError(String action, String info) {
        // Uploads only when there is something to report; empty info is dropped.
        if (this.logger != null && StringUtil.isNotEmpty(info))
            this.logger.upload(action, info);
    }

    public void setRetryEnabled(boolean enabled) {
        // Only the cap delegate has this switch, where the flag becomes its network-logging
        // setting; for the other delegates the call does nothing.
        if (this.capTask != null)
            this.capTask.setNetLoggingEnabled(enabled);
    }

    public BelvaZaLKInfoBean getCardInfo() {
        return this.capTask != null ? this.capTask.getInfo() : this.datalookTask != null ? this.datalookTask.getCardInfo() : this.supwisdomTask != null ? this.supwisdomTask.getCardInfo() : null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The same flag is forwarded to the cap delegate as its cancelled state, so the two stay
        // in step.
        super.setEnabled(enabled);
        if (this.capTask != null)
            this.capTask.setCancelled(enabled);
    }

    @Override
    protected void onCancelled() {
        // close() runs before the base cancellation handling; the listener then gets onFinished
        // but no onResult, because dispatchResult is not reached on this path.
        this.close();
        super.onCancelled();
        if (this.callback != null)
            this.callback.onFinished();
    }

    @Override
    protected void onPostExecute(Object o) {
        // The base class passes an Object; it is cast to ResData, the type loadResult returns.
        this.dispatchResult((ResData) o);
    }
}
