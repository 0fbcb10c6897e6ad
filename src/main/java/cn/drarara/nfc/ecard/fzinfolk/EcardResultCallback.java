/*
 * Receives the outcome of a card task and routes it to the activity. Progress and error text are
 * posted through the activity's handler as codes 1 and 2, so the UI changes run on that handler's
 * thread. The final result is sent to one of three static processors, chosen by comparing the
 * truncateToTwo form of the result's ecard code with that of three EcardCodeEnum values.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import cn.drarara.nfc.ecard.fzinfolk.util.StringTruncator;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.EcardCodeEnum;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

class EcardResultCallback implements TaskListener {
    final FZinfoLKActivity_20161017 activity;
    String lookupKey = null;

    public EcardResultCallback(FZinfoLKActivity_20161017 fZinfoLKActivity_20161017, String str) {
        this.activity = fZinfoLKActivity_20161017;
        this.lookupKey = str;
    }

    @Override
    public void onFinished() {
        this.activity.dismissProgress();
    }

    @Override
    public void onResult(ResData resData) {
        this.activity.dismissProgress();
        this.activity.tipView.setVisibility(8);
        // Checks run in order and the first match wins. A code matching none of the three is
        // dropped after the progress and tip view are hidden. This path passes false to
        // processCapResult, while M1SectorCallback passes true to the same processor.
        if (StringTruncator.truncateToTwo(resData.getEcardCode()).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_CAP_T.toString()))) {
            FZinfoLKActivity_20161017.processCapResult(this.activity, resData, false);
        } else if (StringTruncator.truncateToTwo(resData.getEcardCode()).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
            FZinfoLKActivity_20161017.processDataLookResult(this.activity, resData);
        } else if (StringTruncator.truncateToTwo(resData.getEcardCode()).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
            FZinfoLKActivity_20161017.processSupwisdomResult(this.activity, resData);
        }
    }

    @Override
    public void onProgress(String str) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, str));
    }

    @Override
    public void onError(String str) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2, str));
    }
}
