/*
 * Deprecated base for getting a location with the shared client from LocationClientHolder. The
 * constructor takes that client, applies the given options or builds defaults, and registers a
 * listener, by default a BaseLocationReceiver bound to this helper. Subclasses implement
 * onLocationResult and onError, which that receiver calls. start shows the progress dialog if
 * showProgress has created one, and the receiver dismisses it when a result arrives.
 */
package com.belvaza.utils.location;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @deprecated
 * 已废弃。
 */
@Deprecated
public abstract class BaseLocationHelper {
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final String DEFAULT_HINT = "";
    private final String TAG = BaseLocationHelper.class.getName();
    /**
     * GPS定位失败
     */
    private final int errorGps = 61;
    /**
     * 定位失败
     */
    private final int errorFailed = 62;
    /**
     * 网络错误
     */
    private final int errorNet = 63;
    /**
     * 网络定位失败
     */
    private final int errorNetLocation = 161;
    /**
     * 服务器端定位失败
     */
    private final int errorServer = 162;
    /**
     * Static, so every helper works on the same field, reassigned from LocationClientHolder on
     * each construction.
     */
    private static LocationClient client;
    private LocationClientOption option;
    private BDLocationListener locationListener;
    private Context context;
    /**
     * Package-private so that BaseLocationReceiver can dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * -1 means no span was set, and applyOptions then falls back to
     * LocationClientHolder.SCAN_SPAN.
     */
    private int scanSpan = -1;

    public BaseLocationHelper(Context context) {
        this(context, null, null, false);
    }

    public BaseLocationHelper(Context context, LocationClientOption option) {
        this(context, option, null, false);
    }

    /**
     * client must be assigned before applyOptions, which calls it. The default receiver is created
     * first and replaced only when a listener is passed, so the field is never null at
     * registration.
     */
    public BaseLocationHelper(Context context, LocationClientOption option, BDLocationListener locaionListener, boolean useProxy) {
        this.locationListener = new BaseLocationReceiver(this);
        this.context = context;
        client = LocationClientHolder.getClient(context);
        this.option = option;
        applyOptions();
        if (locaionListener != null) {
            this.locationListener = locaionListener;
        }
        client.b(locationListener);
    }

    /**
     * An option passed to the constructor is applied as given; defaults are built only when it is
     * null.
     */
    protected void applyOptions() {
        if (this.option == null) {
            option = new LocationClientOption();
            // 打开gps
            option.b(true);
            // 设置超时时间
            option.b(LocationClientHolder.TIMEOUT);
            option.a("");
            //设置坐标系为全部
            option.b("all");
            // 设置发起定位请求的间隔时间
            if (scanSpan != -1) {
                option.a(scanSpan);
            } else {
                option.a(LocationClientHolder.SCAN_SPAN);
            }
        }
        client.a(option);
    }


    /**
     * Latitude and longitude arrive as decimal strings made with String.valueOf.
     */
    abstract public void onLocationResult(String latitude, String longitude, String locText, String cityCode, String district);

    abstract public void onError(String errorMsg);

    /**
     * Codes other than 61, 62, 63, 161 and 162 are ignored without logging or callback.
     */
    protected void reportError(int errCode) {
        switch (errCode) {
            case errorGps:
                Log.v(TAG, "ERROR_CODE_GPS LOCATION");
                onError("ERROR_CODE_GPS LOCATION");
                break;
            case errorFailed:
                onError("ERROE_CODE_FAILED");
                Log.v(TAG, "ERROE_CODE_FAILED");
                break;
            case errorNet:
                Log.v(TAG, "ERROR_CODE_NETERROR");
                onError("ERROR_CODE_NETERROR");
                break;
            case errorNetLocation:
                onError("ERROR_CODE_NETWORK LOCATION");
                Log.v(TAG, "ERROR_CODE_NETWORK LOCATION");
                break;
            case errorServer:
                Log.v(TAG, "ERROR_CODE_SERVER");
                onError("ERROR_CODE_SERVER");
                break;
            default:
                break;
        }
    }

    /**
     * Only creates the dialog, and start shows it; a context that is not an Activity throws when
     * isShow is true, and isShow false leaves any existing dialog in place.
     */
    public void showProgress(boolean isShow, boolean isCancelable) {
        if (isShow) {
            if (context instanceof Activity) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(isCancelable);
                progressDialog.setMessage(DEFAULT_MESSAGE);
            } else {
                Log.e(TAG, "Context should be a instance of Activity");
                throw new IllegalArgumentException("Context should be a instance of Activity");
            }
        }
    }

    public void start() {
        // The client's h() call is made only when isClientStarted is false.
        if (!isClientStarted()) {
            client.h();
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        client.d();
    }

    /**
     * 设置扫描时间的间隔
     *
     * @param span 扫描间隔
     */
    public void setScanSpan(int span) {
        if (span > 0) {
            this.scanSpan = span;
        }
    }


    public void stop() {
        if (client != null) {
            client.c(locationListener);
            client.i();
        }
    }


    /**
     * client is set in every constructor, so it is non-null here.
     */
    protected boolean isClientStarted() {
        return client.e();
    }

    protected String getLocationInfo() {
        return client.g();
    }
}
