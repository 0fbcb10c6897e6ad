/*
 * Draws pending amounts onto a MIFARE Classic card. It reads the card and its sector data, then
 * for each replacement entry asks the server (BankLK) for a recharge approval, writes the approved
 * amount to the card, reloads the sector data and sends a confirmation carrying the card's TAC.
 * The sector data returned by each successful draw replaces the local copy, so every later request
 * is built from the card's current balances and counters. Successes are collected in
 * completedItems and cardInfo2, failures also go into cardInfo2, and each attempt becomes a
 * DrawMoneyVo; all of them are uploaded as one log at the end. The first failing draw stops the
 * whole run, and cancellation is checked before each entry and before each server request.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.MifareClassic;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.ByteConverter;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.DrawMoneyVo;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqBankLKBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResBankQCBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResRechargeM1Bean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardKeyBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.MifareTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class M1DrawMoneyTask extends MifareTask {

    /**
     * Entries to draw, in order, as handed in by the caller; this class only reads the list.
     */
    private List<ResReplacementBean> replacements;
    /**
     * Clones of the entries that were written to the card, each carrying the amount actually
     * written; returned by getReplacements.
     */
    private List<ResReplacementBean> completedItems;
    private TaskListener callback;
    /**
     * Holds card identity, balances and every success and failure; it is filled during the run and
     * read through getCardInfo2.
     */
    private BelvaZaLKInfoBean cardInfo2;
    /**
     * Holds the amount rechargeOne sets just before the card write, and is used as the first value
     * of each DrawMoneyVo; it starts at 0.
     */
    private int index = 0;
    ////////////////////////////////////////////////////////////////////
    // CONSTRUCTERS
    ////////////////////////////////////////////////////////////////////

    public M1DrawMoneyTask(Context context, MifareClassic tag, String uid, String customerId, String appId, String key, List<ResReplacementBean> replacements, TaskListener callback) {
        super.setTag(tag);
        // This uid becomes the task body; rechargeOne later compares it with the uid returned by
        // queryCard.
        super.setBody(uid);
        super.setNetwork(new TsmServiceClient(context, customerId, appId, key));
        this.replacements = replacements;
        this.callback = callback;
        this.completedItems = new ArrayList<>();
        this.cardInfo2 = new BelvaZaLKInfoBean();
        super.setMessage("领款不成功，请将卡片放置在手机背后重试");
    }

    ////////////////////////////////////////////////////////////////////
    // OVERRIDE METHODS
    ////////////////////////////////////////////////////////////////////

    @Override
    protected ResData loadResult(Integer... params) {
        // Start time of the whole run, used for the total duration in the uploaded log.
        final long start = System.currentTimeMillis();
        ResData result;
        try {
            ResData queryResult = this.queryCard();
            if (queryResult.getRESULT() == IResponse.RESULT_SUCCESS) {
                // This uid, not the constructor's, is what rechargeOne receives as its appId
                // argument and what the requests send as asn.
                String uid = queryResult.getBODY();
                queryResult = this.loadSectorData();
                if (queryResult.getRESULT() == IResponse.RESULT_SUCCESS) {
                    // The sector data travels in transParam; this local copy is replaced after
                    // every successful draw.
                    ResParseM1SectorDataBean sectorData = (ResParseM1SectorDataBean) queryResult.getTransParam();
                    List<DrawMoneyVo> vos = new ArrayList<>();
                    // If the list is empty the loop does not run, and null is returned as the
                    // result.
                    result = null;
                    // The loop variable shadows the index field; getIndex() below reads the field.
                    for (int index = 0; index < this.replacements.size(); ++index) {
                        ResReplacementBean replacement = this.replacements.get(index);
                        // When the enabled flag is set, the run ends with code 100 and a finished
                        // message, keeping everything already drawn.
                        if (this.isEnabled() || index >= this.replacements.size()) {
                            result = new ResData(100, "本次领款结束！");
                            break;
                        }

                        // an entry with ID -2 is not drawn, it only yields a finished result
                        if (replacement.ID == -2) {
                            result = new ResData(100, "本次领款结束！");
                        } else {
                            // Start time for one entry. With COUNT > 0, every DrawMoneyVo of that
                            // entry measures from this same start, so the durations grow, for
                            // example 400 then 900 ms for two draws.
                            final long startItem = System.currentTimeMillis();
                            // entries with a count are drawn that many times
                            if (replacement.COUNT > 0) {
                                // Example: with COUNT 3 and the second draw failing, one success
                                // and one failure vo are recorded, then both the inner and outer
                                // loops stop.
                                for (int count = 0; count < replacement.COUNT; ++count) {
                                    result = this.rechargeOne(uid, "0", replacement, sectorData);
                                    if (result.getRESULT() != 100) {
                                        vos.add(new DrawMoneyVo(this.getIndex(), System.currentTimeMillis(), false, result.getMSG(), System.currentTimeMillis() - startItem));
                                        break;
                                    }
                                    vos.add(new DrawMoneyVo(this.getIndex(), System.currentTimeMillis(), true, "", System.currentTimeMillis() - startItem));
                                    // A successful draw carries the reloaded sector data, so the
                                    // next draw uses the updated balance and counters.
                                    if (result.getTransParam() != null)
                                        sectorData = (ResParseM1SectorDataBean) result.getTransParam();
                                }
                                // A failure ends the whole run; otherwise continue skips the
                                // single-draw path below, which would draw once more.
                                if (result.getRESULT() != 100)
                                    break;
                                continue;
                            }

                            // Entries with COUNT 0 or less are drawn once.
                            result = this.rechargeOne(uid, "0", replacement, sectorData);
                            if (result.getRESULT() != 100) {
                                vos.add(new DrawMoneyVo(this.getIndex(), System.currentTimeMillis(), false, result.getMSG(), System.currentTimeMillis() - startItem));
                                break;
                            }
                            vos.add(new DrawMoneyVo(this.getIndex(), System.currentTimeMillis(), true, "", System.currentTimeMillis() - startItem));
                            if (result.getTransParam() != null)
                                sectorData = (ResParseM1SectorDataBean) result.getTransParam();
                        }
                    }

                    // Card info is filled from the latest sector data held here.
                    this.updateCardInfo(uid, sectorData);

                    // The log is uploaded only if some draw was attempted; its duration is
                    // measured from the start of the run.
                    if (vos.size() > 0)
                        this.getNetwork().uploadDrawMoneyLog(sectorData.getOutid(), "M1卡", System.currentTimeMillis() - start, vos);

                } else
                    result = queryResult;
            } else
                result = queryResult;
        } catch (Exception e) {
            e.printStackTrace();
            this.getNetwork().logError("FZinfoLK4M1", e);
            // Any exception in the steps above is logged and becomes code 2107.
            result = new ResData(2107, "该手机暂不支持（2107）");
        }

        return result;
    }

    /**
     * Returns the live list, not a copy; it holds only successful draws, each cloned with the
     * amount written.
     */
    public List<ResReplacementBean> getReplacements() {
        return this.completedItems;
    }

    protected void dispatchResult(ResData result) {
        // Base post-execute runs first, then the listener if one is set.
        super.onPostExecute(result);
        if (this.callback != null)
            this.callback.onResult(result);
    }

    @Override
    public void setCardInfo(CardKeyBean cardInfo) {
        super.setCardInfo(cardInfo);
    }

    public BelvaZaLKInfoBean getCardInfo2() {
        return this.cardInfo2;
    }

    @Override
    protected void onCancelled() {
        // Unlike a normal finish, the listener gets onFinished and no onResult.
        super.onCancelled();
        if (this.callback != null)
            this.callback.onFinished();
    }

    @Override
    protected void onPostExecute(Object o) {
        this.dispatchResult((ResData) o);
    }

    ////////////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    ////////////////////////////////////////////////////////////////////
    private ResData rechargeOne(String appId, String snId, ResReplacementBean replacement, ResParseM1SectorDataBean sectorData) {
        // Performs one draw: server approval, card write, sector reload, then confirmation. appId
        // receives the uid from queryCard and snId receives "0". A non-100 result from any stage
        // is returned as it is, except a failed confirmation, which becomes 10009 while still
        // carrying the reloaded sector data. Any exception becomes 2107.
        ResData result;
        try {
            ResData recharge = this.requestRecharge(appId, snId, replacement, sectorData);
            if (recharge.getRESULT() != 100) {
                // A refused request is recorded as a failure with the entry's own amount, since no
                // amount was approved.
                this.cardInfo2.addChild4Fail(replacement);
                result = recharge;
            } else {
                ResBankQCBean bean = (ResBankQCBean) recharge.getTransParam();
                String resetDate = bean.RESETDT;
                // The server's reset date wins; the entry's date is the fallback.
                if (StringUtil.isEmpty(resetDate))
                    resetDate = replacement.RESETDT;
                String uid = this.getBody();
                // If the task body differs from the queried uid, the body is converted by
                // ByteConverter before the write; when the two are equal the body is used
                // unchanged.
                if (!appId.equals(uid))
                    uid = ByteConverter.convert(this.getBody());
                boolean isSubsidy = (replacement.NOTECASE == 1 || replacement.BUSINESSTYPE == 6);
                int subsidyYear = replacement.SUBSIDYYER;
                // For subsidy draws the larger of the two years is used, for example entry 5 and
                // server 7 give 7; non-subsidy draws keep the entry's year.
                if (isSubsidy && bean.SUBSIDYYER > subsidyYear)
                    subsidyYear = bean.SUBSIDYYER;

                // Amount precedence is server OPFARE, then server SUBOPFARE, then the entry's
                // OPFARE; for example, values 0, 500 and 300 give 500.
                int opFare = 0;
                if (bean.OPFARE > 0)
                    opFare = bean.OPFARE;
                else if (bean.SUBOPFARE > 0)
                    opFare = bean.SUBOPFARE;
                else
                    opFare = replacement.OPFARE;

                // Stored before the write so that the DrawMoneyVo for this draw, success or
                // failure, reports this amount.
                this.setIndex(opFare);

                // The subsidy flag goes to the card as 1 or 0.
                final ResRechargeM1Bean rechargeResult = this.recharge(sectorData.getSectorData(), uid, isSubsidy ? 1 : 0, opFare, bean.OPDT, resetDate, subsidyYear);

                if (rechargeResult.getResultCode() != IResponse.RESULT_SUCCESS) {
                    // The failure is recorded with the amount that was attempted.
                    this.cardInfo2.addChild4Fail(ResReplacementBean.clone(opFare, replacement));
                    result = new ResData(rechargeResult.getResultCode(), rechargeResult.getResultMessage());
                } else {
                    // Success is recorded as soon as the card write succeeds, before the reload
                    // and confirmation, so a later reload failure or 10009 still leaves the entry
                    // in completedItems.
                    this.recordSuccess(ResReplacementBean.clone(opFare, replacement));
                    // Fresh sector data is needed both for the confirmation's counters and for the
                    // next draw.
                    ResData reload = this.loadSectorData();
                    if (reload.getRESULT() != IResponse.RESULT_SUCCESS)
                        result = reload;
                    else {
                        ResParseM1SectorDataBean sbean = (ResParseM1SectorDataBean) reload.getTransParam();
                        // The approval request's JSON is parsed back so its card identity and
                        // amount can be reused.
                        ReqBankLKBean req = this.parseJson(recharge.getBODY(), ReqBankLKBean.class);
                        // The TAC arrives as a hex string; for example, "1A2B" becomes 6699.
                        ResData resData = this.submitBankLK(appId, (ResParseM1SectorDataBean) reload.getTransParam(), bean, Long.valueOf(rechargeResult.getTac(), 16), req, replacement);
                        if (resData.getRESULT() == 100)
                            resData.setTransParam(sbean);
                        else {
                            // A 10009 still stops the run in loadResult, since only 100 counts as
                            // success there.
                            resData = new ResData(10009, "领款成功，领款确认提交失败！");
                            resData.setTransParam(sbean);
                        }
                        result = resData;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new ResData(2107, "该手机暂不支持（2107）");
        }
        return result;
    }

    /**
     * Builds and sends the BankLK approval request; the method is synchronized on this task. Only
     * responses 100 and 101 become a 100 result, which carries the parsed ResBankQCBean and the
     * request body.
     */
    private synchronized ResData requestRecharge(String appId, String snId, ResReplacementBean replacement, ResParseM1SectorDataBean sectorData) {
        // Progress is reported before each request and shows how many draws have completed.
        this.notifyProgress();

        ReqBankLKBean bean = new ReqBankLKBean();
        bean.setBusinesssn(sectorData.getAffairid07());
        bean.setSuboddfare(sectorData.getSuboddfareacc());
        bean.setResetdate(sectorData.getResetdate());
        bean.setAsn(appId);
        bean.setOutid(sectorData.getOutid());
        bean.setCardsn(sectorData.getCardsn());
        bean.setCardno(sectorData.getCardno());
        bean.setCustomerid(sectorData.getCustomerid());
        bean.setPlanid(replacement.ID);
        bean.setOpfare(replacement.OPFARE);
        // Business type 0 is sent as 17.
        bean.setBusinesstype(replacement.BUSINESSTYPE == 0 ? 17 : replacement.BUSINESSTYPE);
        bean.setNotecase(replacement.NOTECASE);
        // Subsidy entries use application "09" with the sub-purse balance and counters; all others
        // use "04" with the main purse.
        if (replacement.NOTECASE == 1 || replacement.BUSINESSTYPE == 6) {
            bean.setAppid("09");
            bean.setOddfare(sectorData.getSuboddfareacc());
            bean.setOpcount(sectorData.getSubopcount());
            bean.setSaveopcount(sectorData.getSubsaveopcount());
        }
        else {
            bean.setAppid("04");
            bean.setOddfare(sectorData.getOddfare());
            bean.setOpcount(sectorData.getOpcount());
            bean.setSaveopcount(sectorData.getSaveopcount());
        }
        bean.setSamcardno(snId);
        bean.setRand(0);
        bean.setMac1(0);
        // An account code of 0 or less falls back to 560.
        bean.setAcccode(replacement.ACCCODE > 0 ? replacement.ACCCODE : 560);
        bean.setSumfare(sectorData.getSumfare());

        bean.setTradecardtype(126);
        bean.setRectype("02");
        // For ISECARDE entries both purse balances are sent, overriding the oddfare chosen above.
        if (replacement.ISECARDE == 1) {
            bean.setOddfare(sectorData.getOddfare());
            bean.setSuboddfare(sectorData.getSuboddfareacc());
        }

        // Checked after the request is built and before the network call, so a cancel costs no
        // server round trip.
        if (this.isEnabled())
            return new ResData(10006, "操作已取消！");
        String body = bean.toString();
        final ResData resData = this.getNetwork().requestData("BankLK", body);

        // Codes 100 and 101 are both approvals; the request body is returned in BODY so
        // rechargeOne can rebuild the request from it.
        if (resData.getRESULT() == 100 || resData.getRESULT() == 101) {
            try {
                final ResBankQCBean resBankClearBean = (this.parseJson(resData.getBODY(), ResBankQCBean.class));
                final ResData resData1 = new ResData(100, "可以充值！");
                resData1.setTransParam(resBankClearBean);
                resData1.setBODY(body);
                return resData1;
            } catch (Exception e) {
                e.printStackTrace();
                this.getNetwork().logError("FZinfoLK4M1", e);
                // A reply that cannot be parsed as ResBankQCBean counts as a failed draw.
                return new ResData(-9, "数据异常，领款失败了...");
            }
        } else if (resData.getRESULT() == 10001)
            return new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
        else if (resData.getRESULT() == 10003)
            return new ResData(-7, "抱歉，服务开小差了~");
        else if (replacement.ISECARDE == 1 && resData.getRESULT() == -9)
            return new ResData(101, "卡上冲零时间未到，不能领取补助！");
        // Codes 10001 and 10003 map to network and service messages, and -9 on an ISECARDE entry
        // maps to 101; anything else becomes -8 with the server's message, or a default one when
        // that is empty.
        return new ResData(-8, StringUtil.isNotEmpty(resData.getMSG()) ? resData.getMSG() : "领款失败了，请重试...");
    }

    private void recordSuccess(ResReplacementBean rep) {
        // Each success goes to both collections, so cardInfo2 and getReplacements stay in step.
        this.cardInfo2.addChild(rep);
        this.completedItems.add(rep);
    }

    private void updateCardInfo(String uid, ResParseM1SectorDataBean info) {
        try {
            if (this.cardInfo2 == null)
                this.cardInfo2 = new BelvaZaLKInfoBean();

            // asn takes the uid from queryCard and uid takes the task body; the sector fields are
            // copied only when sector data exists.
            this.cardInfo2.setAsn(uid);
            this.cardInfo2.setCardType("1");
            this.cardInfo2.setUid(this.getBody());
            if (info != null) {
                this.cardInfo2.setOutId(info.getOutid());
                this.cardInfo2.setCardSn(info.getCardsn());
                this.cardInfo2.setCardNo(info.getCardno());
                this.cardInfo2.setCustomerId(info.getCustomerid());
                this.cardInfo2.setOddfare(info.getOddfare());
                this.cardInfo2.setSubOddfare(info.getSuboddfareacc());
                this.cardInfo2.setIcno(info.getIcno());
            }
        } catch (Exception e) {
            // Failures here are logged and do not change the draw result.
            e.printStackTrace();
            this.getNetwork().logError("getCardInfo4WanXiao", e);
        }
    }

    /**
     * Builds the BankLK confirmation after a write. Balances and counters come from the reloaded
     * sector data, card identity and amount from the approval request, and date and plan id from
     * the approval reply, sent with processtype 1 and the card's TAC. Any exception yields -9,
     * which rechargeOne turns into 10009.
     */
    private ResData submitBankLK(String appId, ResParseM1SectorDataBean sectorData, ResBankQCBean qcBean, long tac, ReqBankLKBean request, ResReplacementBean replacement) {
        ResData result;
        try {
            ReqBankLKBean bean = new ReqBankLKBean();
            bean.setBusinesssn(sectorData.getAffairid07());
            bean.setResetdate(sectorData.getResetdate());
            bean.setSumfare(sectorData.getSumfare());
            if (replacement.NOTECASE == 1 || replacement.BUSINESSTYPE == 6) {
                bean.setOddfare(sectorData.getSuboddfareacc());
                bean.setOpcount(sectorData.getSubopcount());
                bean.setSaveopcount(sectorData.getSubsaveopcount());
                bean.setAppid("09");
            } else {
                bean.setOddfare(sectorData.getOddfare());
                bean.setOpcount(sectorData.getOpcount());
                bean.setSaveopcount(sectorData.getSaveopcount());
                bean.setAppid("04");
            }

            bean.setRand(0L);
            bean.setSamcardno(request.getSamcardno());
            bean.setAsn(appId);
            bean.setCardsn(request.getCardsn());
            bean.setCustomerid(request.getCustomerid());
            bean.setCardno(request.getCardno());
            bean.setBusinesstype(replacement.BUSINESSTYPE == 0 ? 17 : replacement.BUSINESSTYPE);
            // The server's account code is used only when the entry has none; for example, entry 0
            // and server 570 give 570, both 0 give 560, and entry 580 gives 580.
            if (qcBean.ACCCODE > 0 && replacement.ACCCODE == 0)
                bean.setAcccode(qcBean.ACCCODE);
            else
                bean.setAcccode(replacement.ACCCODE > 0 ? replacement.ACCCODE : 560);
            bean.setNotecase(replacement.NOTECASE);
            bean.setTac(tac);
            bean.setOpdt(qcBean.OPDT);
            bean.setOpfare(request.getOpfare());
            bean.setPlanid(qcBean.PLANID);
            bean.setProcesstype(1);
            bean.setTradecardtype(126);
            bean.setRectype("02");
            // ISECARDE entries send the server's amounts for both purses instead of the request's
            // amount.
            if (replacement.ISECARDE == 1) {
                bean.setOddfare(sectorData.getOddfare());
                bean.setOpfare(qcBean.OPFARE);
                bean.setSuboddfare(sectorData.getSuboddfareacc());
                bean.setSubopfare(qcBean.SUBOPFARE);
            }

            result = this.getNetwork().requestData("BankLK", bean.toString());
        } catch (Exception e) {
            e.printStackTrace();
            this.getNetwork().logError("BankLK", e);
            result = new ResData(-9, "领款成功，领款确认提交失败！");
        }
        return result;
    }

    private void setIndex(int i) {
        this.index = i;
    }

    private int getIndex() {
        return this.index;
    }

    private void notifyProgress() {
        // Once any draw has succeeded, the message includes the count, for example three successes
        // give 已完成3笔; before that a plain message is shown.
        if (this.completedItems.size() > 0)
            this.callback.onProgress(String.format(Locale.CHINA, "正在领款，不要移动卡片哦，已完成%d笔", this.completedItems.size()));
        else
            this.callback.onProgress("正在领款，不要移动卡片哦");
    }
}
