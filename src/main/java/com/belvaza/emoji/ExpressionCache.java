/*
 * Process-wide LRU stores, keyed by string, for parsed spannables and text layouts, plus a check
 * for bracketed tags. The static accessors use caches that are created only inside getInstance, so
 * getInstance must run once before any put, get, clear or count call.
 */
package com.belvaza.emoji;

import android.support.v4.util.LruCache;
import android.text.Layout;
import android.text.SpannableString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析结果（SpannableString与Layout）的缓存
 */
public class ExpressionCache {

    private static LruCache<String, SpannableString> spannableCache;

    private static LruCache<String, Layout> layoutCache;

    //最大可用内存（KB），用于计算LruCache大小
    private static final int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);

    private static ExpressionCache instance;


    private ExpressionCache() {
    }

    public static Layout getLayout(String key) {
        return layoutCache.get(key);
    }

    public static ExpressionCache getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public static void putLayout(String key, Layout layout) {
        layoutCache.put(key, layout);
    }

    public static void putSpannable(String key, SpannableString spannable) {
        spannableCache.put(key, spannable);
    }

    public static SpannableString getSpannable(String key) {
        return spannableCache.get(key);
    }

    public static void clearSpannables() {
        spannableCache.evictAll();
    }

    public static void clearLayouts() {
        layoutCache.evictAll();
    }

    public static boolean hasExpression(String str) {
        // Matches [, then one or more characters other than ], then ]. For example, hi [smile]
        // gives true and [] gives false.
        String regex = "\\[[^\\]]+\\]";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static void clearAll() {
        spannableCache.evictAll();
        layoutCache.evictAll();
    }

    public static int putCount() {
        return spannableCache.putCount() + layoutCache.putCount();
    }

    /**
     * The check is synchronized and repeated, so concurrent first calls still create one instance
     * and one pair of caches.
     */
    private static synchronized ExpressionCache createInstance() {
        if (instance == null) {
            instance = new ExpressionCache();
            initCaches();
        }
        return instance;
    }

    private static void initCaches() {
        // Neither LruCache overrides sizeOf, so each limit of maxCacheSize / 16 counts entries. A
        // 256 MB heap gives 262144 / 16 = 16384 entries per cache.
        spannableCache = new LruCache<String, SpannableString>(maxCacheSize / 16);
        layoutCache = new LruCache<String, Layout>(maxCacheSize / 16);
    }
}
