/*
 * Routes each result to a BaiduLocationManager's listener. Results are dropped when no listener is
 * set, a null location fails with an empty message, and types 162 to 167 are all reported as 162.
 * Types 62 and 63 are reported as they are, and every other type, including 61 and 161, reaches
 * locationSuccess.
 */
package com.belvaza.utils.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {
    final BaiduLocationManager manager;
    LocationReceiver(BaiduLocationManager manager){
        this.manager = manager;
    }

    @Override
    public void a(BDLocation location) {
        if(manager.listener == null)
            return ;
        if(location == null) {
            manager.listener.locationFailed("");
            return ;
        }
        int locType = location.s();
        if (locType >= 162 && locType <= 167) {
            this.manager.reportError(162);
        }else if (locType == 62 || locType == 63) {
            // 62 定位失败，63 网络错误
            this.manager.reportError(locType);
        }else{
            manager.listener.locationSuccess(location);
        }
    }
}
