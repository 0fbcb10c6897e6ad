/*
 * Handles the progress dialog's close button by running the close listener set on the current
 * static CustomProgressDialog instance, if there is one, and then dismissing that instance.
 */
package cn.drarara.nfc.ecard.fzinfolk.widget;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (CustomProgressDialog.instance.closeClickListener != null) {
        	CustomProgressDialog.instance.closeClickListener.onClick(v);
        }
        CustomProgressDialog.instance.dismiss();
    }
}
