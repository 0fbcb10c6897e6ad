/*
 * Closes the fragment's sign-in success dialog when the view this listener is attached to is
 * clicked.
 */
package com.belvaza.ui.fragment;

import android.view.View;

class FragmentHomeDismissListener implements View.OnClickListener {

    final FragmentHome fragment;

    FragmentHomeDismissListener(FragmentHome fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.signSuccessDialog.dismiss();
    }
}
