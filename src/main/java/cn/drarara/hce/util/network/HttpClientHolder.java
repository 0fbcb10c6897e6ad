/*
 * Builds one process-wide DefaultHttpClient in a static initializer and sends POST requests
 * through it. The client pools connections through a thread-safe manager, does not follow
 * redirects, and hands I/O failures to HttpRetryHandler. Before each request, executeRequest sets
 * or clears the DEFAULT_PROXY parameter on the shared client parameters. The system proxy is used
 * only when Wi-Fi is not connected and a system proxy host exists, and the setting stays on the
 * client until a later call changes it.
 */
package cn.drarara.hce.util.network;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * <p>
 * 提供一个单例的HTTPClient
 */
public class HttpClientHolder {

    private static DefaultHttpClient httpClient = null;

    static {
        HttpParams params = new BasicHttpParams();
        // Waits at most 5 seconds for a free pooled connection; the pool holds up to 10
        // connections per route and 30 in total.
        ConnManagerParams.setTimeout(params, 5 * 1000);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));
        ConnManagerParams.setMaxTotalConnections(params, 30);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // Stale checking is off, so pooled connections are reused without a liveness probe before
        // each request.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // With redirects off, a 3xx response reaches the caller as is.
        HttpClientParams.setRedirecting(params, false);
        HttpProtocolParams.setUserAgent(params, "Android client");
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);
        HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // If registering https throws, the failure is swallowed and the registry holds only the
        // http scheme.
        try {
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        } catch (Exception ex) {
        }

        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

        httpClient = new DefaultHttpClient(cm, params);

        httpClient.setHttpRequestRetryHandler(new HttpRetryHandler());

    }

    public static HttpResponse executeRequest(Context _context, HttpPost post) throws IOException {
        HttpResponse response;

        // A proxy is applied only off Wi-Fi; on Wi-Fi, or when no system proxy is set, any proxy
        // left by an earlier call is removed before executing.
        if (!NetworkUtils.isWifiConnected(_context) && hasSystemProxy()) {
            applyDefaultProxy();
            response = httpClient.execute(post);
            return response;
        } else {
            HttpHost defaultHost = (HttpHost) httpClient.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY);
            if (defaultHost != null) {
                httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            }
            response = httpClient.execute(post);
            return response;
        }
    }

    /**
     * <p>
     * 是否设置了系统代理
     * </p>
     */
    private static boolean hasSystemProxy() {

        // Proxy.getDefaultHost returns null when no proxy is set, and TextUtils.isEmpty treats
        // null and empty alike.
        return !TextUtils.isEmpty(Proxy.getDefaultHost());

    }

    private static void applyDefaultProxy() {
        // Sets the proxy only if none is present, so a proxy stored by an earlier call is kept
        // unchanged until a Wi-Fi or no-proxy call clears it.
        HttpHost defaultHost = (HttpHost) httpClient.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY);
        if (defaultHost == null) {
            String host = Proxy.getDefaultHost();

            int port = Proxy.getDefaultPort();
            HttpHost proxy = new HttpHost(host, port);
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

        }
    }
}
