/*
 * Talks to the TSM server for the HCE card. Each public call builds a request bean from the
 * client's identity fields and device data, turns it into a string, and posts it through
 * sendRequest, postToServer and the shared HttpClientHolder client. Replies are parsed with
 * fastjson, and failures become response objects with a numeric code and message instead of
 * exceptions, such as 10001 when no network is available. Capec keys and finger info are kept in
 * CardCache and read before any network call. The identity fields are shared by all builders, so
 * setEcardCode must precede getResData for the code to be sent.
 */
package cn.drarara.hce.util.network;

import android.content.Context;
import android.util.Log;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

import com.beldatix.mobile.core.util.StringUtils;
import cn.drarara.hce.util.DateUtil;
import cn.drarara.hce.util.DeviceInfo;
import cn.drarara.hce.util.DeviceInfoProvider;
import cn.drarara.hce.util.CardCache;
import cn.drarara.hce.util.SdcardLogger;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.req.HceGetCapecKeyReq;
import cn.drarara.hce.util.network.req.LogUploadReq;
import cn.drarara.hce.util.network.req.ReqGetFingerInfoBean;
import cn.drarara.hce.util.network.req.ReqVerifyWXSessionBean;
import cn.drarara.hce.util.network.req.BelvaZaDataTransferReq;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResGetCardSnrBean;
import cn.drarara.hce.util.network.res.ResGetFingerInfoBean;
import cn.drarara.hce.util.network.res.ResHceGetCapecKey;
import cn.drarara.hce.util.se.ByteUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class TsmApiClient {
    private Context context;
    private String appId;
    private String channel;
    private String msisdn;
    private String cardNo;
    private String sessionId;
    /**
     * Sent only in data transfer requests; it stays null until setEcardCode is called.
     */
    private String ecardCode;
    /**
     * When true, getResData writes start and end markers to the SD card log for each sub-command.
     */
    private boolean debugTimeConsuming = false;

    public TsmApiClient(Context context, String appId, String channel, String msisdn, String cardNo, String sessionId) {
        this.context = context;
        this.appId = appId;
        this.channel = channel;
        this.msisdn = msisdn;
        this.cardNo = cardNo;
        this.sessionId = sessionId;
    }

    /**
     * Combines two bytes into a big-endian value: bytes 0x1f and 0x8b give 0x1f00 | 0x8b = 0x1f8b.
     * The mask keeps the second byte unsigned; the array needs at least two elements.
     */
    private int readBigEndianShort(byte[] b) {
        return (b[0] << 8) | (b[1] & 0xFF);
    }

    /**
     * Returns null for a blank string or when fastjson throws, so callers must check for null.
     */
    protected static <T> T parseJson(String json, Class<T> classOfT) {
        T ret = null;
        if (!StringUtils.isBlank(json)) {
            try {
                ret = JSONObject.parseObject(json, classOfT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private String buildVerifyWXSessionReq() {
        ReqVerifyWXSessionBean bean = new ReqVerifyWXSessionBean(cardNo, sessionId);
        bean.setMsisdn(msisdn);
        DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(context);
        // Each device field is read in its own try block, so one failing getter leaves only that
        // field unset and the request is still built.
        try {
            bean.setAppVersion(deviceInfo.getCachedId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bean.setIccid(deviceInfo.getSimSerial());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bean.setImei(deviceInfo.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean.toString();
    }

    private String buildDataTransferReq(String subCmd, String cmdPara) {
        // Bundles the sub-command and its parameter string with the app, channel, card and session
        // fields; the result is posted by requestCommonData.
        BelvaZaDataTransferReq req = new BelvaZaDataTransferReq(subCmd, appId, channel, cardNo, sessionId, cmdPara);
        req.setMsisdn(msisdn);
        req.setEcode(ecardCode);
        DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(context);
        try {
            req.setAppVersion(deviceInfo.getCachedId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setIccid(deviceInfo.getSimSerial());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setImei(deviceInfo.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return req.toString();
    }

    /**
     * Maps transport failures to codes before parsing: 10001 with no network, 10003 for a null or
     * blank reply, 10004 when the reply is not valid CommonDataResp JSON.
     */
    private CommonDataResp requestCommonData(String request) {
        CommonDataResp iResponse = null;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            iResponse = new CommonDataResp(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            String string = sendRequest(request);
            if (StringUtils.isBlank(string)) {
                iResponse = new CommonDataResp(10003, "抱歉，服务开小差了~");
            } else {
                try {
                    iResponse = JSONObject.parseObject(string, CommonDataResp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    iResponse = new CommonDataResp(10004, "抱歉，服务开小差了~");
                }
            }
        }
        return iResponse;
    }

    /**
     * Prints the stack trace of e and then of each cause in turn into one string; if that throws,
     * only e.toString() is returned.
     */
    public static String getCrashInfo(Throwable e) {
        String crashInfo = null;
        PrintWriter pw = null;
        Writer writer = null;
        try {
            writer = new StringWriter();
            pw = new PrintWriter(writer);
            e.printStackTrace(pw);
            Throwable cause = e.getCause();
            // 循环着把所有的异常信息写入writer中
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            crashInfo = writer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            crashInfo = e.toString();
        } finally {
            try {
                if (null != writer) {
                    writer.close();
                }
                if (null != pw) {
                    pw.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return crashInfo;
    }

    /**
     * @return 需要处理返回null的异常
     */
    private String postToServer(String data) {
        // The server URL comes from ApplicationPreference, which is given the built-in address as
        // its default.
        String composeURL = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class)
                .getTsmServerUrl("https://tsm.campuscard.example/admin/tsm_iface/app_service.action");
        HttpPost post = new HttpPost(composeURL);
        try {
            StringEntity se = new StringEntity(data, HTTP.UTF_8);
            post.setEntity(se);
            HttpResponse res = HttpClientHolder.executeRequest(context, post);
            // Only status 200 is read; any other status aborts the request so its connection is
            // not kept, and the method falls through to return null.
            if (res.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = res.getEntity();
                if (entity != null) {
                    InputStream in = entity.getContent();

                    // Only the first Content-Encoding header is checked, and only the exact value
                    // gzip counts.
                    boolean gzip = res.containsHeader("Content-Encoding") && res.getHeaders("Content-Encoding")[0].getValue().equals("gzip");
                    if (gzip) {
                        BufferedInputStream bufferInputStream = new BufferedInputStream(in);
                        in = bufferInputStream;
                        // Marking before reading two bytes lets reset rewind the stream, so the
                        // magic bytes stay in the data passed to GZIPInputStream or read as plain
                        // text.
                        bufferInputStream.mark(2);
                        byte[] bytes = new byte[2];
                        int c = bufferInputStream.read(bytes);
                        bufferInputStream.reset();
                        int magic = readBigEndianShort(bytes); // 读取魔密将两个字节转换为short

                        // gzip 数据以字节 1f 8b 开头
                        if (c != -1 && magic == 0x1f8b) {
                            Log.d("HttpJSInterface", " use GZIPInputStream  ");
                            in = new GZIPInputStream(in);
                            return (NetworkUtils.inputStreamToString(in));
                        } else {
                            Log.d("HttpJSInterface", " not use GZIPInputStream");
                        }
                    }
                    // Reached for replies without the gzip header, and also when the header says
                    // gzip but the body lacks the 1f 8b prefix, in which case the body is read
                    // uncompressed.
                    return (NetworkUtils.inputStreamToString(in));
                } else {
                    Log.e("CoreHttpUtil", "____post___entity___null");
                }
            } else {
                post.abort();
                Log.e("CoreHttpUtil", "http连接被放弃。" + res.getStatusLine().getReasonPhrase());
            }
        } catch (Exception e) {
            Log.e("CoreHttpUtil", "____post___" + e.toString() + "_____", e);
            post.abort();
        }

        // Null means a non-200 status, an empty entity, or any exception while sending or reading.
        return null;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    protected void setAppId(String mAppId) {
        appId = mAppId;
    }

    protected void setChannel(String mChannel) {
        channel = mChannel;
    }

    protected void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    protected void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    protected void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * Formats the tag and reason, e.g. TAG Pay and reason timeout give HCE-->Pay ==== timeout, and
     * posts it with device data; network availability is not checked and the server reply is
     * discarded.
     */
    public void errorLogUpload(String TAG, String reason) {
        String error = String.format("HCE-->%s ==== %s", TAG, reason);
        LogUploadReq req = new LogUploadReq(appId, channel, error);
        req.setMsisdn(msisdn);
        DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(context);
        try {
            req.setAppVersion(deviceInfo.getCachedId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setIccid(deviceInfo.getSimSerial());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setImei(deviceInfo.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(req.toString());
    }

    public void errorLogUpload(String TAG, Throwable error) {
        // The full stack trace, causes included, becomes the reason text.
        errorLogUpload(TAG, getCrashInfo(error));
    }

    /**
     * @return 需要处理返回null的异常
     */
    protected String sendRequest(String data) {
        // Every request in this class, including log uploads, passes through here to postToServer.
        return postToServer(data);
    }

    public ResHceGetCapecKey getCapecKey4Hce(String imsi) {
        // A cached key is returned at once without checking the network; only a fetched reply with
        // a non-blank key is cached, so failures are retried on the next call.
        ResHceGetCapecKey resHceGetCapecKey = null;
        CardCache keyCache = new CardCache(context);
        resHceGetCapecKey = keyCache.getHceKey(appId, cardNo);
        if (resHceGetCapecKey == null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                resHceGetCapecKey = new ResHceGetCapecKey(10001, "没有检测到可用网络，请检查网络是否开启！");
            } else {
                HceGetCapecKeyReq req = new HceGetCapecKeyReq(appId, imsi, sessionId);
                String responseDataStr = sendRequest(req.toString());
                if (StringUtils.isBlank(responseDataStr)) {
                    resHceGetCapecKey = new ResHceGetCapecKey(10003, "抱歉，服务开小差了~");
                } else {
                    ResHceGetCapecKey tempRes = parseJson(responseDataStr, ResHceGetCapecKey.class);
                    if (tempRes == null || StringUtils.isBlank(tempRes.getKey())) {
                        // 10005 covers a reply that is not parseable JSON as well as one whose key
                        // is blank.
                        resHceGetCapecKey = new ResHceGetCapecKey(10005, "抱歉，服务开小差了~");
                    } else {
                        keyCache.saveHceKey(appId, cardNo, tempRes);
                        resHceGetCapecKey = tempRes;
                    }
                }
            }
        }
        return resHceGetCapecKey;
    }

    public ResGetCardSnrBean getCardSnr4Hce() {
        CardCache cardCache = new CardCache(context);
        ResGetFingerInfoBean resGetFingerInfoBean = cardCache.getFingerInfo(appId, cardNo);
        // && binds tighter than ||, so the server is asked when nothing is cached, or when a cache
        // time is set and DateUtil.daysSince gives more than 2: a result of 3 gives 3 > 2 and
        // refetches, while a blank cache time keeps the cached entry.
        if (resGetFingerInfoBean == null || StringUtils.isNotBlank(resGetFingerInfoBean.getCacheTime()) && DateUtil.daysSince(resGetFingerInfoBean.getCacheTime()) > 2) {
            // cardNo must be a decimal number that fits in a long; it is converted to a hex
            // string, and a null or non-numeric value throws NumberFormatException out of this
            // method.
            ReqGetFingerInfoBean reqGetFingerInfoBean = new ReqGetFingerInfoBean(ByteUtil.long2HexString(Long.parseLong(cardNo)));
            if ("https://tsm.campuscard.example/admin/tsm_iface/app_service.action".contains("uattsm"))
                reqGetFingerInfoBean.setSessionId(sessionId);
            ResData responseData = getResData("GetFingerInfo", reqGetFingerInfoBean.toString());
            // A RESULT of 100 marks a successful transfer; its BODY holds the finger info JSON.
            if (responseData.getRESULT() == 100) {
                resGetFingerInfoBean = parseJson(responseData.getBODY(), ResGetFingerInfoBean.class);
            } else {
                // 请求失败时有缓存则直接返回缓存
                if (resGetFingerInfoBean != null) {
                    // Falls back to a cached entry that was due for refresh, reporting success
                    // with its DPID and SCARDSNR.
                    return new ResGetCardSnrBean(IResponse.RESULT_SUCCESS, resGetFingerInfoBean.DPID, resGetFingerInfoBean.SCARDSNR);
                }
                return new ResGetCardSnrBean(10004, responseData.getMSG());
            }
            if (resGetFingerInfoBean == null || StringUtils.isBlank(resGetFingerInfoBean.SCARDSNR)) {
                // An unparseable body or one with no SCARDSNR gives -7 and is not cached.
                return new ResGetCardSnrBean(-7, "抱歉，服务开小差了~");
            }
            cardCache.saveFingerInfo(appId, cardNo, resGetFingerInfoBean);
        }
        return new ResGetCardSnrBean(IResponse.RESULT_SUCCESS, resGetFingerInfoBean.DPID, resGetFingerInfoBean.SCARDSNR);
    }

    public ResData getResData(String subCmd, String cmdPara) {
        // Failures become ResData with a code: the transport code from requestCommonData, 10003
        // for an empty or rejected body, and 10004 for any unexpected exception.
        ResData resData;
        try {
            if (debugTimeConsuming) {
                SdcardLogger.writeLog(context, subCmd + "-[start]");
            }
            CommonDataResp response = requestCommonData(buildDataTransferReq(subCmd, cmdPara));
            if (response.getResultCode() != IResponse.RESULT_SUCCESS) {
                resData = new ResData(response.getResultCode(), response.getResultMessage());
            } else {
                if (debugTimeConsuming) {
                    // The end marker is written only for successful replies, so an unmatched start
                    // marks a failed call.
                    SdcardLogger.writeLog(context, subCmd + "-[end]");
                }
                String bodyjPara = response.getData();
                try {
                    if (StringUtils.isBlank(bodyjPara)) {
                        resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                    } else {
                        JSONObject json;
                        // 处理接口返回为标准json格式
                        if (bodyjPara.contains("result_") && bodyjPara.contains("message_")) {
                            try {
                                json = JSONObject.parseObject(bodyjPara);
                            } catch (Exception e) {
                                json = null;
                                e.printStackTrace();
                            }
                            if (json == null) {
                                return new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                            }
                            // A missing result_ reads as false, so the reply is rejected and
                            // message_ is used as the error text when present.
                            if (!json.getBooleanValue("result_")) {
                                String msg = json.getString("message_");
                                return new ResData(10003, StringUtils.isBlank(msg) ? "抱歉，请求无应答，请稍后重试！" : msg);
                            }
                        } else if (bodyjPara.contains("_result") && bodyjPara.contains("_code")) {
                            try {
                                json = JSONObject.parseObject(bodyjPara);
                            } catch (Exception e) {
                                e.printStackTrace();
                                json = null;
                            }
                            if (json == null) {
                                return new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                            }
                            // Rejected only when _result is false and _code is non-zero; for
                            // example _result false with _code 0 still goes on to ResData parsing.
                            if (!json.getBooleanValue("_result") && json.getIntValue("_code") != 0) {
                                String msg = json.getString("_message");
                                return new ResData(10003, StringUtils.isBlank(msg) ? "抱歉，请求无应答，请稍后重试！" : msg);
                            }
                        }
                        // The whole body, envelope fields included, is parsed into ResData; a null
                        // result becomes code 10003.
                        resData = JSONObject.parseObject(bodyjPara, ResData.class);
                        if (resData == null) {
                            resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    resData = new ResData(10003, "网络数据异常，请稍后重试！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resData = new ResData(10004, "抱歉，服务开小差了~");
        }
        return resData;
    }

    public void setDebug_time_consuming(boolean debug_time_consuming) {
        this.debugTimeConsuming = debug_time_consuming;
    }

    public void setEcardCode(String ecode) {
        this.ecardCode = ecode;
    }

    /**
     * Posts the session verification request and returns the parsed reply or a transport failure
     * code from requestCommonData.
     */
    public CommonDataResp verifyWXSession() {
        return requestCommonData(buildVerifyWXSessionReq());
    }
}
