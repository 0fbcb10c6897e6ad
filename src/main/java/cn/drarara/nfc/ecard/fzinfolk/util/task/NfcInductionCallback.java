/*
 * Receives the induction parameters when a load completes normally.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResGetNfcInductionBean;

/**
 * Nfc感应参数获取回调
 */
public interface NfcInductionCallback {

    void onInductionLoaded(ResGetNfcInductionBean inductionBean);

}
