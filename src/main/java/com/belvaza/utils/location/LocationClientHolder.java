/*
 * Keeps one static LocationClient that callers share. getClient returns it, creating a new one
 * first when needed; the other two methods answer false or an empty string while no client exists.
 */
package com.belvaza.utils.location;

import android.content.Context;

import com.baidu.location.LocationClient;

public class LocationClientHolder {
    /** 定位超时时间 **/
    public static final int TIMEOUT = 5000;
    /** 默认扫描时间间隔**/
    public static final int SCAN_SPAN = 500;
    /** 最小扫描时间间隔**/
    public static final int MIN_SCAN_SPAN = 1000;

    private static LocationClient client;

    /**
     * 返回LocationClient的实例，如果client已经初始化放回的就是已经初始化的
     */
    public static LocationClient getClient(Context context){
        // When e() is false the stored client is replaced, so a caller holding the previous
        // instance then has a different object from the holder's.
        if(client == null || !client.e()){
            client = new LocationClient(context);
        }
        return client;
    }

    public static boolean isClientStarted(){
        return client != null ? client.e() : false;
    }

    public static String getLocationInfo(){
        return client != null ? client.g() : "";
    }
}
