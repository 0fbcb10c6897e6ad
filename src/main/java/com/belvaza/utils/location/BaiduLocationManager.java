/*
 * Runs location lookups on a static LocationClient shared by every instance. The constructor
 * creates a LocationReceiver bound to this manager and calls start, which reuses or replaces the
 * shared client, applies fresh options and registers the receiver. The receiver reads listener,
 * which setListener fills in; reportError turns known error codes into messages for it. Results
 * are dropped until a listener is set.
 */
package com.belvaza.utils.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务
 */
public class BaiduLocationManager implements LocationService {
    /** 定位超时时间 **/
    public static final int TIMEOUT = 5000;
    /** 默认扫描时间间隔**/
    public static final int SCAN_SPAN = 500;
    /** 最小扫描时间间隔**/
    public static final int MIN_SCAN_SPAN = 1000;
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
    private final int defaultScanSpan = 500;
    private final int minScanSpan = 1000;
    /**定位客户端**/
    private static LocationClient client ;

    /**配置参数**/
    private LocationClientOption option;

    /**
     * The same receiver object is registered by applyOptions and unregistered by stop.
     */
    private BDLocationListener locationListener ;

    private Context context ;

    /**
     * Package-private so that LocationReceiver can deliver results to it.
     */
    LocationCallback<BDLocation> listener ;

    public final String prodName = "";

    /**坐标系**/
    public final String coorType = "";

    public final String addrType = "";
    
    
    /**
     * Location starts as soon as the manager is constructed.
     */
    public BaiduLocationManager(Context context){
        locationListener = new LocationReceiver(this);
        this.context = context;
        start();
    }


    /**
     * Builds a new option object on every call, so a span set through setScanSpan is replaced
     * whenever start runs again.
     */
    private void applyOptions(){
        option = new LocationClientOption();
        /**是否打开GPS**/
        option.b(true);
        /**设置超时时间**/
        option.b(TIMEOUT);
        /**名称**/
        option.a(prodName);
        /**坐标系**/
        option.b("all");
        option.a(SCAN_SPAN);
        client.a(option);
        client.b(locationListener);
    }


    @Override
    public void start(){
        // A new client replaces the shared one when none exists or its e() check is false.
        if(client == null || !client.e()){
            client = new LocationClient(context);
        }
        applyOptions();
        client.h();
    }

    /**
     * Only codes 61, 62, 63, 161 and 162 produce a message; other codes are ignored. Requires
     * listener to be set, which LocationReceiver checks before calling.
     */
    protected void reportError(int errorCode) {
        switch (errorCode) {
        case errorGps:
            listener.locationFailed("ERROR_CODE_GPS LOCATION");
            break;
        case errorFailed:
            listener.locationFailed("ERROE_CODE_FAILED");
            break;
        case errorNet:
            listener.locationFailed("ERROR_CODE_NETERROR");
            break;
        case errorNetLocation:
            listener.locationFailed("ERROR_CODE_NETWORK LOCATION");
            break;
        case errorServer:
            listener.locationFailed("ERROR_CODE_SERVER");
            break;
        default:
            break;
        }
    }

    @Override
    public void setListener(LocationCallback<?> listener) {
        if(listener != null){
            this.listener = (LocationCallback<BDLocation>)listener;
        }
    }

    /**
     * 停止
     */
    @Override
    public void stop(){
        if (client != null && client.e()) {
            client.c(locationListener);
            client.i();
        }
    }

    public void setScanSpan(int span){
        // Spans below MIN_SCAN_SPAN, such as the default SCAN_SPAN of 500, are ignored.
        if(span > 0 && span >= MIN_SCAN_SPAN){
            option.a(span);
            client.a(option);
        }
    }

    @Override
    public boolean isStarted() {
        // False when no client has been created.
        return client != null && client.e();
    }

    /**
     * 释放
     */
    @Override
    public void destroy(){
        // Unlike stop, this does not unregister the receiver.
        if (client != null && client.e()) {
            client.i();
        }
    }
}
