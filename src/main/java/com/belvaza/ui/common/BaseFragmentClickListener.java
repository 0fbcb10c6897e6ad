/*
 * Forwards every click to the owning fragment's onViewBound, passing the clicked view.
 */
package com.belvaza.ui.common;

import android.view.View;

class BaseFragmentClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    BaseFragmentClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onViewBound(v);
    }
}
