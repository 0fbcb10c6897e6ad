/*
 * Runnable that copies parsed Mifare sector data into the activity; M1SectorCallback posts it with
 * runOnUiThread. outId is stored on the activity before it is shown, so later broadcasts such as
 * the LK success intent read it from there. The card info view is refreshed last.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;

class SectorDataUpdater2 implements Runnable {
    ResParseM1SectorDataBean bean;
    final M1SectorCallback owner;

    public SectorDataUpdater2(M1SectorCallback m1SectorCallback, ResParseM1SectorDataBean resParseM1SectorDataBean) {
        this.owner = m1SectorCallback;
        this.bean = resParseM1SectorDataBean;
    }

    @Override
    public void run() {
        this.owner.activity.outId = this.bean.getOutid();
        this.owner.activity.outIdView.setText(this.owner.activity.outId);
        this.owner.activity.userNameView.setText(this.bean.getUsername());
        this.owner.activity.cardInfoView.refresh();
    }
}
