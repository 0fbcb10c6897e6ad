/*
 * Downloads the update package described by a version-check result on a background thread, writing
 * it to the external storage root and reporting to the activity only through messages on its
 * updateHandler. A message with code 6 is posted after every read, 8 (carrying the version name)
 * when the stream ends, 11 when the response has no content stream, and 12 on a protocol or I/O
 * failure. The loop also watches the activity's updating flag, which dialog listeners set to stop
 * it early.
 */
package com.belvaza.ui.common;

import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.belvaza.rest.entities.regist.CheckVersionResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {

    final CheckVersionBaseActivity activity;
    final CheckVersionResult result;

    ApkDownloadThread(CheckVersionBaseActivity activity, CheckVersionResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        int BUF_SIZE = 1024;
        HttpClient httpClient = new DefaultHttpClient();
        try {

            String url = null;
            // 偵查是否有time参数
            if (result.getDownUrl().contains("?time=")) {
                url = result.getDownUrl();
            } else {
                // The current time in milliseconds is appended as a time parameter so each request
                // URL differs; a URL that already contains "?time=" is used unchanged.
                url = result.getDownUrl() + "?time=" + System.currentTimeMillis();
            }
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            // Progress is measured against the size the version check reported, not any size the
            // HTTP response gives.
            long total = result.getFileSize();
            InputStream is = httpEntity.getContent();
            int count = 0;
            FileOutputStream fos = null;
            if (is != null) {
                File file = new File(Environment.getExternalStorageDirectory(), activity.buildApkFileName(result.getAppVersionName()));

                fos = new FileOutputStream(file);
                byte[] buf = new byte[BUF_SIZE];
                int ch = -1;
                do {
                    ch = is.read(buf);
                    count = ch + count;
                    // Percent of the reported size, e.g. 512 bytes read of a 2048-byte file gives
                    // 25.
                    activity.downloadProgress = (int) (count / (float) total * 100);
                    // 更新进度
                    activity.updateHandler.sendEmptyMessage(6);
                    // read returns -1 at end of stream, so message 8 hands the version name to the
                    // handler for installation and the loop exits before writing.
                    if (ch <= 0) {
                        Message msg = new Message();
                        msg.obj = result.getAppVersionName();
                        msg.what = 8;
                        activity.updateHandler.sendMessage(msg);
                        // 结束下载
                        break;
                    }
                    fos.write(buf, 0, ch);
                    // Checked after each write, so a cancel or dismiss stops the download and
                    // leaves a partial file behind.
                    if (activity.updating) {
                        break;
                    }

                } while (true);

            } else {
                // 没有找到资源
                activity.updateHandler.sendEmptyMessage(11);
            }

            // Streams are closed only when no exception was thrown.
            if (fos != null) {
                fos.flush();
                fos.close();
            }
            if (is != null)
                is.close();
        } catch (ClientProtocolException e) {
            Log.e(activity.TAG, e.getMessage(), e);
            // Both failure kinds dismiss the download dialog and post code 12, which shows an
            // error toast and finishes the activity.
            activity.progressDialog3.dismiss();
            activity.updateHandler.sendEmptyMessage(12);
        } catch (IOException e) {
            Log.e(activity.TAG, e.getMessage(), e);
            activity.progressDialog3.dismiss();
            activity.updateHandler.sendEmptyMessage(12);
        }
    }
}
