package cn.drarara.nfc.ecard.fzinfolk.util.task.bank;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.syslog.SysLogDao;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.ByteConverter;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.CardDataUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.DrawMoneyVo;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqBankLKBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqWriteResetDT;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResBankQCBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.BaseParser;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.CardReader;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * parseJson, used below to read the server's load reply, comes from BaseParser.
 */
public class WriteResetTask extends BaseParser {
    private Context context;
    private TsmServiceClient netClient;
    /**
     * Read before each payout in execute and again in drawMoney just before the server request;
     * once set, the current and remaining payouts end with result 10006.
     */
    private boolean cancelled;
    /**
     * Pending payouts in the caller's order minus any whose ID is -2; it stays null under the
     * log-mode constructor, whose execute path returns before reading it.
     */
    private List<ResReplacementBean> beans;
    /**
     * Snapshot returned by getInfo: each successful payout is added as a child, a failed one
     * through addChild4Fail, and readCardInfo fills the card fields after the payout loop.
     */
    private BelvaZaLKInfoBean info;
    /**
     * Payouts the card accepted, in order; its size feeds the running count in showProgress.
     */
    private List<ResReplacementBean> results;
    /**
     * Taken from the channel argument; it prefixes the ASN in the log key and is copied into info.
     */
    private String uid;
    private TaskListener callback;
    private CardReader cardReader;

    /**
     * Stored reset-date entries to replay, set only by the second constructor together with
     * isLogs.
     */
    private List<SysLog> logs;
    private boolean isLogs = false;

    /**
     * Builds a payout task; the loop copies the caller's list into a new one, so later changes to
     * replacementBeans do not reach beans.
     */
    public WriteResetTask(Context context, String channel, String customerid, String asn, String ecode,
                          List<ResReplacementBean> replacementBeans, TaskListener callback, CardReader cardReader) {
        this.context = context;
        this.uid = channel;
        this.netClient = new TsmServiceClient(context, customerid, asn, ecode);
        beans = new ArrayList<>();
        for (int j = 0; j < replacementBeans.size(); j++) {
            ResReplacementBean bean = replacementBeans.get(j);
            // Entries with ID -2 are dropped here, so they never reach drawMoney, results or info.
            if (bean.ID == -2) continue;
            beans.add(bean);
        }
        this.callback = callback;
        this.cardReader = cardReader;
        results = new ArrayList<>();
        info = new BelvaZaLKInfoBean();
    }

    /**
     * Builds a log-replay task; beans stays null because execute returns from the log branch
     * before the payout loop.
     */
    public WriteResetTask(Context context, String channel, String customerid, String asn, String ecode,
                          TaskListener callback, List<SysLog> logs, CardReader cardReader) {
        this.context = context;
        this.uid = channel;
        this.netClient = new TsmServiceClient(context, customerid, asn, ecode);
        this.logs = logs;
        this.callback = callback;
        this.cardReader = cardReader;
        this.isLogs = true;
        results = new ArrayList<>();
        info = new BelvaZaLKInfoBean();
    }

    /**
     * Performs one load of replacement.OPFARE and returns 100 on success. With isReader true it
     * first checks the card status and returns that result unchanged if it is not 100. Card
     * failures return 2109, a number-parse failure -2 and other exceptions 2107, all before any
     * server call. It is synchronized on this task, so two calls on one instance cannot interleave
     * their command sequences.
     */
    private synchronized ResData drawMoney(boolean isReader, ResReplacementBean replacement, String samNo) {
        showProgress();
        ReqBankLKBean request = new ReqBankLKBean();
        try {
            ResData cardStatusData;
            if (isReader) {
                if ((cardStatusData = cardReader.getStatus()).getRESULT() != 100) return cardStatusData;
            }
            byte[] response;
            // 读Asn号
            response = cardReader.sendCommand("00B0950A0A");
            // Each read below aborts the whole load on failure, and most failures also upload the
            // command and reply hex as a log.
            if (CardDataUtil.isSuccess(response)) {
                request.setAsn(CardDataUtil.toAsn(response));
            } else {
                netClient.uploadLog("BankLK", String.format("%s-->%s", "00B0950A0A", HexUtil.bytesToHex(response)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }

            // 读出id值
            response = cardReader.sendCommand("00B0968414");
            if (CardDataUtil.isSuccess(response)) {
                response = CardDataUtil.getData(response);
                // The id field is decoded as UTF-8 and trimmed, so padding spaces are dropped.
                request.setOutid(ByteConverter.bytesToString(response, 0, response.length, "UTF-8").trim());
            } else {
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }

            // 读取 卡内基本信息 文件
            response = cardReader.sendCommand("00B0820109");
            if (CardDataUtil.isSuccess(response)) {
                byte[] temp = new byte[3];
                byte[] temp1 = new byte[4];
                byte[] temp2 = new byte[1];
                // Offsets apply to the raw reply: bytes 0-2 give the customer id, bytes 3-6 the
                // card number and byte 8 the card sequence, with byte 7 unused; for example 00 01
                // 2C read as hex gives a customer id of 300.
                ByteConverter.arrayCopy(response, 0, temp, 0, temp.length);
                ByteConverter.arrayCopy(response, temp.length, temp1, 0, temp1.length);
                ByteConverter.arrayCopy(response, 8, temp2, 0, temp2.length);

                long cid = Long.valueOf(HexUtil.bytesToHex(temp), 16);
                long cn = Long.valueOf(HexUtil.bytesToHex(temp1), 16);
                int cs = temp2[0] & 0xff;
                request.setCardsn(cs);
                request.setCardno(cn);
                request.setCustomerid(cid);
            } else {
                netClient.uploadLog("BankLK", String.format("%s-->%s", "00B0820109", HexUtil.bytesToHex(response)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }

            // 读取 冲零日期
            response = cardReader.sendCommand("00B0840C04");
            if (CardDataUtil.isSuccess(response)) {
                response = CardDataUtil.getData(response);
                // The card's reset date stays on the request both for the server and for the later
                // check that decides whether a target date must be logged.
                request.setResetdate(ByteConverter.toDateString(response));
            } else {
                netClient.uploadLog("BankLK", String.format("%s-->%s", "00B0840C04", HexUtil.bytesToHex(response)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }

            // 客户业务类型
            request.setBusinesstype(replacement.BUSINESSTYPE == 0 ?
                    0x11 : replacement.BUSINESSTYPE);
            request.setNotecase(replacement.NOTECASE);
            // Notecase 1 or business type 6 selects the directory logged as the subsidy purse,
            // with app id 09; anything else selects the main purse, with 04. The select reply is
            // only logged, and the balance read next applies to whichever directory is now
            // selected.
            if (replacement.NOTECASE == 1 || replacement.BUSINESSTYPE == 6) {
                byte[] aid = cardReader.sendCommand("00A4000002EC12"); // 选择目录
                Log.d("补：", HexUtil.bytesToHex(aid));
                request.setAppid("09"); // 支付应用id
            } else {
                byte[] aid = cardReader.sendCommand("00A4000002EC11"); // 选择目录
                Log.d("主：", HexUtil.bytesToHex(aid));
                request.setAppid("04"); // 支付应用id
            }

            // 读取 余额
            response = cardReader.sendCommand("805C000204");
            if (CardDataUtil.isSuccess(response)) {
                response = CardDataUtil.getData(response);
                // The balance bytes are read as one unsigned hex number, e.g. 00 00 27 10 becomes
                // 10000.
                long yue = Long.valueOf(HexUtil.bytesToHex(response), 16);
                request.setOddfare(yue);
            } else {
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            // 写入余额
            byte[] ODFARE = ByteConverter.toAmountBytes(0); // 写入金额为0
            // samNo is a decimal string turned into hex and left-padded to 12 digits (6 bytes):
            // 4660 becomes 1234 and then 000000001234. A value whose hex already has 12 or more
            // digits gets no padding, and a non-numeric samNo throws NumberFormatException, which
            // is caught below as -2.
            String str = Long.toHexString(Long.parseLong(samNo));
            String s0 = "";
            for (int i = 0; i < 12 - str.length(); i++) {
                s0 += "0";
            }
            str = s0 + str;
            byte[] card = HexUtil.hexToBytes(str);     // SAM卡号
            // The amount bytes, here zero, are copied from offset 6 of this 16-byte template, and
            // the SAM number goes directly after them.
            byte cmdBytes[] = HexUtil.hexToBytes("805001020B0100000000000000000000");
            ByteConverter.arrayCopy(ODFARE, 0, cmdBytes, 6, ODFARE.length);
            ByteConverter.arrayCopy(card, 0, cmdBytes, 6 + ODFARE.length, card.length);
            byte[] odfFare = cardReader.transceive(cmdBytes); // 写金额
            if (CardDataUtil.isSuccess(odfFare)) {
                byte[] temp = new byte[2];
                // Bytes 4-5 of the reply data, read as hex, give the counter; e.g. 00 0A gives 10.
                ByteConverter.arrayCopy(CardDataUtil.getData(odfFare), 4, temp, 0, temp.length);
                request.setOpcount(Integer.valueOf(HexUtil.bytesToHex(temp), 16));// 操作计数器
            } else {
                netClient.uploadLog("BankLK",
                        String.format("%s-->%s", HexUtil.bytesToHex(cmdBytes), HexUtil.bytesToHex(odfFare)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            // 校验口令
            byte[] verifyCmd = HexUtil.hexToBytes("0020000003000000");
            response = cardReader.transceive(verifyCmd);
            if (!CardDataUtil.isSuccess(response)) {
                netClient.uploadLog("BankLK",
                        String.format("%s-->%s", HexUtil.bytesToHex(verifyCmd), HexUtil.bytesToHex(response)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            byte[] opfare = ByteConverter.toAmountBytes(replacement.OPFARE); // 充值金额

            request.setPlanid(replacement.ID);
            request.setOpfare(replacement.OPFARE); // 充值

            cmdBytes = HexUtil.hexToBytes("805000020B0100000000000000000000");
            ByteConverter.arrayCopy(opfare, 0, cmdBytes, 6, opfare.length);
            ByteConverter.arrayCopy(card, 0, cmdBytes, 6 + opfare.length, card.length);
            response = cardReader.transceive(cmdBytes);
            if (CardDataUtil.isSuccess(response)) {
                byte[] temp = new byte[2];
                byte[] temp1 = new byte[4];
                byte[] temp2 = new byte[4];
                // From the amount reply, bytes 4-5 are the counter, read through bytesToInt rather
                // than hex parsing. The four bytes before the last four are the random value and
                // the last four are MAC1; with 16 data bytes these are offsets 8-11 and 12-15.
                ByteConverter.arrayCopy(CardDataUtil.getData(response), 4, temp, 0, temp.length);
                ByteConverter.arrayCopy(CardDataUtil.getData(response), (CardDataUtil.getData(response).length - 8), temp1, 0, temp1.length);
                ByteConverter.arrayCopy(CardDataUtil.getData(response), (CardDataUtil.getData(response).length - 4), temp2, 0, temp2.length);
                request.setSaveopcount(ByteConverter.bytesToInt(temp, 0));// 操作计数器
                request.setRand(Long.valueOf(HexUtil.bytesToHex(temp1), 16));
                request.setMac1(Long.valueOf(HexUtil.bytesToHex(temp2), 16));
                request.setSamcardno(samNo);
            } else {
                netClient.uploadLog("BankLK",
                        String.format("%s-->%s", HexUtil.bytesToHex(cmdBytes), HexUtil.bytesToHex(response)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            netClient.logError("BankLK", e);
            return new ResData(-2, "卡数据格式化失败，请稍后再试...");
        } catch (Exception e) {
            e.printStackTrace();
            netClient.logError("BankLK", e);
            return new ResData(2107, "读卡失败，请重新放卡（2109）");
        }

        // A non-positive ACCCODE falls back to 0x230; these fields are only reached when every
        // card step above succeeded, since each failure returns earlier.
        request.setAcccode(replacement.ACCCODE > 0 ? replacement.ACCCODE : 0x230);
        request.setSumfare(0);
        request.setTradecardtype(0x7f);
        request.setRectype("02");


        ResData result;
        // Checked only after the card steps, so a cancel set during them still stops the server
        // request.
        if (cancelled) {
            result = new ResData(10006, "操作已取消！");
        } else {
            ResData response = netClient.requestData("BankLK", request.toString());// 向服务器申请圈存
            // Results 100 and 101 both go on to apply the server reply; 10003 maps to -7, 10001 to
            // -6, and any other code to -8, with the server's message when there is one.
            switch (response.getRESULT()) {
                case 100:
                case 101:
                    try {
                        ResBankQCBean bankQCBean = parseJson(response.getBODY(), ResBankQCBean.class);
                        // 圈存
                        byte[] cmdBytes = HexUtil.hexToBytes("805200000B0000000000000000000000");
                        byte[] OPDT = ByteConverter.hexToBytes(bankQCBean.OPDT);
                        // MAC2 arrives as a decimal string and is formatted as 8 upper-case hex
                        // digits, e.g. 305419896 becomes 12345678, giving exactly four bytes.
                        byte[] MAC2 = ByteConverter.hexToBytes(String.format("%08X", Long.parseLong(bankQCBean.MAC2)));

                        ByteConverter.arrayCopy(OPDT, 0, cmdBytes, 5, OPDT.length);
                        ByteConverter.arrayCopy(MAC2, 0, cmdBytes, 5 + OPDT.length, MAC2.length);

                        byte[] odfFare = cardReader.transceive(cmdBytes);
                        if (CardDataUtil.isSuccess(odfFare)) {
                            // The payout counts as done once the card accepts this command; the
                            // reset-date log, submitRecord and the progress message follow, and no
                            // failure in submitRecord changes this result.
                            addResult(replacement);
                            // For subsidy loads that carry a target reset date, the dashes are
                            // removed and a target starting with 9999 is ignored. Otherwise, if
                            // the target does not start with the date read from the card, it is
                            // saved to the log so that log mode can replay it if the following
                            // write does not finish.
                            if (replacement != null && (replacement.NOTECASE == 1 || replacement.BUSINESSTYPE == 6)
                                    && StringUtil.isNotEmpty(replacement.RESETDT)) {
                                String resetdt = replacement.RESETDT.replaceAll("-", "");
                                if (!resetdt.startsWith("9999")) {
                                    String cResetdt = request.getResetdate(); // 冲零日期
                                    if (!resetdt.startsWith(cResetdt)) {
                                        saveWriteLog(request.getAsn(), replacement.RESETDT);
                                    }
                                }
                            }
                            // The TAC passed on is the whole data part of the card's reply read as
                            // one hex number.
                            submitRecord(bankQCBean, Long.valueOf(HexUtil.bytesToHex(CardDataUtil.getData(odfFare)), 16), request, replacement);
                            // OPFARE is in hundredths: 1250 shows as 12.50元.
                            callback.onProgress(String.format("%s\t%.2f元领款成功！",
                                    replacement.NOTECASE == 0 ? "主钱包" : "补助钱包", replacement.OPFARE / 100f));
                            result = new ResData(100, "成功！");
                        } else {
                            netClient.uploadLog("BankLK",
                                    String.format("%s-->%s", HexUtil.bytesToHex(cmdBytes), HexUtil.bytesToHex(odfFare)));
                            result = new ResData(-2, String.format("%s\t%.2f元领款失败了，请重试...",
                                    replacement.NOTECASE == 0 ? "主钱包" : "补助钱包", replacement.OPFARE / 100f));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        netClient.logError("BankLK", e);
                        // Any error while applying the reply gives -9 with the server's message,
                        // or a default text when that message is empty.
                        result = new ResData(-9, StringUtil.isNotEmpty(response.getMSG()) ?
                                response.getMSG() : "领款失败了，请重试...");
                    }
                    break;
                case 10003:
                    result = new ResData(-7, "抱歉，服务开小差了~");
                    break;
                case 10001:
                    result = new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
                    break;
                default:
                    result = new ResData(-8, StringUtil.isNotEmpty(response.getMSG()) ?
                            response.getMSG() : "领款失败了，请重试...");
                    break;
            }
        }
        return result;
    }

    /**
     * Sends a second BankLK request, with processtype 1, to report a finished load. Its card reads
     * are best effort, so a failed read leaves that field unset, and every exception is logged
     * rather than thrown, so the caller's success stands.
     */
    private void submitRecord(ResBankQCBean bankQCBean, long ysmTac, ReqBankLKBean write, ResReplacementBean replacement) {
        try {
            ReqBankLKBean request = new ReqBankLKBean();
            // 读卡
            try {
                // The status result is ignored; the reads below run whatever it returns.
                cardReader.getStatus();
                byte[] response;
                // 读取 冲零日期
                response = cardReader.sendCommand("00B0840C04");
                if (CardDataUtil.isSuccess(response)) {
                    response = CardDataUtil.getData(response);
                    request.setResetdate(ByteConverter.toDateString(response));
                } else {
                    netClient.uploadLog("BankLK", String.format("%s-->%s", "00B0840C04", HexUtil.bytesToHex(response)));
                    // When the card's date can't be read, the server's RESETDT is used, or the
                    // replacement's when the server's is empty.
                    request.setResetdate(StringUtil.isEmpty(bankQCBean.RESETDT) ?
                            replacement.RESETDT : bankQCBean.RESETDT);
                }
                // 选择目录
                if (replacement.NOTECASE == 1 || replacement.BUSINESSTYPE == 6) {
                    byte[] aid = cardReader.sendCommand("00A4000002EC12");
                    Log.d("补：", HexUtil.bytesToHex(aid));
                    request.setAppid("09"); // 支付应用id
                } else {
                    byte[] aid = cardReader.sendCommand("00A4000002EC11");
                    Log.d("主：", HexUtil.bytesToHex(aid));
                    request.setAppid("04"); // 支付应用id
                }

                // 读取 余额
                response = cardReader.sendCommand("805C000204");
                if (CardDataUtil.isSuccess(response)) {
                    long yue = Long.valueOf(CardDataUtil.dataToHex(response), 16);
                    request.setOddfare(yue);
                }

                // 计算随机数
                response = cardReader.sendCommand("0084000004");
                if (CardDataUtil.isSuccess(response)) {
                    request.setRand(Long.valueOf(HexUtil.bytesToHex(CardDataUtil.getData(response)), 16));
                }
            } catch (Exception e) {
                e.printStackTrace();
                netClient.logError("submitBankLK", e);
            }
            request.setSamcardno(write.getSamcardno());
            request.setAsn(write.getAsn());
            request.setCardsn(write.getCardsn());
            request.setCustomerid(write.getCustomerid());
            request.setCardno(write.getCardno());
            request.setOpcount(write.getOpcount());
            // Identity fields are copied from the load request, and the amount-step counter is
            // reported one higher, e.g. 10 becomes 11.
            request.setSaveopcount(write.getSaveopcount() + 1);
            request.setBusinesstype(replacement.BUSINESSTYPE == 0 ?
                    0x11 : replacement.BUSINESSTYPE);
            request.setAcccode(replacement.ACCCODE > 0 ? replacement.ACCCODE : 0x230);
            request.setNotecase(replacement.NOTECASE);
            request.setSumfare(0);
            request.setTac(ysmTac); // TAC值
            request.setOpdt(bankQCBean.OPDT);
            request.setOpfare(write.getOpfare()); // 充值
            // The plan id comes from the server reply, whereas the load request used
            // replacement.ID.
            request.setPlanid(bankQCBean.PLANID);
            request.setProcesstype(1);
            request.setTradecardtype(0x7f);
            request.setRectype("02");

            ResData response = netClient.requestData("BankLK", request.toString());
            Log.d("submitBankLK", response.toString());
        } catch (Exception e) {
            e.printStackTrace();
            netClient.logError("submitBankLK", e);
        }
    }

    /**
     * Writes resetdt into the card's reset-date field after an authentication step backed by the
     * server. It returns 100 on success or when nothing needs writing, and removes the matching
     * log entry in both cases. isReader true takes fid from a successful card status check; false
     * uses the given fid and posts a progress message. It is synchronized on this task like
     * drawMoney.
     */
    private synchronized ResData writeResetDate(boolean isReader, String fid, String resetdt) {
        ReqWriteResetDT write = new ReqWriteResetDT();
        write.setResetdt(resetdt);
        // Fixed request values: step -9999, a single-space key attribute and key type 02.
        write.setStep(-9999);
        write.setKeyattrdata(" ");
        write.setKeytype("02");

        ResData result;
        try {
            if (isReader) {
                ResData cardStatusData = cardReader.getStatus();
                if (cardStatusData.getRESULT() != 100) {
                    return cardStatusData;
                }
                write.setFid(cardStatusData.getBODY());
            } else {
                callback.onProgress("正在补助冲零，不要移动卡片哦");
                write.setFid(fid);
            }

            byte[] response;

            // 读Asn号
            response = cardReader.sendCommand("00B0950A0A");
            // Unlike in drawMoney, a failed ASN, id or internal-number read is tolerated and
            // leaves that field unset; only the date read below is required.
            if (CardDataUtil.isSuccess(response)) {
                write.setAsn(CardDataUtil.toAsn(response));
            }

            // 读出id值
            response = cardReader.sendCommand("00B0968414");
            if (CardDataUtil.isSuccess(response)) {
                response = CardDataUtil.getData(response);
                write.setOutid(ByteConverter.bytesToString(response, 0, response.length, "gbk").trim());
            }

            // 读出内部卡号
            response = cardReader.sendCommand("00B0961612");
            if (CardDataUtil.isSuccess(response)) {
                response = CardDataUtil.getData(response);
                write.setIcno(ByteConverter.bytesToString(response, 0, response.length, "gbk").trim());
            }

            // 读取 冲零日期，卡内已是目标日期时无需再写
            response = cardReader.sendCommand("00B0840C04");
            if (!CardDataUtil.isSuccess(response)) {
                netClient.uploadLog("BankLK", String.format("%s-->%s", "00B0840C04", HexUtil.bytesToHex(response)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            byte[] byte4 = CardDataUtil.getData(response);
            // If the target, with dashes removed, is empty or starts with the card's current date
            // string, the write is skipped and the log entry cleared; a parse error here is only
            // logged, and the write goes ahead.
            try {
                String dt_old = ByteConverter.toDateString(byte4);
                String dt_new = resetdt.replaceAll("-", "");
                if (StringUtil.isEmpty(dt_new) || dt_new.startsWith(dt_old)) {
                    deleteWriteLog(write.getAsn(), resetdt);
                    return new ResData(100, "补助冲零日期写入完成！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                netClient.logError("ReWriteResetDT", e);
            }

            // The eight-byte card random value goes to the server, which answers with the COMMAND
            // used in the authentication below.
            response = cardReader.sendCommand("0084000008");
            if (CardDataUtil.isSuccess(response)) {
                write.setRandomno(CardDataUtil.dataToHex(response));
            } else {
                String random = HexUtil.bytesToHex(response);
                netClient.uploadLog("ReWriteResetDT",
                        String.format("取随机数：%s", random));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
        } catch (Exception e) {
            netClient.logError("ReWriteResetDT", e);
            return new ResData(2107, "读卡失败，请重新放卡（2109）");
        }

        ResData response = netClient.requestData("ReWriteResetDT", write.toString());
        String msg = StringUtil.isEmpty(response.getMSG()) ? "写冲零日期失败！" : (response.getMSG());
        // A non-100 server result is passed through with the server's message, or a default text
        // when none is given.
        if (response.getRESULT() != 100) {
            netClient.uploadLog("ReWriteResetDT", String.format("发送：%s\t接收：%s"
                    , write.toString(), response.toString()));
            result = new ResData(response.getRESULT(), msg);
        } else {
            try {
                String random = JSONObject.parseObject(response.getBODY()).getString("COMMAND");
                // The first 8 bytes of COMMAND fill offsets 5-12 of this 13-byte command.
                byte[] cmdBytes = HexUtil.hexToBytes("00820004080000000000000000");
                ByteConverter.arrayCopy(HexUtil.hexToBytes(random), 0, cmdBytes, 5, 8);
                byte[] odfFare = cardReader.transceive(cmdBytes);
                if (CardDataUtil.isSuccess(odfFare)) {
                    // The date is written only after the card accepts the authentication, and
                    // always with dashes removed.
                    String cmd = String.format("00D6840C04%s",
                            resetdt.contains("-") ? resetdt.replaceAll("-", "") : resetdt);
                    byte[] code = cardReader.sendCommand(cmd);
                    if (CardDataUtil.isSuccess(code)) {
                        // The entry is deleted using resetdt exactly as passed, which is the form
                        // saveWriteLog stored and log mode reads back.
                        deleteWriteLog(write.getAsn(), resetdt);
                        result = new ResData(100, "补助冲零日期写入完成！");
                    } else {
                        callback.onProgress("有一笔冲零日期写入失败！");
                        netClient.uploadLog("ReWriteResetDT",
                                String.format("发送：%s\t接收：%s", cmd, HexUtil.bytesToHex(code)));
                        result = new ResData(2109, "读卡失败，请重新放卡（2109）");
                    }
                } else {
                    netClient.uploadLog("ReWriteResetDT",
                            String.format("%s\t-外部认证：%s", HexUtil.bytesToHex(cmdBytes), HexUtil.bytesToHex(odfFare)));
                    result = new ResData(2109, "读卡失败，请重新放卡（2109）");
                }
            } catch (Exception e) {
                netClient.logError("ReWriteResetDT", e);
                result = new ResData(2107, "读卡失败，请重新放卡（2109）");
            }
        }

        return result;
    }

    /**
     * Records a success in both info and results so the two stay in step.
     */
    private void addResult(ResReplacementBean bean){
        info.addChild(bean);
        results.add(bean);
    }

    /**
     * Fills info with a fresh card snapshot. Nothing is read unless the status is 100, and each
     * read is independent, so a failed one leaves its field as it was. Main then subsidy purse are
     * selected in turn, and their balances are read with bytesToLong rather than the hex parsing
     * used in drawMoney. Exceptions are only logged.
     */
    private void readCardInfo() {
        try {
            ResData resData = cardReader.getStatus();
            if (resData.getRESULT() == 100) {
                byte[] response;
                // 读Asn号
                response = cardReader.sendCommand("00B0950A0A");
                if (CardDataUtil.isSuccess(response)) {
                    info.setAsn(CardDataUtil.toBelvaZaAsn(response));
                }

                // 读出id值
                response = cardReader.sendCommand("00B0968414");
                if (CardDataUtil.isSuccess(response)) {
                    response = CardDataUtil.getData(response);
                    info.setOutId(ByteConverter.bytesToString(response, 0, response.length, "UTF-8").trim());
                }

                response = cardReader.sendCommand("00B0820109");
                if (CardDataUtil.isSuccess(response)) {
                    byte[] temp = new byte[3];
                    byte[] temp1 = new byte[4];
                    byte[] temp2 = new byte[1];
                    ByteConverter.arrayCopy(response, 0, temp, 0, temp.length);
                    ByteConverter.arrayCopy(response, temp.length, temp1, 0, temp1.length);
                    ByteConverter.arrayCopy(response, 8, temp2, 0, temp2.length);

                    long cid = Long.valueOf(HexUtil.bytesToHex(temp), 16);
                    long cn = Long.valueOf(HexUtil.bytesToHex(temp1), 16);
                    int cs = temp2[0] & 0xff;
                    info.setCardSn(cs);
                    info.setCardNo(cn);
                    info.setCustomerId(cid);
                }

                byte[] aid = cardReader.sendCommand("00A4000002EC11"); // 选择目录
                if (CardDataUtil.isSuccess(aid)) {
                    // 读取 主钱包 余额
                    response = cardReader.sendCommand("805C000204");
                    if (CardDataUtil.isSuccess(response)) {
                        long yue = ByteConverter.bytesToLong(CardDataUtil.getData(response));
                        info.setOddfare(yue);
                    }
                }

                aid = cardReader.sendCommand("00A4000002EC12"); // 选择目录
                if (CardDataUtil.isSuccess(aid)) {
                    // 读取 补助钱包 余额
                    response = cardReader.sendCommand("805C000204");
                    if (CardDataUtil.isSuccess(response)) {
                        long yue = ByteConverter.bytesToLong(CardDataUtil.getData(response));
                        info.setSubOddfare(yue);
                    }
                }

                // 读出内部卡号
                response = cardReader.sendCommand("00B0961612");
                if (CardDataUtil.isSuccess(response)) {
                    response = CardDataUtil.getData(response);
                    info.setIcno(ByteConverter.bytesToString(response, 0, response.length, "gbk").trim());
                }

                // Card type is set to 2 here, and uid is the channel passed to the constructor.
                info.setCardType("2");
                info.setUid(uid);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            netClient.logError("getCardInfo4WanXiao", e);
        } catch (Exception e) {
            e.printStackTrace();
            netClient.logError("getCardInfo4WanXiao", e);
        }
    }

    /**
     * 查询终端机号
     */
    private ResData querySamNo() {
        showProgress();

        JSONObject json;
        // Sends GetSamNO with no body. On 100 the body is replaced by the SAMCARDNO value; a body
        // that doesn't parse or lacks that key turns the result into 10003, so execute stops
        // before touching any purse.
        ResData data = netClient.requestData("GetSamNO", null);
        if (data.getRESULT() == 100) {
            try {
                json = JSONObject.parseObject(data.getBODY());
            } catch (Exception e) {
                json = null;
                e.printStackTrace();
            }
            if (json != null && json.containsKey("SAMCARDNO")) {
                data.setBODY(json.getString("SAMCARDNO"));
            } else {
                data.setRESULT(10003);
                data.setMSG("查询终端机编号失败，请稍后再试...！");
            }
        } else {
            // Other results keep their code and gain a default message only when the server sent
            // none.
            if (StringUtil.isEmpty(data.getMSG()))
                data.setMSG("查询终端机编号失败，请稍后再试...！");
        }
        return data;
    }

    private void showProgress() {
        // Reports the running count once a payout has finished, e.g. after two successes the
        // message ends in 已完成2笔.
        if (results.size() > 0) {
            callback.onProgress(String.format(Locale.CHINA, "正在领款，不要移动卡片哦，已完成%d笔",
                    results.size()));
        } else {
            callback.onProgress("正在领款，不要移动卡片哦");
        }
    }

    /**
     * May be called while execute runs; the flag is read between payouts and before each server
     * load request.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Returns the live list, not a copy, so it keeps growing while execute runs.
     */
    public List<ResReplacementBean> getResults() {
        return results;
    }

    public BelvaZaLKInfoBean getInfo() {
        return info;
    }

    public void setNetLoggingEnabled(boolean enabled) {
        if (netClient != null) netClient.setLogEnabled(enabled);
    }

    /**
     * 执行任务入口
     */
    public ResData execute() {
        // Returns the result of the last step tried: a failed card response, the log-replay
        // summary, a SAM query failure, 2109 if the id can't be read, 10006 on cancel, or the last
        // drawMoney result, which is 100 only when every payout succeeded. With no pending payouts
        // it returns null.
        ResData result;
        long beginT = System.currentTimeMillis();
        try {
            // In log mode, the body of this response is the fid handed to writeResetDate.
            ResData resData = cardReader.getResponse();
            if (resData.getRESULT() != 100) {
                result = resData;

            } else {
                // In log mode each stored content is written as a reset date. With exactly one
                // entry its own failure result is returned; otherwise failures are counted, e.g.
                // two of five failing gives -9 with a count of 2.
                if (isLogs) {
                    int count = 0;
                    for (SysLog log : logs) {
                        ResData writeData = writeResetDate(false, resData.getBODY(), log.getContent());
                        if (writeData.RESULT != 100) {
                            if (logs.size() == 1) {
                                return writeData;
                            } else {
                                count++;
                            }
                        }
                    }
                    if (count > 0) {
                        result = new ResData(-9, String.format("有%d条补助冲零日期写入失败！", count));
                    } else {
                        result = new ResData(100, "补助冲零日期写入完成！");
                    }
                    return result;
                }

                resData = querySamNo();
                if (resData.getRESULT() != 100) {
                    result = resData;
                } else {
                    String samNo = resData.getBODY();
                    // The id read here labels the uploaded timing log.
                    byte[] response = cardReader.sendCommand("00B0968414");
                    if (CardDataUtil.isSuccess(response)) {
                        byte[] responsed = CardDataUtil.getData(response);
                        String cardno = ByteConverter.bytesToString(responsed, 0, responsed.length, "UTF-8").trim();
                        List<DrawMoneyVo> data = new ArrayList<>();
                        result = null;
                        for (int count = 0; count < beans.size(); count++) {// bean为待领款数据(主-补助)
                            ResReplacementBean bean = beans.get(count);
                            if (cancelled) {
                                result = new ResData(10006, "操作已取消！");
                                break;
                            }
                            long opBegin = System.currentTimeMillis();
                            // The first payout runs without drawMoney's status check, right after
                            // a successful getResponse; later ones recheck the card before
                            // loading.
                            if (count == 0) {
                                result = drawMoney(false, bean, samNo);
                            } else {
                                result = drawMoney(true, bean, samNo);
                            }
                            // The first failure is recorded in info and data and stops the loop,
                            // so later payouts are never tried and never appear in info.
                            if (result.getRESULT() != 100) {
                                info.addChild4Fail(bean);
                                data.add(new DrawMoneyVo(bean.OPFARE, System.currentTimeMillis(), false, result.getMSG(),
                                        System.currentTimeMillis() - opBegin));
                                break;
                            }
                            data.add(new DrawMoneyVo(bean.OPFARE, System.currentTimeMillis(), true, "",
                                    System.currentTimeMillis() - opBegin));
                            // A subsidy payout is followed by a reset-date write whose result is
                            // ignored; if it does not finish, any entry saveWriteLog stored
                            // remains for log mode.
                            if ((bean.NOTECASE == 1 || bean.BUSINESSTYPE == 6)) {
                                writeResetDate(true, null, bean.RESETDT); // 执行冲零日期写入
                            }
                        }
                        // Runs even after a failure or cancel, so getInfo reflects the card's
                        // final balances.
                        readCardInfo();

                        // Nothing is uploaded when no payout was attempted, as with an empty list
                        // or a cancel before the first one.
                        if (data.size() > 0) {
                            netClient.uploadDrawMoneyLog(cardno, "CPU卡", System.currentTimeMillis() - beginT, data);
                        }
                    } else {
                        result = new ResData(2109, "读卡失败，请重新放卡（2109）");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            netClient.logError("doFZinfoLK", e);
            result = new ResData(2107, "读卡失败，请重新放卡（2109）");
        } finally {
            // Disconnect runs on every exit, including the early returns in log mode.
            cardReader.disconnect();
        }
        return result;
    }

    public void setLogTag(String tag) {
        // Replaces the ecode the client was built with.
        if (netClient != null) netClient.setEcode(tag);
    }

    /**
     * Stores a pending reset date keyed by uid plus ASN, or by ASN alone when uid is empty, and
     * inserts only when that key and content are not already present, so repeated failures leave
     * one entry. Only SQLiteException is caught, and the DAO is closed whenever it was created.
     */
    protected void saveWriteLog(String asn, String rdt) {
        SysLogDao logDao = null;
        try {
            logDao = new SysLogDao(context);
            logDao.open();
            SysLog log = new SysLog();
            if (StringUtil.isNotEmpty(uid))
                log.setAsn(uid.concat(asn));
            else
                log.setAsn(asn);
            log.setContent(rdt);
            if (!logDao.existsByAsnAndContent(log.getAsn(), rdt))
                logDao.insertLog(log);
        } catch (SQLiteException err) {
            err.printStackTrace();
            Log.e("saveWriteResetDTLog\t-", err == null ? "" : err.getMessage(), err);
        } finally {
            if (logDao != null) logDao.close();
        }
    }

    /**
     * Uses the same key rule as saveWriteLog, so both sides agree on which entry a card and date
     * refer to.
     */
    protected void deleteWriteLog(String asn, String resetdt) {
        SysLogDao logDao = null;
        try {
            logDao = new SysLogDao(context);
            logDao.open();
            if (StringUtil.isNotEmpty(uid))
                logDao.deleteByAsnAndContent(uid.concat(asn), resetdt);
            else
                logDao.deleteByAsnAndContent(asn, resetdt);
        } catch (SQLiteException err) {
            err.printStackTrace();
            Log.e("delWriteResetDTLog\t-", err == null ? "" : err.getMessage(), err);
        } finally {
            if (logDao != null) logDao.close();
        }
    }

}
