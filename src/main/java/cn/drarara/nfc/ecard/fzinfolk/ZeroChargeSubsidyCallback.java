/*
 * Handles a zero-charge task result. A RESULT of 100 broadcasts success with studentId, shows the
 * message and starts the next step chosen by continueFlow; any other RESULT dismisses progress and
 * shows the message.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.Intent;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

class ZeroChargeSubsidyCallback implements TaskListener {
    final FZinfoLKActivity activity;
    /**
     * True continues to startReadCampusCard, and false continues to startQueryUnclaimed.
     */
    boolean continueFlow;

    public ZeroChargeSubsidyCallback(FZinfoLKActivity activity, boolean continueFlow) {
        this.activity = activity;
        this.continueFlow = continueFlow;
    }

    @Override
    public void onFinished() {
        activity.dismissProgress();
    }

    @Override
    public void onResult(ResData resData) {
        // Only the failure branch dismisses progress in this method; the success branch goes
        // straight on to the next step.
        if(resData.getRESULT() == 100) {
            Intent intent = new Intent("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
            intent.putExtra("KEY_RES_OUTID", this.activity.studentId);
            this.activity.sendBroadcast(intent);
            this.activity.showSnackbar(resData.getMSG());
            if(continueFlow) {
                activity.startReadCampusCard();
            } else {
                activity.startQueryUnclaimed();
            }
        } else { // 失败
            activity.dismissProgress();
            activity.showSnackbar(resData.getMSG());
        }
    }

    @Override
    public void onProgress(String message) {
        // In WeakActivityHandler, what 3 shows progress with true as the second showProgress
        // argument, and what 2 shows a snackbar.
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(3, message));
    }

    @Override
    public void onError(String message) {
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(2, message));
    }


}
