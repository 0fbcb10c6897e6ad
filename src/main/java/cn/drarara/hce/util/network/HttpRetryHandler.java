/*
 * Decides whether the shared HTTP client repeats a request after an IOException, checking in
 * order: attempt count, a dropped server connection, an SSL handshake failure, then whether the
 * request carries an entity.
 */
package cn.drarara.hce.util.network;

import android.util.Log;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class HttpRetryHandler implements HttpRequestRetryHandler {

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        boolean retry = true;
        // The client passes 1 after the first failed attempt, so this limit allows at most three
        // attempts in all.
        if (executionCount >= 3) {
            // 如果超过最大重试次数, 那么就不要继续了
            Log.e("-------------", "-----------executionCount---------");
            retry = false;
        } else if (exception instanceof NoHttpResponseException) {
            // 如果服务器丢掉了连接, 那么就重试
            Log.e("-------------", "-----------NoHttpResponseException---------");
            retry = true;
        } else if (exception instanceof SSLHandshakeException) {
            // 不要重试SSL握手异常
            Log.e("-------------", "-----------SSLHandshakeException---------");
            retry = false;
        } else {
            HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
            // The request is read from the execution context; requests with an entity, such as the
            // POSTs sent by TsmApiClient, are not retried here, while those without one are.
            boolean idempotent = (request instanceof HttpEntityEnclosingRequest);
            if (!idempotent) {
                // 重试，如果请求是考虑幂等
                Log.e("-------------", "-----------HttpEntityEnclosingRequest---------");
                retry = true;
            } else {
                Log.e("-------------", "-----------" + exception.toString() + "---------");
                retry = false;
            }
        }
        return retry;
    }
}
