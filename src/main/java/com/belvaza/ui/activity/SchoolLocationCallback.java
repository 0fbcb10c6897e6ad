/*
 * Location listener for the school selection screen. A fix with a non-empty address requests the
 * school list for its coordinates; anything else hides the progress bar and shows a failure toast.
 */
package com.belvaza.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.beldatix.mobile.location.LocationInfo;
import com.beldatix.mobile.location.LocationListener;

/**
 * 学校定位回调类 - 用于Register_SelectSchool1Activity
 */
class SchoolLocationCallback extends LocationListener {
    
    final Register_SelectSchool1Activity activity;
    
    SchoolLocationCallback(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }
    
    @Override
    protected void onLocationInfo(LocationInfo location) {
        // The address, not the coordinates, decides success, so a fix with coordinates but no
        // address counts as failed.
        if (location != null && !TextUtils.isEmpty(location.getAddress())) {
            Log.i(activity.TAG, "定位成功：" + location.getAddress());
            activity.requestSchoolListByLocation("" + location.getLatitude(), "" + location.getLongitude());
        } else {
            Log.i(activity.TAG, "定位失败，请检查GPS或者手动输入");
            activity.progressBar.setVisibility(View.GONE);
            activity.showToastMessage("定位失败");
        }
    }
}
