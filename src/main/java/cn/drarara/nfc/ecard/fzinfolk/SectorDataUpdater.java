/*
 * Runnable that ReadCardTaskListener posts to the UI thread; it copies a sector's outid and
 * username into the activity and shows resultLayer.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;

class SectorDataUpdater implements Runnable {
    final ReadCardTaskListener owner;
    ResParseM1SectorDataBean sectorBean;

    public SectorDataUpdater(ReadCardTaskListener owner, ResParseM1SectorDataBean bean) {
        this.owner = owner;
        this.sectorBean = bean;
    }

    @Override
    public void run() {
        // studentId stays on the activity, and LkSuccessCallback and ZeroChargeSubsidyCallback
        // later send it as KEY_RES_OUTID.
        this.owner.activity.studentId = this.sectorBean.getOutid();
        this.owner.activity.studentIdText.setText(this.owner.activity.studentId);
        this.owner.activity.nameText.setText(this.sectorBean.getUsername());
        this.owner.activity.resultLayer.show();
    }
}
