/*
 * Routes a URL by the prefix of its scheme. "http" schemes open in JsMethodWebViewActivity.
 * "classbox" schemes go out as a browsable VIEW intent. "package" schemes launch the app named by
 * the host, or open queryMobilePkg in the web view when that app is absent. An empty URL, a
 * missing scheme, or any other scheme does nothing.
 */
package com.belvaza.ui.activity.link;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.text.TextUtils;

import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.web.api.JsMethodWebViewActivity;

public class UrlOpener {
    public static void openUrl(Context context, String url, String queryMobilePkg) {
        // Same routing with a null title for the web view.
        openUrlOrFallback(context, url, queryMobilePkg, null);
    }
    public static void openUrlOrFallback(Context context, String url, String queryMobilePkg, String title) {
        LogUtils.log("Campus Url: " + url + ", " + queryMobilePkg);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getScheme() == null) {
            return;
        }
        // A prefix test, so both "http" and "https" match, as does any scheme that begins with
        // those letters.
        if (uri.getScheme().startsWith("http")) {
            context.startActivity(JsMethodWebViewActivity.newIntent(context, title, url));
        } else if (uri.getScheme().startsWith("classbox")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
        } else if (uri.getScheme().startsWith("package")) {
            // the host names the package; launch it if installed, otherwise open the fallback url
            String pkgName = uri.getHost();
            if(isPackageInstalled(context, pkgName)) {
                PackageManager pm = context.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(pkgName);
                intent.putExtra("theme", 2131296525);
                context.startActivity(intent);
            } else {
                // Here queryMobilePkg is used as the page URL, while the original URL is dropped.
                context.startActivity(JsMethodWebViewActivity.newIntent(context, title, queryMobilePkg));
            }
        }
    }
    /**
     * Any NameNotFoundException counts as not installed; a non-null PackageInfo counts as
     * installed.
     */
    private static boolean isPackageInstalled(Context context, String pkgname) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(pkgname, 0);
            if (info != null) {
                installed = true;
            } else {
                installed = false;
            }
        } catch (NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
