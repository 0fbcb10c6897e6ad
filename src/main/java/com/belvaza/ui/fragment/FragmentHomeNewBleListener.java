/*
 * Forwards the connect and disconnect events of the Bluetooth BLE manager to the fragment's
 * operation log, using the card info bean's text form.
 */
package com.belvaza.ui.fragment;

import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;

import com.belvaza.third.fzinfolkble.BluetoothBleManager;

class FragmentHomeNewBleListener implements BluetoothBleManager.BleCallback {


    final FragmentHomeNew fragment;

    FragmentHomeNewBleListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnected(String deviceName, BelvaZaLKInfoBean bean) {
        // Only the bean's string form is logged. The device name is not passed on, and a null bean
        // would throw here.
        fragment.logOperation("","","",bean.toString());
    }

    @Override
    public void onDisconnected(String deviceName, BelvaZaLKInfoBean bean) {
        fragment.logOperation("","","",bean.toString());
    }
}
