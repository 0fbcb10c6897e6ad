/*
 * Completes a claim once a claim task ends. It takes the replacement list and card info from
 * claimMifareTask or claimTask and broadcasts the info. It then opens FZinfoLKCompleteActivity
 * with the count and total and finishes the activity, or opens NFC settings when the list is
 * empty. onResult and onFinished both take this path, but only onResult supplies a ResData for
 * messages.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.Intent;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

import java.util.List;

class LkSuccessCallback implements TaskListener {
    final FZinfoLKActivity activity;
    /**
     * True reads from claimMifareTask and false from claimTask; the chosen task must already be
     * set on the activity when either callback fires.
     */
    private boolean useSecondList;

    public LkSuccessCallback(FZinfoLKActivity activity, boolean useMifare) {
        this.activity = activity;
        this.useSecondList = useMifare;
    }

    private void finishLkFlow(ResData res, List<ResReplacementBean> replacementList, BelvaZaLKInfoBean lkInfo) {
        // userId is set before lkInfo.toString() goes into the broadcast, and the broadcast is
        // sent whether or not the list is empty.
        lkInfo.setUserId(activity.userId);

        Intent intent = new Intent("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
        intent.putExtra("KEY_RES_OUTID", activity.studentId);
        intent.putExtra("KEY_RES_DATA", lkInfo.toString());

        activity.sendBroadcast(intent);

        if(replacementList.size() > 0) { // 领款成功
            // A RESULT other than 100 still shows its message. Here it is a toast, which stays
            // visible after activity.finish() below; in the empty branch it is a snackbar.
            if(res != null && res.RESULT != 100) {
                activity.showToast(res.getMSG() );
            }

            float totalFare = 0 ;
            for (ResReplacementBean replacementBean : replacementList) {
                totalFare += replacementBean.OPFARE;
            }

            Intent activityIntent = new Intent(activity, FZinfoLKCompleteActivity.class);
            activityIntent.putExtra("KEY_PARAM_SUCCESSNUM", replacementList.size() );
            // For example, OPFARE values 500 and 750 sum to 1250, which is sent as 12.5 together
            // with a count of 2.
            activityIntent.putExtra("KEY_PARAM_SUCCESSFARE", totalFare / 100.0F);
            activity.startActivity(activityIntent);
            activity.finish();
        } else { // 领款失败
            if(res != null && res.RESULT != 100) {
                activity.showSnackbar(res.getMSG() );
            }

            activity.openNfcSettings();
        }
    }

    private void dispatchLkResult(boolean onMifareCard, ResData res) {
        if (onMifareCard) {
            finishLkFlow(res, activity.claimMifareTask.getReplacements(),
                    activity.claimMifareTask.getCardInfo2() );
        } else {
            finishLkFlow(res, activity.claimTask.getReplacements(),
                    activity.claimTask.getCardInfo() );
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgress();

        dispatchLkResult(this.useSecondList, null);
    }

    @Override
    public void onResult(ResData res) {
        activity.dismissProgress();

        dispatchLkResult(this.useSecondList, res);
    }

    @Override
    public void onProgress(String message) {
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(3, message));
    }

    @Override
    public void onError(String message) {
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(2, message));
    }
}
