package cn.drarara.nfc.ecard.fzinfolk.util.task.datalook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.BaseParser;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.CardReader;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

/**
 * 数据湖（DATALOOK）一卡通未领款查询：按物理卡号向服务端查询（queryLK4DL），
 * 成功时 RESULT 100，transParam 为 ResQueryUnclaimedDetail4DL；-1/-2 为无数据/数据异常
 */
public class DataLookCardTask extends BaseParser {
    private TsmServiceClient netClient;
    private TaskListener callback;
    private CardReader cardReader;
    private String cardPhysicalId; // 物理卡号

    public DataLookCardTask(Context context, String cardPhysicalId, String customerid, String asn, String ecode, TaskListener callback, CardReader cardReader) {
        this.cardPhysicalId = cardPhysicalId;
        this.netClient = new TsmServiceClient(context, customerid, asn, ecode);
        this.callback = callback;
        this.cardReader = cardReader;
    }

    /**
     * 执行任务入口
     */
    public ResData execute() {
        callback.onProgress("正在读取校园卡信息，不要移开哦");
        JSONObject req = new JSONObject();
        req.put("cardphyid", cardPhysicalId);
        ResData result;
        try {
            result = netClient.requestData("queryLK4DL", req.toJSONString());
        } finally {
            cardReader.disconnect();
        }
        if (result.getRESULT() == 100) {
            ResQueryUnclaimedDetail4DL detail = parseJson(result.getBODY(), ResQueryUnclaimedDetail4DL.class);
            if (detail == null) {
                result = new ResData(-2, "获取未领款信息失败！");
            } else {
                result.setTransParam(detail);
            }
        }
        return result;
    }
}
