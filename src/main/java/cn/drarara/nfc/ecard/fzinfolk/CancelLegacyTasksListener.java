/*
 * Click handler that calls cancel(true) on the held activity's claimTask, claimMifareTask,
 * checkRecordTask and chargeZeroTask, skipping any field that is still null.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.view.View;

class CancelLegacyTasksListener implements View.OnClickListener {
    final FZinfoLKActivity_20161017 activity;

    CancelLegacyTasksListener(FZinfoLKActivity_20161017 activity) {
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
