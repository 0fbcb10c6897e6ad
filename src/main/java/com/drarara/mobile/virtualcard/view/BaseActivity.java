package com.drarara.mobile.virtualcard.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.drarara.mobile.virtualcard.util.PreferUtil;
import com.drarara.mobile.virtualcard.util.ResUtil;

/**
 * 虚拟校园卡界面基类：按名称查资源、本地缓存、屏幕尺寸及进度框
 */
public abstract class BaseActivity extends Activity {

    protected String TAG = getClass().getSimpleName();

    protected Context mContext;

    protected ResUtil res;

    protected PreferUtil mPreferUtil;

    protected int screenWidth;

    protected int screenHeight;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        res = new ResUtil(this);
        mPreferUtil = new PreferUtil(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    protected void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    protected void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
