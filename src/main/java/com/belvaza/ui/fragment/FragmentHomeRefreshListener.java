/*
 * Refreshes the home fragment's charge state after the e-card availability check, whichever way
 * the check turns out.
 */
package com.belvaza.ui.fragment;

import com.belvaza.common.EcardErrorDialog;

class FragmentHomeRefreshListener implements EcardErrorDialog.CheckCallback {

    final FragmentHome fragment;

    FragmentHomeRefreshListener(FragmentHome fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAvailable() {
        fragment.updateChargeState();
    }

    @Override
    public void onUnavailable() {
        // The unavailable outcome makes the same call, so the displayed state is refreshed on both
        // results.
        fragment.updateChargeState();
    }
}
