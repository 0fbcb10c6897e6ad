package cn.drarara.nfc.ecard.fzinfolk.util.task.unclaimed;

import android.content.Context;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bank.WriteResetTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.CardReader;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

import java.util.List;

/**
 * 新开普（SUPWISDOM）一卡通领款：UnclaimedDetailTask 查到的每笔未领款按圈存流程写入卡内（见 WriteResetTask）
 */
public class SupwisdomTask {
    private WriteResetTask loadTask;

    public SupwisdomTask(Context context, String uid, String customerid, String asn, String ecode,
                         List<ResReplacementBean> replacements, TaskListener callback, CardReader cardReader) {
        loadTask = new WriteResetTask(context, uid, customerid, asn, ecode, replacements, callback, cardReader);
    }

    /**
     * 执行任务入口
     */
    public ResData execute() {
        return loadTask.execute();
    }

    public List<ResReplacementBean> getReplacements() {
        return loadTask.getResults();
    }

    public BelvaZaLKInfoBean getCardInfo() {
        return loadTask.getInfo();
    }

    public void setLogTag(String tag) {
        loadTask.setLogTag(tag);
    }

    public void setCancelled(boolean cancelled) {
        loadTask.setCancelled(cancelled);
    }
}
