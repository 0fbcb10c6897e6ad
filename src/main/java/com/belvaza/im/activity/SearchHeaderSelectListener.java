/*
 * Moves focus into the search box when the tree's first row is selected, and restores the tree's
 * own focus priority when nothing is selected.
 */
package com.belvaza.im.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.drarara.jinmifeng.ncp.R;

class SearchHeaderSelectListener implements AdapterView.OnItemSelectedListener {

    final CataLogTreeActivity activity;

    SearchHeaderSelectListener(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // FOCUS_AFTER_DESCENDANTS lets the row's EditText take focus ahead of the tree;
            // onNothingSelected switches back to FOCUS_BEFORE_DESCENDANTS.
            this.activity.treeView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // The row at position 0 is expected to contain the etSearch view.
            EditText editText = (EditText) view.findViewById(R.id.etSearch);
            editText.requestFocus();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        this.activity.treeView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }
}
