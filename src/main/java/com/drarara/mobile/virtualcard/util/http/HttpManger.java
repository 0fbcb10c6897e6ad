package com.drarara.mobile.virtualcard.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 一卡通平台接口：在后台线程 POST {"method","token","data"} 到 APP 服务端的 virtualcard/service.action，
 * 结果回到主线程
 */
public class HttpManger {

    private static final String PATH = "virtualcard/service.action";

    public static void requestPostHttp(Context context, final String token, final String method,
                                       final HashMap<String, String> params, final CallbackTaskHandler handler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final String url = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getServerUrl() + PATH;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    JSONObject body = new JSONObject();
                    body.put("method", method);
                    body.put("token", token);
                    body.put("data", params);
                    text = post(url, body.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String json = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = null;
                        try {
                            obj = json == null ? null : JSONObject.parseObject(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (obj == null) {
                            handler.fail("网络异常，请稍后重试");
                        } else {
                            handler.success(obj, json);
                        }
                    }
                });
            }
        }).start();
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
