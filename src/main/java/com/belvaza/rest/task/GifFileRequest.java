package com.belvaza.rest.task;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belvaza.support.SystemApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载GIF图片到临时目录，成功时回调本地文件路径
 */
public class GifFileRequest extends Request<String> {

    private final Response.Listener<String> listener;

    public GifFileRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        File file = new File(SystemApplication.getTempDirectory(), "gif_" + getUrl().hashCode() + ".gif");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(response.data);
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return Response.success(file.getPath(), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String path) {
        listener.onResponse(path);
    }
}
