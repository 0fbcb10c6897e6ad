package cn.drarara.nfc.ecard.fzinfolk.util.task.datalook;

import android.content.Context;

import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.UnclaimedRecord;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.CardReader;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;
import cn.drarara.nfc.ecard.fzinfolk.util.task.unclaimed.SupwisdomTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据湖（DATALOOK）一卡通领款：查询结果中的每笔未领款按圈存流程写入卡内，与 SupwisdomTask 相同（见 WriteResetTask）
 */
public class DatalookTask extends SupwisdomTask {

    public DatalookTask(Context context, String uid, ResQueryUnclaimedDetail4DL detail, String customerid, String asn, String ecode,
                        TaskListener callback, CardReader cardReader) {
        super(context, uid, customerid, asn, ecode, toReplacements(detail), callback, cardReader);
    }

    private static List<ResReplacementBean> toReplacements(ResQueryUnclaimedDetail4DL detail) {
        List<ResReplacementBean> items = new ArrayList<ResReplacementBean>();
        if (detail != null && detail.getTradelist() != null) {
            for (UnclaimedRecord record : detail.getTradelist()) {
                items.add(new ResReplacementBean(record.getTxid(), Integer.parseInt(record.getTxamt()), record.getTxname()));
            }
        }
        return items;
    }
}
