/*
 * Click handler for FZinfoLKActivity that calls cancel(true) on claimTask, claimMifareTask,
 * checkRecordTask and chargeZeroTask in that order, skipping fields that are null.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.view.View;

class CancelTasksListener implements View.OnClickListener {
    final FZinfoLKActivity activity;

    CancelTasksListener(FZinfoLKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without these checks, a press while a field is still null would throw a
        // NullPointerException.
        if(activity.claimTask != null) {
            activity.claimTask.cancel(true);
        }

        if(activity.claimMifareTask != null) {
            activity.claimMifareTask.cancel(true);
        }

        if(activity.checkRecordTask != null) {
            activity.checkRecordTask.cancel(true);
        }

        if(activity.chargeZeroTask != null) {
            activity.chargeZeroTask.cancel(true);
        }
    }
}
