/*
 * Receives the school list found near a location for the school selection screen. Failure paths
 * hide the progress indicator. An empty reply goes through onFailedMessage with an empty message,
 * so it gets the same handling as a failure. On success the non-null schools replace the
 * activity's schoolList and the list view is refreshed.
 */
package com.belvaza.ui.activity;

import android.util.Log;
import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.regist.RegistGetSchoolListByPositionResData;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.rest.task.ToastTaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校列表回调 - 用于Register_SelectSchool1Activity
 */
class SchoolListCallback extends ToastTaskCallback {
    
    final Register_SelectSchool1Activity activity;
    
    SchoolListCallback(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean isServerFailed() {
        activity.hideProgress();
        return super.isServerFailed();
    }
    
    @Override
    protected void onFailedMessage(String msg) {
        super.onFailedMessage(msg);
        activity.hideProgress();
    }
    
    @Override
    public void responseEmpty() {
        onFailedMessage("");
    }
    
    protected void handleSchools(List<SchoolResult> results) {
        activity.hideProgress();
        activity.progressBar.setVisibility(View.GONE);
        // A null or empty list leaves the previous schoolList untouched and only shows a toast.
        if (results == null || results.size() == 0) {
            activity.showToastMessage("未获得学校信息");
            return;
        }
        Log.i(TAG, results.toString());
        // A new list is built on each reply, so a second reply replaces rather than appends. Null
        // entries are dropped, e.g. three items with one null give two schools.
        activity.schoolList = new ArrayList<>();
        for (SchoolResult result : results) {
            if (result != null) {
                activity.schoolList.add(result);
            }
        }
        activity.refreshSchoolList();
    }
    
    @Override
    protected ResponseData<List<SchoolResult>> createResponseData(String raw) {
        return new RegistGetSchoolListByPositionResData();
    }
    
    @Override
    protected void success(Object result) {
        handleSchools((List) result);
    }
}
