/*
 * Reflects each stage of a Mifare card read on the activity. Sector data is applied through
 * SectorDataUpdater2 on the UI thread, and the latest CardKeyBean is stored directly on the
 * activity. Progress, card valid, error, card error and read failure are posted as handler codes
 * 1, 4, 2, 5 and 6. The final result goes to processCapResult with true.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.MifareTaskListener;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardKeyBean;

class M1SectorCallback implements MifareTaskListener {
    final FZinfoLKActivity_20161017 activity;

    public M1SectorCallback(FZinfoLKActivity_20161017 fZinfoLKActivity_20161017) {
        this.activity = fZinfoLKActivity_20161017;
    }

    @Override
    public void onFinished() {
        this.activity.dismissProgress();
    }

    @Override
    public void onResult(ResData resData) {
        this.activity.dismissProgress();
        FZinfoLKActivity_20161017.processCapResult(this.activity, resData, true);
    }

    @Override
    public void onSectorData(ResParseM1SectorDataBean resParseM1SectorDataBean) {
        // Views are touched only inside the Runnable, which runOnUiThread executes on the UI
        // thread.
        this.activity.runOnUiThread(new SectorDataUpdater2(this, resParseM1SectorDataBean));
    }

    @Override
    public void onStatusUpdate(CardKeyBean cardKeyBean) {
        // Assigned on the calling thread without posting a message, so the field holds the key
        // reported last.
        this.activity.cardKey = cardKeyBean;
    }

    @Override
    public void onProgress(String str) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, str));
    }

    @Override
    public void onCardValid() {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(4));
    }

    @Override
    public void onError(String str) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2, str));
    }

    @Override
    public void onCardError() {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(5));
    }

    @Override
    public void onReadFailed() {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(6));
    }
}
