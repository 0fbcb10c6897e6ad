/*
 * Item click handler for the school list. It forwards only the clicked position to
 * handleSchoolSelected and ignores the view and row id, so the position must match the list the
 * activity indexes.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 学校项点击监听器 - 用于Register_SelectSchool1Activity
 */
class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    final Register_SelectSchool1Activity activity;
    
    SchoolItemClickListener(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.handleSchoolSelected(position);
    }
}
