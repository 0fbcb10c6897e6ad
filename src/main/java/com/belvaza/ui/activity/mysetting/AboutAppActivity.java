/*
 * Shows the app's version on an about screen and lets the user start a manual update check through
 * the CheckUpdateActivity base class. The base class hooks are filled in here: createUpdateRequest
 * builds the request from manifest meta-data and the version code, isManualCheck reports a manual
 * check, and this class supplies the progress view, the progress bar and the download folder.
 * Clicking the check-version row clears the my, setting, about and update red-dot flags in the
 * application preference. It then inflates a progress view and calls doCheckUpdateVersion. At
 * startup a content observer backed by an AboutAppHandler is registered on the unread-count
 * provider URI, and onDestroy removes it again.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.utils.SdcardUtils;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.entities.update.UpdateRedDot;
import com.belvaza.rest.entities.update.UpdaterReqData;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.ui.activity.update.CheckUpdateActivity;
import com.belvaza.ui.widget.MessageDialog2;

public class AboutAppActivity extends CheckUpdateActivity implements
        View.OnClickListener {

    private TextView appVersionView;
    private TextView appDespView;
    private LinearLayout checkVersionLayout;
    private ProgressBar progressBar2;
    private View progressView;
    TextView newVersionView;
    TextView redDotView;
    /**
     * Created along with the activity, so getLocalSavedVersion registers the same instance that
     * onDestroy later unregisters.
     */
    private UnreadCountObserver dotObserver = new UnreadCountObserver(
            new AboutAppHandler(this));

    private TextView updateTipView;

    /**
     * 功能：显示提示信息并将内容复制到剪贴板
     */
    private void copyToClipboardAndShow(String content, String tipInfo) {
        // The content goes onto the system clipboard before the dialog is built, so the copy is
        // already done when the tip appears.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);

        MessageDialog2 dialog = new MessageDialog2(this);
        dialog.setMessage(tipInfo);
        dialog.setPositiveButton("好的", new AboutAppDialogListener(this,
                dialog));
        dialog.show();
    }

    /**
     * initViews must run first because it assigns appVersionView. The label reads "Android "
     * followed by the version name, for example Android 2.1.0.
     */
    private void initVersionInfo() {
        setTitleMessage("关于");
        String version = AppUtils.getVersionName(getBaseContext());
        appVersionView.setText("Android " + version);
    }

    private void initViews() {
        redDotView = (TextView) getViewById(R.id.view_update_red);
        newVersionView = (TextView) getViewById(R.id.tv_new_version);
        appDespView = (TextView) getViewById(R.id.appDesp);
        appVersionView = (TextView) getViewById(R.id.appVersion);
        checkVersionLayout = (LinearLayout) getViewById(R.id.llCheckVersion);
        checkVersionLayout.setOnClickListener(this);
        // 长按监听
        appDespView.setOnLongClickListener(new AboutAppLongClickListener(this));
    }

    @Override
    protected boolean shouldInitSystemBar() {
        return false;
    }

    /**
     * Inflates a fresh progress view, with no parent, on every click and keeps its bar in
     * progressBar2. createProgressBarView and getProgressBar return these fields, so they are
     * assigned before doCheckUpdateVersion runs. Until the first check, getProgressBar returns
     * null.
     */
    private void startUpdateCheck() {
        progressView = LayoutInflater.from(this).inflate(
                R.layout.comp_progress, null);
        progressBar2 = (ProgressBar) progressView.findViewById(R.id.progress);
        // Determinate mode lets the bar show a set progress value instead of an endless animation.
        progressBar2.setIndeterminate(false);

        doCheckUpdateVersion();
    }

    @Override
    protected UpdaterReqData createUpdateRequest() {
        UpdaterReqData data = new UpdaterReqData();
        // The app code is read from the manifest meta-data key APP_CODE, and the version code is
        // that of the installed build.
        data.setAppCode(AppUtils.getMetaDataString(this, "APP_CODE"));
        data.setAppVersionCode(AppUtils.getVersionCode(this));
        data.setAppType(0);
        return data;
    }

    @Override
    protected boolean isManualCheck() {
        return true;
    }

    @Override
    protected View createProgressBarView() {
        return progressView;
    }

    @Override
    protected void handleUpdateOption(UpdateOption option) {
        // do nothing

    }

    /**
     * Registers dotObserver on the unread-count URI with descendant notification on, so changes to
     * child URIs also reach it. It then calls UnreadPoller.updateUnreadCount with empty values.
     */
    protected void getLocalSavedVersion() {
        getContentResolver().registerContentObserver(
                NoReadNumberContentProvider.CONTENT_URI, true, dotObserver);
        UnreadPoller.updateUnreadCount(new ContentValues());
    }

    @Override
    protected String getDownloadFolder() {
        // A fixed subfolder of the SD card path, ending in a slash so a file name can be appended
        // directly.
        return SdcardUtils.getSdcardPath() + "examplecorp/update/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The observer is unregistered before super.onDestroy, so its handler, which holds this
        // activity, stops getting change notices once the screen is gone.
        getContentResolver().unregisterContentObserver(dotObserver);
        super.onDestroy();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_app_about;
    }

    @Override
    protected void onCreate() {
        // Order matters: initViews assigns the views that initVersionInfo writes to.
        initViews();
        initVersionInfo();
        getLocalSavedVersion();
    }

    @Override
    protected ProgressBar getProgressBar() {
        return progressBar2;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCheckVersion:
                // The cleared flags are written back to the preference before the check starts, so
                // the dots stay cleared whatever the check does.
                UpdateRedDot reddot = getApplicationPreference().getUpdateRedDot();
                reddot.my_dot = false;
                reddot.setting_dot = false;
                reddot.about_dot = false;
                reddot.update_dot = false;
                getApplicationPreference().setUpdateRedDot(reddot);
                startUpdateCheck();
                break;
        }
    }

}
