/*
 * Keeps the card-service check result in ApplicationPreference and turns it into a modal notice.
 * checkEcardService sends the request with an EcardCheckCallback, which either stores the result
 * as JSON and downloads its picture on a PicDownloadThread, or calls clearCache. showErrorDialog
 * later parses that stored JSON and shows the content text, plus the image if the picture file is
 * already on disk. buildLocalPath gives the download and the dialog the same file name, taken from
 * the picture URL.
 */
package com.belvaza.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.download.FileDownloader;
import com.belvaza.rest.entities.ecard.EcardServiceCheckReqData;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogUtils2;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 一卡通错误提示对话框
 */
public class EcardErrorDialog {
    ApplicationPreference preferences;

    public EcardErrorDialog() {
        preferences = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
    }

    public void showErrorDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_ecard_error);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        ImageView ivImage = (ImageView) dialog.findViewById(R.id.iv_image);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        String ecardServerState = preferences.getEcardServerState();
        // Nothing is shown while no state is cached, so the dialog appears only after a check that
        // found the service unavailable.
        if (!TextUtils.isEmpty(ecardServerState)) {
            EcardServiceCheckResult result = JSONObject.parseObject(ecardServerState,
                    EcardServiceCheckResult.class);
            String localPath = buildLocalPath(result.getData().getPic());
            File file = new File(localPath);
            if (file.exists()) {
                // The static bitmap is set first. If the file also parses as a GIF, the animated
                // drawable replaces it; otherwise the exception is printed and the bitmap stays.
                ivImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                LogUtils2.debug("imageview-width：" + ivImage.getWidth());
                try {
                    GifDrawable gifDrawable = new GifDrawable(file);
                    ivImage.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tvContent.setText(result.getData().getContent());
            btnOk.setOnClickListener(new DismissListener(this, dialog));
            dialog.show();
        }
    }

    public void checkEcardService(CheckCallback listener) {
        EcardServiceCheckReqData data = new EcardServiceCheckReqData();
        RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        accessor.request(data.getRequestMethod(), null, data.toJsonString(), new EcardCheckCallback(
                this, listener));
    }

    public void downloadImage(String imgUrl) {
        try {
            FileDownloader downloader = new FileDownloader();
            String localPath = buildLocalPath(imgUrl);
            File file = new File(localPath);
            // The saved last-modified stamp goes to the downloader only when the file exists, so a
            // deleted file is never matched against an old stamp. The stamp the downloader returns
            // is saved for the next call.
            if (file.exists())
                downloader.setLastModified(preferences.getEcardServerPhotoTime());
            downloader.download(imgUrl, localPath);
            String result = downloader.getLastModified();
            preferences.setEcardServerPhotoTime(result);// 更新时间标识
        } catch (Exception e) {
            LogUtils2.debug("----下载前置错误图片失败：" + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isCacheEmpty() {
        return TextUtils.isEmpty(preferences.getEcardServerState());
    }

    public String buildLocalPath(String url) {
        // Keeps the text after the last slash, e.g. a/b/err.gif gives img/err.gif under the base
        // directory. A URL with no slash is used whole, because lastIndexOf returns -1.
        String name = url.substring(url.lastIndexOf("/") + 1, url.length());
        return SystemApplication.getBaseDirectory() + "img/" + name;
    }

    public void clearCache() {
        preferences.setEcardServerState("");
    }

    public static interface CheckCallback {
        void onAvailable();

        void onUnavailable();
    }
}
