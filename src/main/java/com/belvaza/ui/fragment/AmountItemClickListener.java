/*
 * Handles a tap on a row of the home menu dialog's list: it looks up the tapped item, runs the
 * action chosen by its menuId, and then closes the dialog.
 */
package com.belvaza.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class AmountItemClickListener implements AdapterView.OnItemClickListener {

    final HomeMenuDialogView dialog;

    final HomeMenuAdapter adapter;

    AmountItemClickListener(HomeMenuDialogView dialog, HomeMenuAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        HomeMenuDialogView.HomeMenuItem item = adapter.getItem(position);
        if (item.menuId == 0) {
            dialog.openScanPage(position);
        } else if (item.menuId == 1) {
            dialog.payWithVirtualCard(position);
        }
        // Dismissal runs after every tap, so a menuId other than 0 or 1 just closes the dialog.
        dialog.dismiss();
    }

}
