/*
 * Dialog button handler that restarts one of two activity steps when the positive button is
 * pressed; other buttons do nothing.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.DialogInterface;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final FZinfoLKActivity activity;
    boolean retryFlag;
    ResData result;

    public RetryDialogListener(FZinfoLKActivity activity, boolean retryFlag, ResData resData) {
        this.activity = activity;
        this.retryFlag = retryFlag;
        this.result = resData;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if(which == DialogInterface.BUTTON_POSITIVE) {
            if(retryFlag) {
                // When retryFlag is true, the zero charge restarts with the card ID read at click
                // time and the ResData captured at construction; when it is false, the record
                // check runs again.
                this.activity.startChargeZero(activity.getCardId(), result);
            } else {
                this.activity.startCheckRecords();
            }
        }

    }
}
