/*
 * Shows the e-card state checker's error dialog over the fragment's activity when the service view
 * is clicked.
 */
package com.belvaza.ui.fragment;

import android.view.View;

class FragmentHomeServiceClickListener implements View.OnClickListener {

    final FragmentHome fragment;

    FragmentHomeServiceClickListener(FragmentHome fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.ecardStateChecker.showErrorDialog(fragment.getActivity());
    }
}
