/*
 * Serves WebView resource requests from locally cached files when a cached entry matches, and
 * otherwise lets the WebView load them normally. It also reports page start and finish to a timing
 * tracker when timing is enabled. The request URL has its query string removed before
 * ModuleCache.findFile looks it up. Whatever findFile writes into the buffer is used as a file
 * name under FileMd5.getCacheDir().
 */
package com.kepler.jd.webcache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kepler.jd.cache.ModuleCache;
import com.kepler.jd.module.ZipEntry;
import com.kepler.jd.sdk.config.UrlConfig;
import com.kepler.jd.sdk.stats.SdkBootstrap;
import com.kepler.jd.sdk.stats.TimingTracker;
import com.kepler.jd.util.DebugLog;
import com.kepler.jd.util.FileMd5;

import java.io.File;
import java.io.FileInputStream;

/**
 * 优先用本地缓存文件响应资源请求的 WebViewClient，开启时记录页面的加载开始与结束。
 */
public class CacheWebViewClient extends WebViewClient {
	
	/**
	 * Created only if timing was enabled at construction, so the callbacks check for null as well
	 * as the flag.
	 */
	protected TimingTracker tracker;

    public CacheWebViewClient() {
        if(SdkBootstrap.timingEnabled){
            tracker = new TimingTracker();
        }
    }

    @Override
    public void onLoadResource(WebView view, String url)
    {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        if(SdkBootstrap.timingEnabled && tracker != null){
            tracker.finish(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        if(SdkBootstrap.timingEnabled && tracker != null){
            tracker.start(url);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;
        // Interception happens only when the cache is not disabled and UrlConfig is enabled.
        if(!SdkBootstrap.cacheDisabled && UrlConfig.enabled) {
            // 获得除去参数部分的正常的url
            int index = url.indexOf("?");
            // Query parameters are dropped so that, for example, "x/app.js?v=3" is looked up and
            // typed as "x/app.js".
            String realUrl = (index == -1) ? url : url.substring(0, index);
            // 缓存目录中的资源文件名
            StringBuffer md5_buffer = new StringBuffer();
            // 匹配到url的资源
            ZipEntry resource = ModuleCache.findFile(realUrl, md5_buffer);
            if (resource != null) {
                try {
                    File file = new File(FileMd5.getCacheDir(), md5_buffer.toString());
                    // A missing or empty cache file leaves response null, so the request falls
                    // back to the network.
                    if (file.exists() && file.isFile() && file.length()>0) {
                        FileInputStream inputStream = new FileInputStream(file);
                        // The MIME type comes from the path's extension and is null when the
                        // extension is unknown.
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(realUrl));
                        response = new WebResourceResponse(mimeType, null, inputStream);
                    }
                    else{
                        response = null;
                    }
                } catch (Exception e) {
                    DebugLog.logError("找不到资源文件", resource.getSourceDir());
                    response = null;
                }
            }
        }
        // A null response hands the request back to the default WebViewClient handling.
        return response!=null ? response : super.shouldInterceptRequest(view, url);
    }
}
