/*
 * Scanner screen that sorts scanned text into actions. Text that starts with ".s:" and contains
 * "_" goes to a server decode request. Text that looks like a URL, or that starts with tel:, sms:
 * or mailto:, is opened directly or, for http(s), first sent to a remote URL check. Anything else
 * goes to ScanBracodeResultActivity as plain content. Remote replies arrive in the two callback
 * fields, which use scannedText and the helper methods to open a page, show a result or resume
 * scanning.
 */
package com.belvaza.ui.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.index.BracodeDecodeReqData;
import com.belvaza.rest.entities.index.BracodeDecodeResult;
import com.belvaza.rest.entities.my.ScanUrlCheckReqData;
import com.belvaza.rest.entities.my.ScanUrlCheckResult;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.web.api.JsMethodWebViewActivity;
import com.zxing.activity.CaptureActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanBracodeActivity extends CaptureActivity {

    /**
     * 显示扫描界面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ScanBracodeActivity.class);
        context.startActivity(intent);

    }

    /**
     * Created on the first showProgress call and reused afterwards.
     */
    ProgressDialog progressDialog;

    private String scannedText;

    TextTaskCallback<ScanUrlCheckResult> urlCheckCallback = new ScanUrlCheckCallback(this);

    TextTaskCallback<BracodeDecodeResult> bracodeDecodeCallback = new BracodeDecodeCallback(this);

    private void handleScanResult(String scanText) {
        if (TextUtils.isEmpty(scanText)) {
            ToastHelper.show(this, "未获取扫描结果");
            finish();
            return;
        }
        // 匹配表达式
        String urlRegex = "([a-zA-Z0-9]://){1}|([a-zA-Z0-9]+\\.[a-zA-Z0-9]+)";
        Pattern urlPattern = Pattern.compile(urlRegex);

        // Must start with ".s:" and contain "_" after it, e.g. ".s:ab_cd".
        Pattern bracodeRegex = Pattern.compile("^(\\.s:){1}.*(_){1}.*");
        Matcher bracodeMatcher = bracodeRegex.matcher(scanText);

        Matcher urlMatcher = urlPattern.matcher(scanText);

        // Checked before the URL rules, so such text is always decoded by the server and never
        // opened.
        if (bracodeMatcher.find()) {
            decodeBracode(scanText);
            return;
        }

        if (urlMatcher.find() || scanText.startsWith("tel:") || scanText.startsWith("sms:")) {
            if (!scanText.contains("://") && !scanText.startsWith("tel:") && !scanText.startsWith("sms:")
                    && !scanText.startsWith("mailto:")) {
                scanText = "http://" + scanText;
            }
            scannedText = scanText;

            // These schemes go straight to the system with ACTION_VIEW; if no app handles them,
            // the content page shows the text instead.
            if (scanText.startsWith("tel:") || scanText.startsWith("sms:") || scanText.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanText));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showResultPage(ScanBracodeResultActivity.TYPE_CONTENT);
                    return;
                }
                finish();
                return;
            }

            if (!scanText.startsWith("http")) {
                openUri(scanText);
                return;
            }

            // 验证url，
            checkUrl(scanText);

        } else {
            showResultPage(ScanBracodeResultActivity.TYPE_CONTENT);
            return;
        }
    }

    private void checkUrl(String url) {
        ScanUrlCheckReqData checkReqData = new ScanUrlCheckReqData();
        checkReqData.setUrl(url);
        showProgress("正在校验地址，请稍后...");
        // The result is handled by urlCheckCallback; the progress dialog stays up until something
        // hides it.
        BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class)
                .request(checkReqData.getRequestMethod(), null, checkReqData.toJsonString(), urlCheckCallback);
    }

    /**
     * 打开扫描获取的网页
     */
    final void openScannedWebPage() {
        openWebView(scannedText);
    }

    final void openWebView(String url) {
        startActivity(JsMethodWebViewActivity.newIntent(this, "", url));
        finish();
    }

    final void openUri(String uri) {
        // The intent has data but no action; if nothing resolves it, the content page is shown and
        // this screen closes.
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showResultPage(ScanBracodeResultActivity.TYPE_CONTENT);
            return;
        }
        finish();
    }

    protected void resumeScan() {
        // Runs on the UI thread, so it can be called from a remote callback thread.
        runOnUiThread(new ScanDialogDismissTask(this));
    }

    protected void showResultPage(int resultType) {
        Intent intent = ScanBracodeResultActivity.newIntent(this, resultType, scannedText);

        startActivity(intent);
        // Only the blacklist page keeps the scanner open below it; every other type closes it.
        if (resultType != ScanBracodeResultActivity.TYPE_BLACK) {
            finish();
        }
    }

    @Override
    protected void a(String path) {
        // Saves the raw text first so the result page has it even when handleScanResult exits
        // early.
        scannedText = path;
        handleScanResult(path);
    }

    protected void decodeBracode(String content) {
        // 请求后台解析接口
        BracodeDecodeReqData data = new BracodeDecodeReqData();
        data.setContent(content);
        // 显示加载框
        showProgress("正在解析二维码，请稍后...");
        // The decode reply is handled by bracodeDecodeCallback.
        BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class)
                .request(data.getRequestMethod(), null, data.toJsonString(), bracodeDecodeCallback);
        return;

    }

    protected void showProgress(final String message) {
        // The first call builds a cancelable dialog that ignores outside touches; later calls
        // re-show the same dialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, message, true, true);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.show();
        }
    }

}
