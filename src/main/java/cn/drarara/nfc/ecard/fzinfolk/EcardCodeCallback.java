/*
 * Routes a card task's result to one of three activity handlers by matching the result's ecard
 * code against EcardCodeEnum constants, and forwards progress and error text to the activity's
 * uiHandler. Both a result and a finish dismiss progress, and every result hides the query button.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.view.View;

import cn.drarara.nfc.ecard.fzinfolk.util.StringTruncator;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.EcardCodeEnum;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

class EcardCodeCallback implements TaskListener {
    final FZinfoLKActivity activity;
    String cardCode;

    public EcardCodeCallback(FZinfoLKActivity activity, String cardCode) {
        this.activity = activity;
        this.cardCode = cardCode;
    }

    @Override
    public void onFinished() {
        activity.dismissProgress();
    }

    @Override
    public void onResult(ResData resData) {
        activity.dismissProgress();
        activity.queryButton.setVisibility(View.GONE);

        // Both sides pass through StringTruncator.truncateToTwo before equals, and the checks run
        // in the order claim, data look, supwisdom; a code matching none of them runs no handler,
        // though the button has already been hidden.
        if (StringTruncator.truncateToTwo(resData.getEcardCode()).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_CAP_T.toString()))) {
            activity.handleClaimResult(resData, false);
        } else if (StringTruncator.truncateToTwo(resData.getEcardCode()).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
            activity.handleQueryResult(resData);
        } else if (StringTruncator.truncateToTwo(resData.getEcardCode()).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
            activity.handleTransResult(resData);
        }


    }

    @Override
    public void onProgress(String message) {
        // what 1 carries the text and WeakActivityHandler shows it with showProgress; what 2 below
        // becomes a snackbar there.
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1, message));
    }

    @Override
    public void onError(String message) {
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(2, message));
    }


}
