/*
 * Sends JSON requests to one HTTP endpoint and turns the replies into result objects that carry a
 * code and a message. Each public method builds a request bean, usually stamping it with
 * customerCode, unitCode, msisdn, ecode and the phone's app version, ICCID and IMEI. It sends the
 * bean's toString text through sendRequest to doHttpPost, which returns the body text, un-gzipped
 * when needed, or null. Failures become local codes: 10001 when no network is detected, 10003 for
 * empty or rejected replies, and 10004 for exceptions. All calls but uploadLog and logError check
 * connectivity before posting. ecode and logEnabled are set through setters and are read each time
 * a request is built or sent.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network;

import android.content.Context;
import android.util.Log;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

import cn.drarara.hce.util.network.HttpClientHolder;
import cn.drarara.hce.util.network.NetworkUtils;
import cn.drarara.nfc.ecard.fzinfolk.util.AppEnv;
import cn.drarara.nfc.ecard.fzinfolk.util.PhoneInfo;
import cn.drarara.nfc.ecard.fzinfolk.util.SdcardLogger;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.DrawMoneyVo;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.LK4SupWisdomDataTransferReq;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.LKDataTransferReq;
import cn.drarara.hce.util.network.req.LogUploadReq;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqDrawMoneyLog;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqGetM1SecretBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqGetNfcInductionBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqRechargeM1Bean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResGetNfcInductionBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResRechargeM1Bean;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

/**
 * Holds the identity values that most request builders copy into their beans; one instance serves
 * any number of sequential calls.
 */
public class TsmServiceClient {
    private Context context;
    /**
     * customerCode, unitCode and msisdn are fixed at construction; ecode stays null until setEcode
     * runs, and only the data-transfer, LK4Sup, M1-secret and sector-parse builders copy it.
     */
    private String customerCode, unitCode, msisdn, ecode;
    //调试开关
    private boolean logEnabled = false;

    public TsmServiceClient(Context context, String customerCode, String unitCode, String msisdn) {
        this.context = context;
        this.customerCode = customerCode;
        this.unitCode = unitCode;
        this.msisdn = msisdn;
    }

    /**
     * Joins the first two bytes as a big-endian value, for example 0x1F and 0x8B give 31<<8 | 139
     * = 8075. Only the second byte is masked, so a first byte of 0x80 or above gives a negative
     * result. The array needs at least two elements.
     */
    private int readBigEndianShort(byte[] value) {
        return value[0] << 8 | value[1] & 0xff;
    }


    /**
     * Writes the trace of e, then the full trace of each cause down the getCause chain, one after
     * another, into one string. If rendering throws, it falls back to e.toString(). It is static
     * and uses no instance state.
     */
    public static String stackTraceToString(Throwable e) {
        PrintWriter writer = null;
        StringWriter sw = null;
        String result = null;
        try {
            sw = new StringWriter();
            writer = new PrintWriter(sw);
            e.printStackTrace(writer);
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(writer);
                cause = cause.getCause();
            }
            result = sw.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            result = e.toString();
        } finally {
            try {
                if (sw != null)
                    sw.close();
                if (writer != null)
                    writer.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 构建远程充值M1卡请求
     *
     * @param sectorData M1卡扇区数据
     * @param cardno     M1卡物理卡号
     * @param wallet     钱包编号
     * @param money      充值金额
     * @param time       交易时间，格式：YYYYMMDDHHMMSS，为空时填全0
     * @param resetTime  钱包重置时间，格式：YYYYMMDD，超长时截取前8位，为空时填全0
     * @param version    圈存交易版本号
     * @return String
     */
    private String buildRechargeM1Request(String sectorData, String cardno, int wallet, int money,
            String time, String resetTime, long version) {
        ReqRechargeM1Bean reqBean = new ReqRechargeM1Bean();
        reqBean.setSectorData(sectorData);
        reqBean.setCardno(cardno);
        reqBean.setWallet(wallet);
        reqBean.setMoney(money);
        // An empty or null time becomes fourteen zeros, the width of YYYYMMDDHHMMSS; a non-empty
        // time is sent as given, with no length check.
        reqBean.setTime(!StringUtil.isNotEmpty(time) ? "00000000000000" : time);
        // resetTime is cut to at most 8 characters, so a 14-character value keeps its leading 8.
        // Values of exactly 8 characters, or fewer, pass unchanged because the shorter branch does
        // not pad. An empty or null value becomes eight zeros.
        if (StringUtil.isNotEmpty(resetTime)) {
            if (resetTime.length() == 8) {
                reqBean.setResetTime(resetTime);
            } else if (resetTime.length() > 8) {
                reqBean.setResetTime(resetTime.substring(0, 8));
            } else {
                reqBean.setResetTime(resetTime);
            }
        } else {
            reqBean.setResetTime("00000000");
        }
        reqBean.setVersion(version);
        // This bean gets msisdn and the device fields but no customerCode, unitCode or ecode.
        reqBean.setMsisdn(msisdn);

        //进行追加手机相关的参数，包括---应用版本--iccid--imei
        PhoneInfo pi = AppEnv.createPhoneInfo(context);
        // Each device field is read in its own try, so a lookup that throws leaves only that field
        // unset and the request is still built.
        try {
            reqBean.setAppVersion(pi.getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            reqBean.setIccid(pi.getSimSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            reqBean.setImei(pi.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bean's toString output is the exact body that doHttpPost sends as a UTF-8 entity.
        return reqBean.toString();
    }

    /**
     * Standard Service_No
     *
     * @param serviceNo Service_No
     * @param data      json String
     * @return String
     */
    private String buildLKDataTransferRequest(String serviceNo, String data) {
        // serviceNo selects the server-side service and data is the inner payload, which
        // fetchServiceInfo passes as null.
        LKDataTransferReq r = new LKDataTransferReq(serviceNo, customerCode, unitCode, data);
        r.setMsisdn(msisdn);
        r.setEcode(ecode);
        //进行追加手机相关的参数，包括---应用版本--iccid--imei
        PhoneInfo pi = AppEnv.createPhoneInfo(context);
        try {
            r.setAppVersion(pi.getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            r.setIccid(pi.getSimSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            r.setImei(pi.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r.toString();
    }

    /**
     * LK4Sup_Wisdom
     *
     * @param data json String
     * @return String
     */
    private String buildLK4SupWisdomRequest(String data) {
        // Unlike the standard transfer, this request carries no service number or unit code, only
        // customerCode with the payload.
        LK4SupWisdomDataTransferReq r = new LK4SupWisdomDataTransferReq(customerCode, data);
        r.setMsisdn(msisdn);
        r.setEcode(ecode);
        //进行追加手机相关的参数，包括---应用版本--iccid--imei
        PhoneInfo pi = AppEnv.createPhoneInfo(context);
        try {
            r.setAppVersion(pi.getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            r.setIccid(pi.getSimSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            r.setImei(pi.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r.toString();
    }

    /**
     * 构建M1卡充值密钥请求
     *
     * @param cardno M1卡物理卡号
     * @return String
     */
    private String buildGetM1SecretRequest(String cardno) {
        // Carries the card number with the full identity set (customerCode, unitCode, msisdn,
        // ecode) plus the device fields.
        ReqGetM1SecretBean r = new ReqGetM1SecretBean();
        r.setCardno(cardno);
        r.setCustomerCode(customerCode);
        r.setUnitCode(unitCode);
        r.setMsisdn(msisdn);
        r.setEcode(ecode);
        //进行追加手机相关的参数，包括---应用版本--iccid--imei
        PhoneInfo pi = AppEnv.createPhoneInfo(context);
        try {
            r.setAppVersion(pi.getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            r.setIccid(pi.getSimSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            r.setImei(pi.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r.toString();
    }

    /**
     * 构建M1充值时解析扇区数据请求
     *
     * @param data M1卡扇区数据
     * @return String
     */
    private String buildParseM1SectorDataRequest(String data) {
        // Sends only the sector data, msisdn, ecode and the device fields; customer and unit codes
        // are not set.
        ReqParseM1SectorDataBean r = new ReqParseM1SectorDataBean();
        r.setData(data);
        r.setMsisdn(msisdn);
        r.setEcode(ecode);
        //进行追加手机相关的参数，包括---应用版本--iccid--imei
        PhoneInfo pi = AppEnv.createPhoneInfo(context);
        try {
            r.setAppVersion(pi.getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            r.setIccid(pi.getSimSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            r.setImei(pi.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r.toString();
    }

    /**
     * Maps the transport result into a CommonDataResp. With no network it returns 10001 and sends
     * nothing; null or empty text gives 10003, and text that fails JSON parsing gives 10004.
     * Otherwise the server's own code and data come back untouched, so callers must still check
     * getResultCode.
     */
    private CommonDataResp postForCommonResp(String jsonData) {
        CommonDataResp result = null;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            result = new CommonDataResp(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            String datas = sendRequest(jsonData);
            if (StringUtil.isEmpty(datas)) {
                result = new CommonDataResp(10003, "抱歉，服务开小差了~");
            } else {
                try {
                    result = JSONObject.parseObject(datas, CommonDataResp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new CommonDataResp(10004, "抱歉，服务开小差了~");
                }
            }
        }
        return result;
    }

    /**
     * Every outgoing post in the class goes through this one method to doHttpPost.
     */
    private String sendRequest(String jsonData) {
        return this.doHttpPost(jsonData);
    }

    /**
     * Returns the body as a string only for HTTP 200 with an entity. A non-200 status, a null
     * entity or an exception while sending or reading all leave the result null, which callers
     * turn into 10003 or ignore.
     */
    private String doHttpPost(String jsonData) {
        HttpEntity httpEntity = null;
        InputStream is = null;
        String result = null;
        // The target URL is looked up from the ApplicationPreference bean on each call rather than
        // cached.
        HttpPost post = new HttpPost(BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class)
                .getTsmServerUrl("https://tsm.service.example/admin/tsm_iface/app_service.action"));
        try {
            // The JSON is encoded as UTF-8, so the Chinese text in request fields is sent intact.
            StringEntity entity = new StringEntity(jsonData, "UTF-8");
            post.setEntity(entity);
            HttpResponse response = HttpClientHolder.executeRequest(context, post);
            if (response.getStatusLine().getStatusCode() == 200) {// 正常返回
                // 读取服务器返回过来的json字符串数据
                httpEntity = response.getEntity();
                if (httpEntity != null) {
                    is = httpEntity.getContent();
                    boolean isGzip = false;
                    // Only the first Content-Encoding header is checked, with an exact,
                    // case-sensitive match. A value such as "GZIP" or "gzip, br" leaves the stream
                    // undecoded.
                    if (response.containsHeader("Content-Encoding")) {
                        String headerAE = response.getHeaders("Content-Encoding")[0].getValue();
                        if (headerAE.equals("gzip")) {
                            isGzip = true;
                        }
                    }
                    if (isGzip) {
                        // 包装为可标记的流，以便检查GZIP头部
                        is = new BufferedInputStream(is);
                        // 读流前先标记下，结束前要重置流
                        is.mark(2);
                        // read may return fewer than two bytes. With one byte, header[1] stays 0
                        // and the check fails; -1, for an empty body, skips decompression.
                        byte[] header = new byte[2];
                        int result2 = is.read(header);
                        // 重置流，防止因读取了两个字节，丢失流中头部的两个字节
                        is.reset();
                        // 计算GZIP流的两个前缀字节
                        int headerData = readBigEndianShort(header);
                        // 8075 is 0x1F8B, the gzip magic bytes read big-endian. A body labelled
                        // gzip that lacks them is read as plain text.
                        if (result2 != -1 && headerData == 8075) {
                            Log.d("HttpJSInterface", " use GZIPInputStream  ");
                            is = new GZIPInputStream(is);
                        } else {
                            Log.d("HttpJSInterface", " not use GZIPInputStream");
                        }
                    }
                    // 转换为字符串
                    result = NetworkUtils.inputStreamToString(is);
                } else {
                    Log.e("CoreHttpUtil", "____post___entity___null");
                }
            } else {
                // The connection is aborted without reading the error body, so every non-200 reply
                // returns null.
                post.abort();
                String reason = response.getStatusLine().getReasonPhrase();
                Log.e("CoreHttpUtil", "http连接被放弃。" + reason);
            }
        } catch (Exception e) {
            Log.e("CoreHttpUtil", "____post___" + e.toString() + "_____", e);
            post.abort();
        }
        return result;
    }

    /**
     * 远程连接服务器助手方法
     *
     * @param serviceNo Service_No
     * @param data      json String
     * @return ResData
     */
    public ResData requestData(String serviceNo, String data) {
        // Runs a standard data-transfer call. A transport-level failure passes its code and
        // message through. A successful reply's data string is then checked for one of two error
        // envelopes before it is parsed into ResData.
        ResData result = null;
        try {
            if (logEnabled) {
                SdcardLogger.writeLog(context, serviceNo + "-[start]");
            }
            String jsonData = buildLKDataTransferRequest(serviceNo, data);
            CommonDataResp resp = postForCommonResp(jsonData);
            if (resp.getResultCode() != IResponse.RESULT_SUCCESS) {
                result = new ResData(resp.getResultCode(), resp.getResultMessage());
            } else {
                // The end marker is written as soon as the transport succeeds, before the payload
                // checks that may still return 10003.
                if (logEnabled) {
                    SdcardLogger.writeLog(context, serviceNo + "-[end]");
                }
                String respData = resp.getData();
                try {
                    if (StringUtil.isEmpty(respData)) {
                        return new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                    } else {
                        // The envelope is detected by a plain substring test on the raw text, so
                        // both words appearing anywhere in the payload select this branch.
                        if (respData.contains("result_") && respData.contains("message_")) {
                            JSONObject respJso = null;
                            try {
                                respJso = JSONObject.parseObject(respData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (respJso == null) {
                                return new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                            }

                            // getBooleanValue gives false for a missing key, so an envelope
                            // without result_ counts as a failure. The server's message_ is
                            // returned when present, otherwise the generic retry text.
                            boolean result_ = respJso.getBooleanValue("result_");
                            if (!result_) {
                                String message_ = respJso.getString("message_");
                                message_ = StringUtil.isEmpty(message_) ? "抱歉，请求无应答，请稍后重试！"
                                        : message_;
                                return new ResData(10003, message_);
                            }
                        } else if (respData.contains("_result") && respData.contains("_code")) {
                            JSONObject respJso = null;
                            try {
                                respJso = JSONObject.parseObject(respData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (respJso == null) {
                                return new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                            }

                            boolean result_ = respJso.getBooleanValue("_result");
                            long code_ = respJso.getIntValue("_code");
                            // A failure needs both a false _result and a nonzero _code. For
                            // example, {"_result":false,"_code":0} falls through to ResData
                            // parsing, while {"_result":false,"_code":5} returns 10003 with
                            // _message. A missing _code reads as 0.
                            if (!result_ && code_ != 0) {
                                String message_ = respJso.getString("_message");
                                message_ = StringUtil.isEmpty(message_) ? "抱歉，请求无应答，请稍后重试！"
                                        : message_;
                                return new ResData(10003, message_);
                            }
                        }
                    }
                    // Successful envelopes and payloads matching neither envelope are parsed whole
                    // as ResData. A null parse gives 10003, and a parse exception gives 10003 with
                    // the network-data message.
                    result = JSONObject.parseObject(respData, ResData.class);
                    if (result == null) {
                        result = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new ResData(10003, "网络数据异常，请稍后重试！");
                }
            }
        } catch (Exception e) {
            // The outer catch covers request building and any other unexpected error, giving
            // 10004.
            e.printStackTrace();
            result = new ResData(10004, "抱歉，服务开小差了~");
        }
        return result;
    }

    /**
     * Sends an induction request without setting any fields on it, and parses the whole body
     * directly, bypassing CommonDataResp. Codes 10001, 10003 and 10004 carry the same meanings as
     * in postForCommonResp.
     */
    public ResGetNfcInductionBean getNfcInduction() {
        ResGetNfcInductionBean result = null;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            result = new ResGetNfcInductionBean(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            ReqGetNfcInductionBean req = new ReqGetNfcInductionBean();
            String jsondata = req.toString();
            String datas = sendRequest(jsondata);
            if (StringUtil.isEmpty(datas)) {
                result = new ResGetNfcInductionBean(10003, "抱歉，服务开小差了~");
            } else {
                try {
                    result = JSONObject.parseObject(datas, ResGetNfcInductionBean.class);
                    if (result == null) {
                        result = new ResGetNfcInductionBean(10003,
                                "抱歉，请求无应答，请稍后重试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new ResGetNfcInductionBean(10004,
                            "抱歉，服务开小差了~");
                }
            }
        }
        return result;
    }

    /**
     * 远程充值M1卡
     *
     * @param sectorData M1卡扇区数据
     * @param cardno     M1卡物理卡号
     * @param wallet     钱包编号
     * @param money      充值金额
     * @param time       交易时间，格式：YYYYMMDDHHMMSS
     * @param resetTime  钱包重置时间，格式：YYYYMMDD
     * @param version    圈存交易版本号
     * @return ResRechargeM1Bean
     */
    public ResRechargeM1Bean rechargeM1(String sectorData, String cardno, int wallet, int money,
            String time, String resetTime, long version) {
        // The body is parsed straight into ResRechargeM1Bean rather than through CommonDataResp.
        // Any exception during parsing or the code check gives 10004.
        ResRechargeM1Bean result = null;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            result = new ResRechargeM1Bean(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            String jsondata = buildRechargeM1Request(sectorData, cardno, wallet, money, time,
                    resetTime, version);
            if (logEnabled) {
                SdcardLogger.writeLog(context, "rechargeM1-[start]");
            }
            String datas = sendRequest(jsondata);
            if (StringUtil.isEmpty(datas)) {
                result = new ResRechargeM1Bean(10003, "抱歉，服务开小差了~");
            } else {
                try {
                    result = JSONObject.parseObject(datas, ResRechargeM1Bean.class);
                    // Empty data is checked only on a success code; a server error code comes back
                    // with the server's own message.
                    if (result.getResultCode() == IResponse.RESULT_SUCCESS) {
                        if (StringUtil.isEmpty(result.getData())) {
                            result = new ResRechargeM1Bean(10003, "抱歉，请求无应答，请稍后重试！");
                        } else {
                            if (logEnabled) {
                                SdcardLogger.writeLog(context, "rechargeM1-[end]");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new ResRechargeM1Bean(10004, "抱歉，服务开小差了~");
                }
            }
        }
        return result;
    }

    /**
     * The value is read whenever a builder runs, so it must be set before the calls that should
     * include it.
     */
    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    /**
     * Returns silently when no network is detected. It sends the log with msisdn as the mobile
     * field and no device fields, discards the response, and swallows exceptions.
     */
    public void uploadDrawMoneyLog(String outId, String cardType, long totalCostTime,
            List<DrawMoneyVo> data) {
        try {
            //先检测网络
            if (!NetworkUtils.isNetworkAvailable(context)) {
                return;
            }
            ReqDrawMoneyLog r = new ReqDrawMoneyLog();
            r.setCustomerCode(customerCode);
            r.setMobile(msisdn);
            r.setOutId(outId);
            r.setCardType(cardType);
            r.setTotalCostTime(totalCostTime);
            r.setData(data);
            sendRequest(r.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误之后需要进行的日志输出
     *
     * @param tag tag
     * @param ex  exception
     */
    public void logError(String tag, Throwable ex) {
        // Flattens the throwable with stackTraceToString and sends it through uploadLog, so it
        // inherits uploadLog's missing network check and ignored result.
        String error = stackTraceToString(ex);
        uploadLog(tag, error);
    }

    /**
     * Enables the start and end markers that requestData, rechargeM1, fetchServiceInfo,
     * getM1Secret and parseM1SectorData write to SdcardLogger; queryLK4Sup and the upload methods
     * never write them.
     */
    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /**
     * 请求S01038服务
     */
    public CommonDataResp fetchServiceInfo() {
        // Calls service S01038 with a null payload in the standard envelope. Unlike requestData,
        // it returns the CommonDataResp itself and only turns empty data on success into 10003.
        CommonDataResp resp;
        try {
            if (logEnabled) {
                SdcardLogger.writeLog(context, "S01038-[start]");
            }
            String jsonData = buildLKDataTransferRequest("S01038", null);
            resp = postForCommonResp(jsonData);
            if (resp.getResultCode() == IResponse.RESULT_SUCCESS) {
                if (logEnabled) {
                    SdcardLogger.writeLog(context, "S01038-[end]");
                }
                String data = resp.getData();
                if (StringUtil.isEmpty(data)) {
                    resp = new CommonDataResp(10003, "抱歉，请求无应答，请稍后重试！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = new CommonDataResp(10004, "抱歉，服务开小差了~");
        }
        return resp;
    }

    /**
     * LK4Sup_Wisdom
     *
     * @param data json String
     * @return CommonDataResp
     */
    public CommonDataResp queryLK4Sup(String data) {
        // Returns the transport result as is, except that empty data on a success code becomes
        // 10003; exceptions become 10004.
        CommonDataResp resp = null;
        try {
            String jsonData = buildLK4SupWisdomRequest(data);
            resp = postForCommonResp(jsonData);
            if (resp.getResultCode() == IResponse.RESULT_SUCCESS && StringUtil.isEmpty(resp.getData())) {
                resp = new CommonDataResp(10003, "抱歉，请求无应答，请稍后重试！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = new CommonDataResp(10004, "抱歉，服务开小差了~");
        }
        return resp;
    }

    /**
     * 上传日志到服务端进行日志记录
     *
     * @param tag tag
     * @param msg message
     */
    public void uploadLog(String tag, String msg) {
        // The message is formatted as "FZInfo-->tag ==== msg", for example tag "NFC" and msg
        // "timeout" give "FZInfo-->NFC ==== timeout". It is sent without a network check, and the
        // reply is ignored.
        LogUploadReq r = new LogUploadReq(customerCode, unitCode,
                String.format("FZInfo-->%s ==== %s", tag, msg));
        r.setMsisdn(msisdn);
        //进行追加手机相关的参数，包括---应用版本--iccid--imei
        PhoneInfo pi = AppEnv.createPhoneInfo(context);
        try {
            r.setAppVersion(pi.getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            r.setIccid(pi.getSimSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            r.setImei(pi.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(r.toString());
    }

    /**
     * 获取M1卡充值密钥
     *
     * @param cardno M1卡物理卡号
     * @return CommonDataResp
     */
    public CommonDataResp getM1Secret(String cardno) {
        // The end marker is written only when the success reply carries non-empty data; empty data
        // on success becomes 10003.
        CommonDataResp resp = null;
        try {
            if (logEnabled) {
                SdcardLogger.writeLog(context, "getM1Secret-[start]");
            }
            String jsonData = buildGetM1SecretRequest(cardno);
            resp = postForCommonResp(jsonData);
            if (resp.getResultCode() == IResponse.RESULT_SUCCESS) {
                String data = resp.getData();
                if (StringUtil.isEmpty(data)) {
                    resp = new CommonDataResp(10003, "抱歉，请求无应答，请稍后重试！");
                } else {
                    if (logEnabled) {
                        SdcardLogger.writeLog(context, "getM1Secret-[end]");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = new CommonDataResp(10004, "抱歉，服务开小差了~");
        }
        return resp;
    }

    /**
     * 解析M1卡扇区数据
     *
     * @param data M1卡扇区数据
     * @return CommonDataResp
     */
    public CommonDataResp parseM1SectorData(String data) {
        // Follows the same pattern as getM1Secret: a success reply with empty data becomes 10003,
        // and the end marker is written only for non-empty data.
        CommonDataResp resp = null;
        try {
            if (logEnabled) {
                SdcardLogger.writeLog(context, "parseM1SectorData-[start]");
            }
            String jsonData = buildParseM1SectorDataRequest(data);
            resp = postForCommonResp(jsonData);
            if (resp.getResultCode() == IResponse.RESULT_SUCCESS) {
                String respData = resp.getData();
                if (StringUtil.isEmpty(respData)) {
                    resp = new CommonDataResp(10003, "抱歉，请求无应答，请稍后重试！");
                } else {
                    if (logEnabled) {
                        SdcardLogger.writeLog(context, "parseM1SectorData-[end]");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = new CommonDataResp(10004, "抱歉，服务开小差了~");
        }
        return resp;
    }
}
