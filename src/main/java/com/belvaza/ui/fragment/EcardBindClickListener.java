/*
 * Opens the e-card binding activity with an extra that asks for its virtual-card page, then
 * dismisses the bind-card prompt.
 */
package com.belvaza.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.belvaza.ui.activity.ecard.EcardBindActivity;

class EcardBindClickListener implements View.OnClickListener {

    final HomeMenuDialogView dialog;

    EcardBindClickListener(HomeMenuDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dialog.getContext(),
                EcardBindActivity.class);
        // The key and value are plain strings, so the activity must read them with exactly this
        // spelling.
        intent.putExtra("arg_target_pager",
                "data_target_virtual_card");
        dialog.getContext().startActivity(intent);
        dialog.bindCardDialog.dismiss();
    }

}
