/*
 * Reads a Mifare Classic campus card and queries the server for its details. loadResult first
 * calls queryCard, whose successful body is the card ASN, then loadSectorData, whose successful
 * transport parameter is the sector bean. queryCampusCard then builds a request from both and
 * sends it as "GetFZinfo". The listener hears about each stage, and the final result or a
 * cancellation is delivered to it.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.MifareClassic;

import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardKeyBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.MifareTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * M1卡任务
 */
public class MifareCardTask extends MifareTask {

    private MifareTaskListener listener;

    public MifareCardTask(Context context, String ecardCode, MifareClassic mifare, String APPID, String APPSecret, String publicKey, MifareTaskListener listener) {
        this.listener = listener;
        setTag(mifare);
        setBody(ecardCode);
        // The tag, card-code body and network client are all set here, and loadResult depends on
        // them through the superclass and getNetwork.
        setNetwork(new TsmServiceClient(context, APPID, APPSecret, publicKey));
    }


    private ResData queryCampusCard(String asn, ResParseM1SectorDataBean sectorData) {
        listener.onProgress("正在读取校园卡信息，不要移开哦");

        ReqReplacementBean replacement = new ReqReplacementBean();
        replacement.setBusinesssn(sectorData.getAffairid07());

        // The operation time is 14 digits from year to seconds, with no separators.
        replacement.setOpdt(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis())));
        replacement.setAsn(asn);
        replacement.setCustomerid(sectorData.getCustomerid());
        replacement.setCardsn(sectorData.getCardsn());
        replacement.setCardno(sectorData.getCardno());
        // Dashes are stripped, so a dash-separated date becomes digits only; a null reset date
        // throws NullPointerException here.
        replacement.setResetdate(sectorData.getResetdate().replaceAll("-", ""));
        replacement.setSuboddfareacc(sectorData.getSuboddfareacc());
        replacement.setSubsidyoddfare(sectorData.getSuboddfareacc());

        ResData resData = getNetwork().requestData("GetFZinfo", replacement.toString());
        // Result codes 99 to 102 count as a card error. Any other code, success or not, triggers
        // onCardValid, and the result is returned unchanged either way.
        if (resData.getRESULT() == 99
            || resData.getRESULT() == 100
            || resData.getRESULT() == 101
            || resData.getRESULT() == 102) {
            listener.onCardError();
        } else {
            listener.onCardValid();
        }

        return resData;
    }


    @Override
    protected ResData loadResult(Integer... params) {

        ResData connectResult = super.queryCard();
        // If the connection fails, its result is returned as is, with no listener call.
        if(connectResult.getRESULT() == IResponse.RESULT_SUCCESS) {

            String asn = connectResult.getBODY();

            ResData sectorResult = super.loadSectorData();
            // A failed sector read reports onReadFailed and returns the sector result in place of
            // the connect result.
            if(sectorResult.getRESULT() != IResponse.RESULT_SUCCESS) {
                listener.onReadFailed();
                connectResult = sectorResult;
            } else {
                // On success the transport parameter is cast to the sector bean and shown to the
                // listener before the server query.
                ResParseM1SectorDataBean sectorData = (ResParseM1SectorDataBean) sectorResult.getTransParam();
                listener.onSectorData(sectorData);
                sectorData.getSectorData();

                connectResult = this.queryCampusCard(asn, sectorData);
            }
        }

        return connectResult;
    }


    /**
     * The superclass post-execute step runs before the listener gets the result.
     */
    protected void showResult(ResData data) {
        super.onPostExecute(data);
        listener.onResult(data);
    }

    @Override
    public void setCardInfo(CardKeyBean cardInfo) {
        super.setCardInfo(cardInfo);

        // Every card-key update is mirrored to the listener.
        listener.onStatusUpdate(cardInfo);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        listener.onFinished();
    }

    @Override
    protected void onPostExecute(Object data) {
        showResult((ResData) data);
    }
}
