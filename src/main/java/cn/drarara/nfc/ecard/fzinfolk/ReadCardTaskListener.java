/*
 * Mifare read callback that turns card events into activity updates. Parsed sector data fills the
 * name and ID views on the UI thread, and key status is stored on the activity. A result goes to
 * handleClaimResult with true, and the other events become uiHandler messages.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.MifareTaskListener;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardKeyBean;

class ReadCardTaskListener implements MifareTaskListener {
    final FZinfoLKActivity activity;

    public ReadCardTaskListener(FZinfoLKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.dismissProgress();
    }

    @Override
    public void onResult(ResData resData) {
        activity.dismissProgress();

        activity.handleClaimResult(resData, true);
    }

    @Override
    public void onSectorData(ResParseM1SectorDataBean sectorBean) {
        activity.runOnUiThread(new SectorDataUpdater(this, sectorBean));
    }

    @Override
    public void onStatusUpdate(CardKeyBean cardKeyBean) {
        // Assigned directly on the calling thread, without going through the UI thread.
        activity.cardKeyBean = cardKeyBean;
    }

    @Override
    public void onProgress(String message) {
        activity.uiHandler.sendMessage( activity.uiHandler.obtainMessage(1, message) );
    }

    @Override
    public void onCardValid() {
        // These codes carry no text; in WeakActivityHandler, 4 calls showRetryState, 5 hides the
        // query button and 6 opens NFC settings.
        activity.uiHandler.sendMessage( activity.uiHandler.obtainMessage(4));
    }

    @Override
    public void onError(String message) {
        activity.uiHandler.sendMessage( activity.uiHandler.obtainMessage(2, message) );
    }

    @Override
    public void onCardError() {
        activity.uiHandler.sendMessage( activity.uiHandler.obtainMessage(5));
    }

    @Override
    public void onReadFailed() {
        activity.uiHandler.sendMessage( activity.uiHandler.obtainMessage(6));
    }
}
