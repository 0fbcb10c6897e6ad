/*
 * Receives each location result for a BaseLocationHelper: it dismisses the helper's progress
 * dialog and then either reports an error code or passes the coordinates, description, city code
 * and district to onLocationResult.
 */
package com.belvaza.utils.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaseLocationReceiver implements BDLocationListener {
    final BaseLocationHelper manager;

    BaseLocationReceiver(BaseLocationHelper manager){
        this.manager = manager;
    }

    @Override
    public void a(BDLocation location) {
        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
            manager.progressDialog.dismiss();
        }
        // A null location reaches onError with an empty message.
        if(location == null) {
            manager.onError("");
            return ;
        }
        int locType = location.s();
        // Every type from 162 to 167 collapses to 162, so 165 is reported as ERROR_CODE_SERVER;
        // types 61 and 161 fall to the else branch and are delivered as results.
        if (locType >= 162
                && locType <= 167) {
            this.manager.reportError(162);
        } else if (locType == 62 || locType == 63) {
            // 62 定位失败，63 网络错误
            this.manager.reportError(locType);
        } else {
            double lat = location.j();
            double lon = location.k();
            String locationsDescribe = location.A();
            if (location.s() == 161) {
                locationsDescribe = location.A();
            }
            String cityCode = location.B();
            String district = location.C();
            manager.onLocationResult(String.valueOf(lat), String.valueOf(lon),
                    locationsDescribe, cityCode, district);
        }
    }
}
