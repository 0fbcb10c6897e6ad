/*
 * Click handler that closes the held activity's faqDialog, whichever view was clicked.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final FZinfoLKActivity activity;

    DismissDialogListener(FZinfoLKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.faqDialog.dismiss();
    }
}
