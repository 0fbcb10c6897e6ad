package cn.drarara.nfc.ecard.fzinfolk.util.task.datalook;

import android.content.Context;

import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.UnclaimedRecord;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bank.WriteResetTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.CardReader;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据湖（DATALOOK）一卡通领款：查询结果中的每笔未领款按圈存流程写入卡内（见 WriteResetTask）
 */
public class DatalookTask {
    private WriteResetTask loadTask;

    public DatalookTask(Context context, String uid, ResQueryUnclaimedDetail4DL detail, String customerid, String asn, String ecode,
                        TaskListener callback, CardReader cardReader) {
        List<ResReplacementBean> items = new ArrayList<ResReplacementBean>();
        if (detail != null && detail.getTradelist() != null) {
            for (UnclaimedRecord record : detail.getTradelist()) {
                items.add(new ResReplacementBean(record.getTxid(), Integer.parseInt(record.getTxamt()), record.getTxname()));
            }
        }
        loadTask = new WriteResetTask(context, uid, customerid, asn, ecode, items, callback, cardReader);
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
