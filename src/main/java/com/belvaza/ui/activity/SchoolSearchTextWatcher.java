/*
 * Text watcher for the school name search. Empty text shows the location area, hides the cancel
 * and clear buttons and refreshes the list. Non-empty text hides the location area, shows both
 * buttons, runs a database search and refreshes with the filtered schools.
 */
package com.belvaza.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 学校搜索文本监听器 - 用于Register_SelectSchool1Activity
 */
class SchoolSearchTextWatcher implements TextWatcher {
    final Register_SelectSchool1Activity activity;
    
    SchoolSearchTextWatcher(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // On empty text filteredSchoolList is left as it is; refreshSchoolList decides what to
        // show.
        if (TextUtils.isEmpty(s)) {
            activity.locationLayout.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.GONE);
            activity.refreshSchoolList();
        } else {
            activity.locationLayout.setVisibility(View.GONE);
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);
            // The database search runs on the UI thread for every changed character.
            activity.filteredSchoolList = activity.dbHelper.searchSchools(s.toString());
            activity.refreshSchoolList();
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
}
