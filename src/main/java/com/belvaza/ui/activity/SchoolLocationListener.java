/*
 * LocationHelper callback for the school selection screen. On each reported position it stops the
 * locator, then requests schools for the latitude and longitude converted to decimal strings.
 */
package com.belvaza.ui.activity;

import com.belvaza.location.LocationHelper;

/**
 * 学校定位监听器 - 用于Register_SelectSchool1Activity
 */
class SchoolLocationListener implements LocationHelper.LocationCallback {
    
    final Register_SelectSchool1Activity activity;
    final LocationHelper locator;
    
    SchoolLocationListener(Register_SelectSchool1Activity activity, LocationHelper locator) {
        this.activity = activity;
        this.locator = locator;
    }
    
    @Override
    public void onLocation(double latitude, double longitude) {
        locator.stop();
        activity.requestSchoolListByLocation(String.valueOf(latitude), String.valueOf(longitude));
    }
}
