/*
 * Acts only on the positive button (which == -1, DialogInterface.BUTTON_POSITIVE). When retry is
 * true, it resubmits the request from getRequestInfo together with the stored ResData. Otherwise
 * it asks the activity to read the card again. Any other button does nothing here.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.DialogInterface;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

class RetryDialogListener2 implements DialogInterface.OnClickListener {
    final FZinfoLKActivity_20161017 activity;
    ResData data;
    boolean retry;

    public RetryDialogListener2(FZinfoLKActivity_20161017 fZinfoLKActivity_20161017, boolean z, ResData resData) {
        this.activity = fZinfoLKActivity_20161017;
        this.retry = z;
        this.data = resData;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == -1) {
            if (this.retry) {
                FZinfoLKActivity_20161017.resubmitRequest(this.activity, this.activity.getRequestInfo(), this.data);
            } else {
                this.activity.retryRead();
            }
        }
    }
}
