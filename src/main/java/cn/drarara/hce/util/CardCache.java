/*
 * Caches two server responses per card, a finger-info bean and a key bean, as JSON strings in a
 * private preferences file. Each entry's name joins a fixed prefix, the card number and the app
 * id. A read that finds nothing under a non-blank app id retries the name built with an empty app
 * id. Saving stamps the bean with the current time, saving null removes the entry, and key reads
 * enforce a 60-minute lifetime.
 */
package cn.drarara.hce.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.drarara.hce.util.network.res.ResGetFingerInfoBean;
import cn.drarara.hce.util.network.res.ResHceGetCapecKey;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.util.StringUtils;

import java.util.Locale;

public class CardCache {
    private Context context;
    private SharedPreferences preferences;

    public CardCache(Context ctx) {
        context = ctx;
        preferences = context.getSharedPreferences("LMY_PREFER", Context.MODE_PRIVATE);
    }

    /**
     * Returns null for blank input or when parsing throws; the exception is printed, not rethrown.
     */
    private static <T> T parseJson(String json, Class<T> tClass) {
        T t = null;
        if (!StringUtils.isBlank(json)) {
            try {
                t = JSONObject.parseObject(json, tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    private String fingerCacheKey(String appId, String cardNo) {
        // For app id A1 and card 123 this gives prefix_123_A1; a blank app id leaves a trailing
        // underscore, prefix_123_.
        return String.format(Locale.CHINA, "%s_%s_%s", "cn.drarara.hce.core.CACHE_FINGERINFO", String.valueOf(cardNo),
                StringUtils.isBlank(appId) ? "" : appId);
    }

    private String readFingerInfo(String appId, String cardNo) {
        String s = getString(fingerCacheKey(appId, cardNo), "");
        // Falls back to the entry saved without an app id, so data stored under a blank app id is
        // seen by every app id for that card.
        if (StringUtils.isBlank(s) && StringUtils.isNotBlank(appId)) {
            s = getString(fingerCacheKey("", cardNo), "");
        }
        return s;
    }

    private String hceKeyCacheKey(String appId, String cardNo) {
        return String.format(Locale.CHINA, "%s_%s_%s", "cn.drarara.hce.core.CACHE_HCEDKEY", String.valueOf(cardNo),
                StringUtils.isBlank(appId) ? "" : appId);
    }

    private String readHceKey(String appId, String cardNo) {
        String s = getString(hceKeyCacheKey(appId, cardNo), "");
        if (StringUtils.isBlank(s) && StringUtils.isNotBlank(appId)) {
            s = getString(hceKeyCacheKey("", cardNo), "");
        }
        return s;
    }

    public String getString(String key, String... value) {

        // The first extra argument, if any, is the default; otherwise a missing key reads as an
        // empty string.
        if (value.length > 0)
            return preferences.getString(key, value[0]);
        else
            return preferences.getString(key, "");
    }

    public void remove2(String key) {
        preferences.edit().remove(key).commit();
    }

    public void putString2(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void saveFingerInfo(String appId, String cardNo, ResGetFingerInfoBean m) {
        if (m == null) {
            // Removes only the entry for this exact app id; an entry saved without an app id
            // stays.
            remove2(fingerCacheKey(appId, cardNo));
        } else {
            m.setCTime(System.currentTimeMillis());
            putString2(fingerCacheKey(appId, cardNo), m.toString());
        }
    }

    public void saveHceKey(String appId, String cardNo, ResHceGetCapecKey m) {
        if (m == null) {
            remove2(hceKeyCacheKey(appId, cardNo));
        } else {
            m.setCacheTime(System.currentTimeMillis());
            putString2(hceKeyCacheKey(appId, cardNo), m.toString());
        }
    }

    public ResGetFingerInfoBean getFingerInfo(String appId, String cardNo) {
        return parseJson(readFingerInfo(appId, cardNo), ResGetFingerInfoBean.class);
    }

    public ResHceGetCapecKey getHceKey(String appId, String cardNo) {
        ResHceGetCapecKey m = parseJson(readHceKey(appId, cardNo), ResHceGetCapecKey.class);
        // A zero cache time counts as no entry. The age is in whole minutes, so a key saved 59 min
        // 59 s ago is returned with cacheMinutes 59, while one saved 60 min ago yields null and
        // stays stored.
        if (m != null && m.getCacheTime() != 0) {
            long minutes = DateUtil.minutesSince(m.getCacheTime());
            if (minutes < 60) {
                m.setCacheMinutes(minutes);
                return m;
            }
        }
        return null;
    }
}
