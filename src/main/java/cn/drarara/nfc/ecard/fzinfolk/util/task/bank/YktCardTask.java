package cn.drarara.nfc.ecard.fzinfolk.util.task.bank;

import android.content.Context;

import cn.drarara.nfc.ecard.fzinfolk.util.codec.ByteConverter;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.CardDataUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.BaseParser;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.CardReader;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * CPU卡（一卡通）未领款查询：读出卡内基本信息后向服务端查询（GetFZinfo），
 * 结果 RESULT 99/100/101/102 原样交给界面，BODY 为待领款列表（ResReplacementBean 数组）
 */
public class YktCardTask extends BaseParser {
    private TsmServiceClient netClient;
    private TaskListener callback;
    private CardReader cardReader;
    private boolean cancelled;

    public YktCardTask(Context context, String customerid, String asn, String ecode, TaskListener callback, CardReader cardReader) {
        this.netClient = new TsmServiceClient(context, customerid, asn, ecode);
        this.callback = callback;
        this.cardReader = cardReader;
    }

    /**
     * 执行任务入口
     */
    public ResData execute() {
        callback.onProgress("正在读取校园卡信息，不要移开哦");
        ReqReplacementBean request = new ReqReplacementBean();
        try {
            ResData resData = cardReader.getResponse();
            if (resData.getRESULT() != 100) {
                return resData;
            }
            // 读Asn号
            byte[] response = cardReader.sendCommand("00B0950A0A");
            if (!CardDataUtil.isSuccess(response)) {
                netClient.uploadLog("GetFZinfo", String.format("%s-->%s", "00B0950A0A", HexUtil.bytesToHex(response)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            request.setAsn(CardDataUtil.toAsn(response));

            // 读取 卡内基本信息 文件：客户号(3) 卡号(4) 卡序号(第9字节)
            response = cardReader.sendCommand("00B0820109");
            if (!CardDataUtil.isSuccess(response)) {
                netClient.uploadLog("GetFZinfo", String.format("%s-->%s", "00B0820109", HexUtil.bytesToHex(response)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            byte[] temp = new byte[3];
            byte[] temp1 = new byte[4];
            ByteConverter.arrayCopy(response, 0, temp, 0, temp.length);
            ByteConverter.arrayCopy(response, temp.length, temp1, 0, temp1.length);
            request.setCustomerid(Long.valueOf(HexUtil.bytesToHex(temp), 16));
            request.setCardno(Long.valueOf(HexUtil.bytesToHex(temp1), 16));
            request.setCardsn(response[8] & 0xff);

            // 读取 冲零日期
            response = cardReader.sendCommand("00B0840C04");
            if (!CardDataUtil.isSuccess(response)) {
                netClient.uploadLog("GetFZinfo", String.format("%s-->%s", "00B0840C04", HexUtil.bytesToHex(response)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            request.setResetdate(ByteConverter.toDateString(CardDataUtil.getData(response)));

            // 读取 补助钱包 余额
            cardReader.sendCommand("00A4000002EC12");
            response = cardReader.sendCommand("805C000204");
            if (!CardDataUtil.isSuccess(response)) {
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            int subOddfare = (int) ByteConverter.bytesToLong(CardDataUtil.getData(response));
            request.setSuboddfareacc(subOddfare);
            request.setSubsidyoddfare(subOddfare);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            netClient.logError("GetFZinfo", e);
            return new ResData(-2, "卡数据格式化失败，请稍后再试...");
        } catch (Exception e) {
            e.printStackTrace();
            netClient.logError("GetFZinfo", e);
            return new ResData(2107, "读卡失败，请重新放卡（2109）");
        } finally {
            cardReader.disconnect();
        }
        request.setOpdt(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));

        if (cancelled) {
            return new ResData(10006, "操作已取消！");
        }
        return netClient.requestData("GetFZinfo", request.toString());
    }

    public void setLogTag(String tag) {
        if (netClient != null) netClient.setEcode(tag);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
