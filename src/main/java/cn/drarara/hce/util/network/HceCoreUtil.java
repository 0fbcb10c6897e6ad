/*
 * Offers static calls that ask whether this device and the server support HCE, fetch the card
 * serial (cardSnr), and turn a cached or freshly fetched key into a one-time password. Every
 * network call goes through one shared client whose context and identity fields getInstance
 * rewrites from each call's arguments. The synchronized static methods share the class lock, and
 * getToken chains getCardSnr4Hce, fetchCapecKey and the native TOTP generator. Failures come back
 * as result codes and messages, not exceptions.
 */
package cn.drarara.hce.util.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.drarara.hce.util.CapecHceCoreUtil;
import cn.drarara.hce.util.CardCache;
import com.beldatix.mobile.core.util.StringUtils;
import cn.drarara.hce.util.network.req.HceGetCapecKeyReq;
import cn.drarara.hce.util.network.req.HceSupportReq;
import cn.drarara.hce.util.network.res.HceSupport;
import cn.drarara.hce.util.network.res.ResGetCardSnrBean;
import cn.drarara.hce.util.network.res.ResHceGetCapecKey;
import cn.drarara.hce.util.network.res.ResHceSupport;
import cn.drarara.hce.util.se.Hex;

import java.util.Locale;

/**
 * 获取HCE支持情况、cardSnr及token等
 */
public class HceCoreUtil extends TsmApiClient {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile HceCoreUtil instance;

    public HceCoreUtil(Context context, String appId, String appChl, String msisdn, String cardNo, String sessionId) {
        super(context, appId, appChl, msisdn, cardNo, sessionId);
    }

    /**
     * A single shared client. Every call overwrites its context and identity fields, so callers
     * hold the class lock while they use it.
     */
    private static HceCoreUtil getInstance(Context context, String appId, String appChl, String msisdn, String cardNo, String sessionId) {
        // The first call builds the client from its arguments; later calls reuse it and overwrite
        // all six fields.
        if (instance == null) {
            synchronized (HceCoreUtil.class) {
                if (instance == null)
                    instance = new HceCoreUtil(context, appId, appChl, msisdn, cardNo, sessionId);
            }
        } else {
            instance.setContext(context);
            instance.setAppId(appId);
            instance.setChannel(appChl);
            instance.setMsisdn(msisdn);
            instance.setCardNo(cardNo);
            instance.setSessionId(sessionId);
        }
        return instance;
    }

    /**
     * Never returns null, because every branch either keeps the cached key or assigns a new
     * object. Codes: 10001 no network, 10004 cardSnr failure, 10003 empty reply, 10005 reply
     * without a key.
     */
    private static synchronized ResHceGetCapecKey fetchCapecKey(final Context context, String appId, String appChl, String msisdn, long cardNo, String sessionId) {
        ResHceGetCapecKey res = null;

        CardCache cache = new CardCache(context);
        // getHceKey yields null for entries 60 minutes old or more, so res is either a key under
        // an hour old or null.
        res = cache.getHceKey(appId, String.valueOf(cardNo));
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Offline, a cached key is returned whatever its age under the hour.
            res = res != null ? res : new ResHceGetCapecKey(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            // A key cached 30 minutes ago is used as is. One cached 45 minutes ago triggers a
            // refresh, and if that refresh fails the 45-minute key is still returned.
            if (res == null || res.getCacheMinutes() > 60 - 20) { // 缓存超过40分钟则从接口重新获取
                HceCoreUtil client = getInstance(context, appId, appChl, msisdn, String.valueOf(cardNo), sessionId);
                ResGetCardSnrBean res1 = client.getCardSnr4Hce();
                if (res1.getResultCode() != ResGetCardSnrBean.RESULT_SUCCESS) {
                    res = res != null ? res : new ResHceGetCapecKey(10004, res1.getResultMessage());
                } else {
                    String json = client.sendRequest(new HceGetCapecKeyReq(appId, res1.getCardSnr(), sessionId).toString());
                    if (StringUtils.isBlank(json)) {
                        res = res != null ? res : new ResHceGetCapecKey(10003, "抱歉，服务开小差了~");
                    } else {
                        ResHceGetCapecKey m = parseJson(json, ResHceGetCapecKey.class);

                        if (m == null || StringUtils.isBlank(m.getKey())) {
                            res = res != null ? res : new ResHceGetCapecKey(10005, "抱歉，服务开小差了~");
                        } else {
                            res = m;
                            // Only a reply carrying a key is cached; saving restamps its cache
                            // time and restarts the 40-minute window.
                            cache.saveHceKey(appId, String.valueOf(cardNo), res);
                        }
                    }
                }
            }
        }
        return res;
    }

    /***
     * 获取是否HCE，每次都是再只接口获取最新的结果
     */
    public static synchronized ResHceSupport checkSupport4Hce(Context context, String appId, String appChl, String msisdn, long cardNo, String sessionId) {
        ResHceSupport ret = null;
        // Every result uses RESULT_SUCCESS, and only a failed local check reports UNSUPPORT. No
        // network, an empty reply, an unparsable reply or a reply with support 0 all report
        // SUPPORT, with a message naming the device model.
        if (!checkSupport4Hce(context)) {
            ret = new ResHceSupport(ResHceSupport.RESULT_SUCCESS,
                    String.format(Locale.CHINA, "本地检测不支持HCE[%s]", Build.MODEL), HceSupport.UNSUPPORT);
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            ret = new ResHceSupport(ResHceSupport.RESULT_SUCCESS,
                    String.format(Locale.CHINA, "%s[%s]", "没有检测到可用网络，请检查网络是否开启！", Build.MODEL), HceSupport.SUPPORT);
        } else {
            HceCoreUtil client = getInstance(context, appId, appChl, msisdn, String.valueOf(cardNo), sessionId);
            String json = client.sendRequest(new HceSupportReq().toString());
            if (StringUtils.isBlank(json)) {
                ret = new ResHceSupport(ResHceSupport.RESULT_SUCCESS,
                        String.format(Locale.CHINA, "%s[%s]", "抱歉，服务开小差了~", Build.MODEL), HceSupport.SUPPORT);
            } else {
                ret = parseJson(json, ResHceSupport.class);
                if (ret == null || ret.getSupport() == 0) {
                    ret = new ResHceSupport(ResHceSupport.RESULT_SUCCESS,
                            String.format(Locale.CHINA, "%s[%s]", "抱歉，服务开小差了~", Build.MODEL), HceSupport.SUPPORT);
                }
            }
        }
        return ret;
    }

    /***
     * 本地检测是否支持HCE
     */
    public static boolean checkSupport4Hce(Context context) {
        boolean isHceSupported = false;
        try {
            // 检查系统版本及HCE特性
            PackageManager pm = context.getPackageManager();
            // Requires API level 19 and the host card emulation system feature; any exception
            // leaves the answer false.
            if (Build.VERSION.SDK_INT >= 19 && pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
                isHceSupported = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHceSupported;
    }

    /***
     * 获取cardSnr，每次都是再只接口获取最新的结果
     */
    public static synchronized ResGetCardSnrBean getCardSnr4Hce(Context context, String appId, String appChl, String msisdn, long cardNo, String sessionId) {
        // Reads the serial from the server each time, with no cache.
        HceCoreUtil client = getInstance(context, appId, appChl, msisdn, String.valueOf(cardNo), sessionId);
        return client.getCardSnr4Hce();
    }

    /***
     * 获取totp
     */
    public static ResHceGetCapecKey getToken(Context context, String appId, String appChl, String msisdn, long cardNo, String sessionId) {
        // Not synchronized itself: getCardSnr4Hce and fetchCapecKey each take the class lock
        // separately. A failed key fetch is returned unchanged, and fetchCapecKey fetches the
        // serial again when it refreshes.
        ResHceGetCapecKey ret = null;
        ResGetCardSnrBean res = getCardSnr4Hce(context, appId, appChl, msisdn, cardNo, sessionId);
        if (res.getResultCode() != ResGetCardSnrBean.RESULT_SUCCESS) {
            ret = new ResHceGetCapecKey(10004, res.getResultMessage());
        } else {
            ret = fetchCapecKey(context, appId, appChl, msisdn, cardNo, sessionId);
            if (ret.getResultCode() == ResHceGetCapecKey.RESULT_SUCCESS) {
                try {
                    // Both the key and cardSnr are hex strings; a decode error or a native failure
                    // becomes code 10004.
                    String totp = CapecHceCoreUtil.doGenerateTOTP(Hex.decodeHexString(ret.getKey()), Hex.decodeHexString(res.getCardSnr()));
                    if (StringUtils.isBlank(totp)) {
                        ret = new ResHceGetCapecKey(10004, "抱歉，服务开小差了~");
                    } else {
                        // From here the key field holds the TOTP. Any cache entry was already
                        // written as a string, so this change does not alter it.
                        ret.setKey(totp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = new ResHceGetCapecKey(10004, "抱歉，服务开小差了~");
                }
            }
        }
        return ret;
    }

}
