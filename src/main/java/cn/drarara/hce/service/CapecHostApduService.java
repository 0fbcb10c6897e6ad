package cn.drarara.hce.service;

import android.content.Context;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.drarara.hce.task.CapecKeyTask;
import cn.drarara.hce.task.ExternalAuthTask;
import cn.drarara.hce.task.FingerInfoTask;
import cn.drarara.hce.util.CapecHceCoreUtil;
import cn.drarara.hce.util.DateUtil;
import cn.drarara.hce.util.DeviceInfoProvider;
import cn.drarara.hce.util.CardCache;
import cn.drarara.hce.util.SdcardLogger;
import com.beldatix.mobile.core.util.StringUtils;
import cn.drarara.hce.util.apdu.ApduCommands;
import cn.drarara.hce.util.network.TsmApiClient;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResGetFingerInfoBean;
import cn.drarara.hce.util.network.res.ResHceGetCapecKey;
import cn.drarara.hce.util.se.ApduStatus;
import cn.drarara.hce.util.se.ByteUtil;
import cn.drarara.hce.util.se.Hex;
import cn.drarara.hce.util.task.ErrorLogUploader;
import cn.drarara.hce.util.task.ResDataTask;
import cn.drarara.hce.vo.UserInfoVo;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

/**
 * Host card emulation service that answers reader APDUs from the cached user card data; with no
 * usable data it answers 0000 instead of a status word.
 */
public class CapecHostApduService extends HostApduService {
    public final static String CARD_INFO = "com.drarara.hce.core.CARD_INFO";
    private static final byte[] SW_SUCCESS = Hex.decodeHexString("9000");
    static final byte[] EMPTY_RESPONSE = Hex.decodeHexString("0000");
    final String logTag = getClass().getName();
    private CardCache sessionStore;
    private UserInfoVo userInfo = null;
    private ExternalAuthTask cardTask;
    private CapecKeyTask apduTask;
    private ResDataTask cancelableTask;
    private FingerInfoTask fingerInfoTask;
    private byte[] lastResponse = null;
    private boolean apduPending = false;
    /**
     * Lazily creates the cache on first use, so every caller shares one CardCache for the
     * service's lifetime.
     */
    private CardCache getSessionStore(Context ctx) {
        if (sessionStore == null) {
            sessionStore = new CardCache(ctx);
        }
        return sessionStore;
    }


    /**
     * Returns null for blank input or on any parse failure, so callers must check for null.
     */
    private <T> T parseJson(String json, Class<T> clazz) {
        T res = null;
        if (!StringUtils.isBlank(json)) {
            try {
                res = JSONObject.parseObject(json, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return res;
    }

    /**
     * Only a RUNNING task is cancelled; a pending or finished task is left as it is.
     */
    private void cancelTask(AsyncTask<Integer, Integer, ResData> task) {
        if (task != null) {
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
            }
        }
    }

    void reportError(String errorTag, String error) {
        try {
            new ErrorLogUploader(this, userInfo.getCustomerCode(), userInfo.getUnitCode(), userInfo.getMobile(),
                    String.valueOf(userInfo.getAsn()), userInfo.getSessionId()).startUpload(errorTag, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns null, so when the reply depends on fetched key data the caller answers
     * nothing now and the callback sends the response later. A prefetch (null apdu) does not start
     * while an earlier key task is still running.
     */
    private byte[] startApduTask(byte[] apdu, String SCARDSNR, String NAME, String OUTID, byte CARDSTATUS,
                                 int FINGERCOUNT, String FIRSTFINGER, String SECONDFINGER) {
        if (apdu != null || !isTaskRunning(apduTask)) {
            apduTask = new CapecKeyTask(getApplicationContext(), userInfo.getCustomerCode(), userInfo.getUnitCode(), userInfo.getMobile(), userInfo.getAsn(), userInfo.getSessionId(), SCARDSNR,
                    new ApduResponseCallback(this, apdu, SCARDSNR, NAME, OUTID, CARDSTATUS, FINGERCOUNT, FIRSTFINGER, SECONDFINGER));
            // executeOnExecutor needs API 11; below that, execute() is used.
            if (Build.VERSION.SDK_INT < 11) {
                apduTask.execute();
            } else {
                apduTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        return null;

    }

    /**
     * Returns the cached finger info at once, even when stale, and refreshes in the background
     * when it is missing or more than 2 days old. A cache entry with a blank cache time is never
     * refreshed.
     */
    private ResGetFingerInfoBean fetchFingerInfo() {
        ResGetFingerInfoBean fpRes = getSessionStore(getApplicationContext()).getFingerInfo(userInfo.getCustomerCode(), String.valueOf(userInfo.getAsn()));
        if (fpRes == null || (StringUtils.isNotBlank(fpRes.getCacheTime()) && DateUtil.daysSince(fpRes.getCacheTime()) > 2)) {
            //取指静脉信息
            if (!isTaskRunning(fingerInfoTask)) {
                fingerInfoTask = new FingerInfoTask(getApplicationContext(), userInfo.getCustomerCode(), userInfo.getUnitCode(), userInfo.getMobile(), userInfo.getAsn(), userInfo.getSessionId(), new FingerInfoCallback(this));
                if (Build.VERSION.SDK_INT < 11) {
                    fingerInfoTask.execute();
                } else {
                    fingerInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
        return fpRes;
    }


    /**
     * Hands one command to CapecHceCoreUtil.doProcessCmdApdu in the roles it names: the key as the
     * seed, the command as hex, the card serial and outid, the name as 30 GBK bytes and the outid as
     * 30 UTF-8 bytes (hex), and the finger templates one after the other.
     */
    static byte[] processCmdApdu(byte[] apdu, String cardsnr, String uname, String coutid, byte cardstatus,
                                 int fingercount, String firstfinger, String secondfinger, String key) {
        return CapecHceCoreUtil.doProcessCmdApdu(StringUtils.isBlank(key) ? null : Hex.decodeHexString(key), Hex.encodeHexString(apdu),
                cardsnr, coutid, cardstatus, fingercount, field30(uname, "GBK"), field30(coutid, "UTF-8"),
                (firstfinger == null ? "" : firstfinger) + (secondfinger == null ? "" : secondfinger));
    }

    private static String field30(String text, String charset) {
        return text == null ? null : Hex.encodeHexString(Arrays.copyOf(text.getBytes(Charset.forName(charset)), 30));
    }

    private boolean isTaskRunning(AsyncTask<Integer, Integer, ResData> task) {
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The cached card data lets a restarted service answer readers before any new start intent
        // delivers CARD_INFO.
        String cardDataStr = getSessionStore(getApplicationContext()).getString("cn.drarara.hce.core.CACHE_CARDDATA", new String[0]);
        if (StringUtils.isNotBlank(cardDataStr)) {
            userInfo = parseJson(cardDataStr, UserInfoVo.class);
        }
    }

    private boolean offlineMode = false;

    @Override
    public void onDeactivated(int reason) {
        // Clears the per-session state so the next reader starts a fresh exchange.
        lastResponse = null;
        apduPending = false;
        Log.d(logTag, "DISCONNECT");
        switch (reason) {
            // Falls through on purpose, so a deselect logs both messages.
            case DEACTIVATION_DESELECTED:
                Log.d(logTag, "Disconnect by DEACTIVATION_DESELECTED");
            case DEACTIVATION_LINK_LOSS:
                Log.d(logTag, "Disconnect by DEACTIVATION_LINK_LOSS");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        cancelTask(fingerInfoTask);
        cancelTask(cardTask);
        cancelTask(cancelableTask);
        cancelTask(apduTask);
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        apduPending = false;
        try {
            SdcardLogger.cleanOldLogs(getApplicationContext());
            if (intent != null && intent.hasExtra(CARD_INFO)) {
                String cardDataStr = intent.getStringExtra(CARD_INFO);
                if (StringUtils.isNotBlank(cardDataStr)) {
                    userInfo = parseJson(cardDataStr, UserInfoVo.class);
                    if (userInfo != null) {
                        getSessionStore(getApplicationContext()).putString2("cn.drarara.hce.core.CACHE_CARDDATA", cardDataStr);
                        if (!offlineMode) {
                            // Passing null apdu makes this a key prefetch only; the callback
                            // returns early without sending a response.
                            startApduTask(null, null, null, null, (byte) 0, 0, null, null);
                        }
                    } else {
                        getSessionStore(getApplicationContext()).remove2("cn.drarara.hce.core.CACHE_CARDDATA");
                    }
                } else {
                    userInfo = null;
                    getSessionStore(getApplicationContext()).remove2("cn.drarara.hce.core.CACHE_CARDDATA");
                }
            } else if (intent != null) {
                reportError("onStartCommand", "intent == null || !intent.hasExtra(CARD_INFO)");
                userInfo = null;
                getSessionStore(getApplicationContext()).remove2("cn.drarara.hce.core.CACHE_CARDDATA");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportError("onStartCommand", TsmApiClient.getCrashInfo(e));
        }
        return START_STICKY;
    }

    boolean responsePending = false;

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        byte[] respApdu = null;
        try {
            if (userInfo == null || commandApdu.length < 4) {
                lastResponse = null;
                apduPending = false;
                respApdu = EMPTY_RESPONSE;
            } else {
                long asn = userInfo.getAsn();
                String uname = userInfo.getUserName();
                String coutid = userInfo.getOutId();
                byte cardstatus = userInfo.getCardStatus();

                String cardsnr;
                int fingercount;
                String firstfinger;
                String secondfinger;
                if (!offlineMode) {
                    // Online mode answers nothing useful until finger info has been cached once;
                    // the first tap only starts the fetch.
                    ResGetFingerInfoBean fingerInfo = fetchFingerInfo();
                    if (fingerInfo == null) {
                        lastResponse = null;
                        apduPending = false;
                        return EMPTY_RESPONSE;
                    }
                    cardsnr = fingerInfo.SCARDSNR;
                    // The outid from the user data wins; the finger info value is used only when
                    // it is blank.
                    coutid = StringUtils.isBlank(coutid) ? fingerInfo.OUTID : coutid;
                    fingercount = fingerInfo.FINGERCOUNT;
                    firstfinger = fingerInfo.FIRSTFINGER;
                    secondfinger = fingerInfo.SECONDFINGER;
                } else {
                    cardsnr = userInfo.getExtend();
                    fingercount = 2;
                    firstfinger = "030159210000F002E002C000C000C000C000C00080008000C000C000C000C000E000E000E000E000000000000000000000000000000000004C9ED95E41A718FE51275A1E5D31C6BE3F35981E76B7C6FE253D697E3F8A597F3E8F58BF231096DF591359FF4017585F48A2839F24A32C7F4E2BC4DF2D22155C37B243BC68419E5C56C1DE7D6A8A039A570B033A6D8C59FA6CA3437A5688D9FB6C25DABB4DBE1D1B3424C1F82BAE009852BE87B8382716995EBD87F92EAF54B61F0A41140000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
                    secondfinger = "030156220000F800F000C000C00080008000800080008000800080008000C000C000C000C000E00000000000000000000000000000000000778418DE3F05407E558AD5FE5811571E7315589E3896125E6318031E652804DE482A117E39ABE87E3CB84DBE76BE0ADE4841CB5E480915DF4590ACBF40982BFF1A9967DF6B1A18BF2AA3E79F63AF5A3F389E519C2E1C29BD4FB2911A351B52FB6735DB3B222B66F81F2A0FF945B44DB648B5A81765BACA574E38CCF4624320B462BA612C6237892B00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
                }
                // All four identity fields must be present; otherwise the first missing one is
                // reported, in the order checked.
                if (asn != 0 && !StringUtils.isBlank(uname) && !StringUtils.isBlank(coutid) && !StringUtils.isBlank(cardsnr)) {
                    if (ByteUtil.startsWith(commandApdu, ApduCommands.getChallenge)) {
                        respApdu = processCmdApdu(commandApdu, cardsnr, uname, coutid, cardstatus, fingercount, firstfinger, secondfinger, null);
                        if (ApduStatus.isSuccess(respApdu)) {
                            // Copies as many bytes as the command's last byte (Le) asks for into
                            // an 8-byte buffer. An Le above 8, or longer than the response,
                            // throws, and the catch below answers 0000.
                            lastResponse = new byte[8];
                            System.arraycopy(respApdu, 0, lastResponse, 0, (commandApdu[commandApdu.length - 1] & 0xFF));
                        } else {
                            reportError(logTag, String.format(Locale.CHINA, "%1$s [%2$s]", Hex.encodeHexString(commandApdu), Hex.encodeHexString(respApdu)));
                            lastResponse = null;
                            apduPending = false;
                        }
                    } else if (Arrays.equals(ApduCommands.readBinary, commandApdu) || Arrays.equals(ApduCommands.selectCardAppDdf, commandApdu) || Arrays.equals(ApduCommands.selectFileEc01, commandApdu) || Arrays.equals(ApduCommands.selectCompanyApp, commandApdu) || Arrays.equals(ApduCommands.selectFile7F01, commandApdu)) {
                        lastResponse = null;
                        ResHceGetCapecKey hceGetCapecKey = getSessionStore(this).getHceKey(userInfo.getCustomerCode(), String.valueOf(asn));
                        // With no cached key, the response comes later from ApduResponseCallback,
                        // and this method returns null.
                        if (hceGetCapecKey == null && !offlineMode) {
                            respApdu = startApduTask(commandApdu, cardsnr, uname, coutid, cardstatus, fingercount, firstfinger, secondfinger);
                        } else {
                            // A key cached more than 40 minutes ago is still used for this
                            // command, while a background prefetch renews it.
                            if (!offlineMode && hceGetCapecKey != null && hceGetCapecKey.getCacheMinutes() > 40) {
                                startApduTask(null, null, null, null, (byte) 0, 0, null, null);
                            }
                            // In offline mode no key is passed, so the command is processed
                            // locally.
                            respApdu = processCmdApdu(commandApdu, cardsnr, uname, coutid, cardstatus, fingercount, firstfinger, secondfinger, offlineMode ? null : hceGetCapecKey.getKey());
                            if (!ApduStatus.isSuccess(respApdu)) {
                                reportError(logTag, String.format(Locale.CHINA, "%1$s [%2$s]", Hex.encodeHexString(commandApdu), Hex.encodeHexString(respApdu)));
                            }
                        }
                    } else {
                        lastResponse = null;
                        respApdu = processCmdApdu(commandApdu, cardsnr, uname, coutid, cardstatus, fingercount, firstfinger, secondfinger, null);
                        if (!ApduStatus.isSuccess(respApdu)) {
                            reportError(logTag, String.format(Locale.CHINA, "%1$s [%2$s]", Hex.encodeHexString(commandApdu), Hex.encodeHexString(respApdu)));
                            apduPending = false;
                        }
                    }
                } else {
                    lastResponse = null;
                    apduPending = false;
                    if (asn == 0) {
                        reportError(logTag, "pApdu-->asn is null");
                    } else if (StringUtils.isBlank(uname)) {
                        reportError(logTag, "pApdu-->uname is null");
                    } else if (StringUtils.isBlank(coutid)) {
                        reportError(logTag, "pApdu-->outid is null");
                    } else if (StringUtils.isBlank(cardsnr)) {
                        reportError(logTag, "pApdu-->cardsnr is null");
                    }
                    respApdu = EMPTY_RESPONSE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String error = DeviceInfoProvider.getStackTrace(e);
            SdcardLogger.writeLog(getApplicationContext(), error);
            reportError(logTag, String.format(Locale.CHINA, "processCommandApdu->Exception->%1$s", error));
            lastResponse = null;
            apduPending = false;
            respApdu = EMPTY_RESPONSE;
        }
        return respApdu;
    }


}
