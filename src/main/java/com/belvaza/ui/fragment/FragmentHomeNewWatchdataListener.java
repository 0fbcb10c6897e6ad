/*
 * Sends the watch BLE manager's connect and disconnect events to the fragment's operation log,
 * recording the card info bean as text.
 */
package com.belvaza.ui.fragment;

import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import com.belvaza.third.watchdata.ble.manager.BluetoothWqManager;

class FragmentHomeNewWatchdataListener implements BluetoothWqManager.WqCallback {


    final FragmentHomeNew fragment;

    FragmentHomeNewWatchdataListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnected(String deviceName, BelvaZaLKInfoBean bean) {
        // Only bean.toString() is logged. The device name is dropped, and a null bean would throw.
        fragment.logOperation("","","",bean.toString());
    }

    @Override
    public void onDisconnected(String deviceName, BelvaZaLKInfoBean bean) {
        fragment.logOperation("","","",bean.toString());
    }
}
