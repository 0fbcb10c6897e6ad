/*
 * Shows the outcome of a scan. It reads a type code and the scanned text from the intent, then
 * reveals one of three hidden layouts: plain content with a copy button, a blacklist page, or a
 * warning page whose continue button can still open the URL. TYPE_WEB opens the text in
 * JsMethodWebViewActivity and closes at once. Button listeners get this activity, plus the text
 * where needed, and call back into copyToClipboard, openWebPage or finish-type actions.
 */
package com.belvaza.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.web.api.JsMethodWebViewActivity;

public class ScanBracodeResultActivity extends AppBaseActivity {

    /**
     * The type codes must match what ScanBracodeActivity and its callbacks pass to newIntent.
     */
    public static final int TYPE_CONTENT = -1;

    public static final int TYPE_WEB = 0;

    public static final int TYPE_BLACK = 1;

    public static final int TYPE_WARNING = 2;

    public static final String ARG_TYPE_KEY = "arg_type";

    public static final String ARG_URL_KEY = "arg_url";

    public static Intent newIntent(Context context, int type, String scanResult) {
        Intent intent = new Intent(context, ScanBracodeResultActivity.class);
        intent.putExtra(ARG_TYPE_KEY, type);
        intent.putExtra(ARG_URL_KEY, scanResult);
        return intent;
    }

    private void showBlackPage() {
        LinearLayout blackLayout = (LinearLayout) getViewById(R.id.layout_black);
        TextView textView = (TextView) getViewById(R.id.tv_black);
        // Lets long text scroll inside the TextView; the same is done on the other two pages.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        ((TextView) getViewById(R.id.btn_black_cancel)).setOnClickListener(new ScanResultExitClickListener(this));
        ((TextView) getViewById(R.id.btn_black_ok)).setOnClickListener(new ScanResultDoneClickListener(this));
        blackLayout.setVisibility(View.VISIBLE);
    }

    private void showWarningPage(String scanResult) {
        LinearLayout warnningLayout = (LinearLayout) getViewById(R.id.layout_warning);
        TextView textView = (TextView) getViewById(R.id.tv_warnning);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        ((TextView) getViewById(R.id.btn_warnning_cancel)).setOnClickListener(new ScanResultCloseClickListener(this));
        ((TextView) getViewById(R.id.btn_goon)).setOnClickListener(new ScanResultUrlClickListener(this, scanResult));
        textView.setText(scanResult);
        warnningLayout.setVisibility(View.VISIBLE);
    }

    private void showContentPage(String textContent) {
        LinearLayout contentLayout = (LinearLayout) getViewById(R.id.layout_content);
        TextView textView = (TextView) getViewById(R.id.tv_content);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        ((TextView) getViewById(R.id.btn_content_cancel)).setOnClickListener(new ScanResultBackClickListener(this));
        ((TextView) getViewById(R.id.btn_copy)).setOnClickListener(new ScanResultLinkClickListener(this, textContent));

        textView.setText(textContent);
        contentLayout.setVisibility(View.VISIBLE);
    }

    void copyToClipboard(String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Replaces the current clipboard text, then confirms with a short toast.
        cmb.setText(text);
        Toast.makeText(this, "内容已复制", Toast.LENGTH_SHORT).show();
    }

    final void openWebPage(String url) {
        startActivity(JsMethodWebViewActivity.newIntent(this, "", url));
        // Closes this screen, so going back from the web page skips the result view.
        finish();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_scan_bracode_result;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("扫一扫");
        // A missing type defaults to TYPE_WEB, so an intent without it opens the text as a web
        // page. Only one of the four checks below can match, since type holds one value.
        int type = getIntent().getIntExtra(ARG_TYPE_KEY, TYPE_WEB);
        String text = getIntent().getStringExtra(ARG_URL_KEY);
        if (TYPE_CONTENT == type) {
            showContentPage(text);
        }

        if (type == TYPE_WEB) {
            openWebPage(text);
        }

        // 黑名单
        if (TYPE_BLACK == type) {
            showBlackPage();
        }

        // 警告页面
        if (TYPE_WARNING == type) {
            showWarningPage(text);
        }
    }

}
