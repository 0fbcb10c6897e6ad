/*
 * Bridges a WebView page to Bluetooth LE. The page names an operation with JSON parameters, and
 * invokeMethod dispatches it to the scan, connect, disconnect, notification, write or read
 * handlers, which all work through one shared BleHelper. Connect depends on an earlier scan,
 * because it can only match a peripheralUUID against devices remembered in device and
 * scannedDevices. Once connected, gattCallback takes over: service discovery reports the device
 * tree, and notifications, reads and disconnects are pushed to the page. Every push is a JSON
 * string sent to a page function name through executeJsMethod, which posts it to the Handler
 * created with this object.
 */
package com.belvaza.web.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.ble.BleHelper;
import com.belvaza.ble.BleScanListener;
import com.belvaza.ble.BleScanStateListener;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.LogUtils2;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

    /**
     * The annotation only silences lint for the API 18 Bluetooth LE calls; it adds no runtime
     * version check, so callers must not construct this class on older platforms.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public class BLEJsExecutor extends AbstractJsExecutor {

        /**
         * One helper is shared by every operation; isConnectedPeripheral and the GATT callbacks
         * all read its getDevice() as the current peripheral, and close() tears it down.
         */
        BleHelper bleManager;
        // 开始扫描
        public static final String start_scan = "BLEStartScan";
        // 停止扫描
        public static final String stop_scan = "BLEStopScan";
        // 连接设备
        public static final String connect = "BLEConnectPeripheral";
        // 断开连接
        public static final String disConnect = "BLECancelPeripheralConnection";
        // 状态监听
        public static final String status_change = "BLEDidUpdateState";
        // 设备是否打开蓝牙
        public static final String isEnabled = "BLEIsBluetoothPowerOn";
        // 打开蓝牙
        public static final String open = "BLEOpen";
        // 设置某个特征值是否监听
        public static final String noti_characteristic = "BLENotiCharacteristic";
        // 移除指定特征值监听
        public static final String remove_noti_characteristic = "BLERemoveCharacteristicNoti";
        // 写入数据
        public static final String write_characteristic = "BLEWriteToCharacteristic";
        // 读取特征值
        public static final String get_characteristic = "BLEGetCharacteristicValue";

        protected static String serviceUuid = "0000fee9-0000-1000-8000-00805f9b34fb";
        protected static String characteristicUuid = "d44bc439-abfd-45a2-b575-925416129600";
        /**
         * The standard Client Characteristic Configuration descriptor UUID, looked up on a
         * characteristic when notifications are switched.
         */
        private static final String clientConfigDescriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";

        // 蓝牙已关闭
        public static final int ble_status_close = 0;
        // 蓝牙已打开
        public static final int ble_status_enable = 1;
        // 扫描停止
        public static final int ble_status_scan_stop = 2;
        // 其他状态
        public static final int ble_status_other = 3;
        // 设备已断开
        public static final int ble_status_device_disconnect = 4;

        // 蓝牙是否打开回调
        public String isEnabled_method = "belvaza._bLEIsBluetoothPowerOn";
        // 扫描回调
        public String scanCallback_method = "belvaza._bleScanCallback";
        // 蓝牙状态监听回调
        public String statusChange_method = "belvaza._bleStatusChange";
        // 连接回调
        public String connectCallback_method = "belvaza._bleConnectCallback";
        // 断开连接回调
        public String disConnectCallback_method = "belvaza._bleDisConnectCallback";
        // 特征值通知
        public String notiCharacteristicCallback = "belvaza._bleNotiCharacteristicCallback";
        // 写数据回调
        public String writeToCharacteristicCallback = "belvaza._bleWriteToCharacteristic";
        // 读取特征值
        public String getCharacteristicValue = "belvaza._bleGetCharacteristicValue";
        // 移除监听返回
        public String removeCharacteristicNotiCallback = "belvaza._bleRemoveCharacteristicNoti";

        private byte scanState =0;

        /**
         * Created without a looper argument, so it is bound to the looper of the thread that
         * constructs this executor; executeJsMethod posts every page callback there, including
         * those raised on Bluetooth callback threads.
         */
        private Handler handler = new Handler();

        /**
         * The device that connect will use: set by the fixed-MAC path and by each matching scan
         * result in start_scan, or picked from scannedDevices by connect itself.
         */
        BluetoothDevice device;
        /**
         * Keyed by the full colon-separated address, so a device seen again in a later scan
         * replaces its own entry instead of adding a duplicate.
         */
        private final Map<String, BluetoothDevice> scannedDevices = new ConcurrentHashMap<>();
        /**
         * Set to true when start_scan asks the user to turn Bluetooth on, and cleared in
         * onActivityResult when that request is cancelled.
         */
        boolean enablingBluetooth = false;

        /**
         * Scan duration in seconds as sent by the page; start_scan multiplies it by 1000 for the
         * helper, so a missing stopTime arrives as 0 through getIntValue.
         */
        private int stopTime = 0;
        /**
         * A device is reported during scanning only when its name contains this text; an empty or
         * null filter lets every named device through.
         */
        String scanFilter = "";
        /**
         * Holds the page's mac value reformatted by formatMacAddress, or an empty string when that
         * value was too short or absent, which disables the fixed-MAC shortcut.
         */
        private String scanMacAddress = "";
        BleScanStateListener statusListener;

        /**
         * 断开连接
         */
        private void disconnect(String paramsStr) {
            JSONObject jsonObject = JSONObject.parseObject(paramsStr);
            String peripheralUUID = jsonObject.getString("peripheralUUID");
            // The match is a substring test against the colon-free current address, so the short
            // peripheralUUID built by toPeripheralUuid matches its own device.
            if (isConnectedPeripheral(peripheralUUID)) {
                // On success no callback is sent from here; the page learns of the disconnect when
                // onConnectionStateChange reports STATE_DISCONNECTED with its own payload.
                bleManager.disconnect();
                jsonObject.put("result", true);
            } else {
                jsonObject.put("result", false);
                jsonObject.put("msg", "与当前连接的设备不符");
                // Only the mismatch case answers immediately, echoing the page's own parameters
                // with result false and a message added.
                executeJsMethod(disConnectCallback_method, jsonObject.toJSONString());
            }
        }

        /**
         * Sends a {code, message} JSON object to statusChange_method; the codes used match the
         * ble_status_* constants.
         */
        private void notifyStatus(int code, String message) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("message", message);
            String jsonCallback = jsonObject.toJSONString();
            executeJsMethod(statusChange_method, jsonCallback);
        }

        /**
         * Registers a scan-state listener at construction so that scan stop, Bluetooth on and
         * Bluetooth off reach the page as status codes 2, 1 and 0 without the page subscribing
         * first.
         */
        public BLEJsExecutor(WebView wView, Context context) {
            super(wView);
            bleManager = new BleHelper(context);
            bleManager.setScanStateListener(new BleScanStateListener() {
                @Override
                public void onScanStart() {

                }

                @Override
                public void onScanStop() {
                    notifyStatus(ble_status_scan_stop, "扫描停止");
                }

                @Override
                public void onOpen() {
                    notifyStatus(ble_status_enable, "蓝牙已开启");
                }

                @Override
                public void onClose() {
                    notifyStatus(ble_status_close, "蓝牙已关闭");
                }
            });
        }

        /**
         * Builds the short peripheralUUID the page sees from the last three octets of the MAC
         * address; a null device or an empty or short address gives an empty string.
         */
        private String toPeripheralUuid(BluetoothDevice device) {
            if (device == null) {
                return "";
            }
            if (TextUtils.isEmpty(device.getAddress())) {
                return "";
            }
            // A full address in colon form is 17 characters, and the substring below needs exactly
            // that length.
            if (device.getAddress().length() < 17) {
                return "";
            }

            // Characters 9 to 16 are the last three octets with their colons, so
            // "12:34:56:78:9A:BC" gives "78:9A:BC" and then "789ABC".
            return device.getAddress().substring(9, 17).replace(":", "");
        }

        /**
         * 是否连接设备
         */
        private boolean isConnectedPeripheral(String peripheralUUID) {
            BluetoothDevice currentDevice = bleManager.getDevice();
            if (currentDevice == null) {
                return false;
            }
            if (TextUtils.isEmpty(currentDevice.getAddress())) {
                return false;
            }
            // Colons are removed so the page's short UUID, such as "789ABC", can be found inside
            // "123456789ABC".
            String curUUID = currentDevice.getAddress().replace(":", "");
            return curUUID.contains(peripheralUUID);
        }

        /**
         * Enables or disables local notification delivery, then writes the configuration
         * descriptor when the characteristic has one. The result is false for a null gatt or a
         * missing descriptor, true when either caught exception occurs, and otherwise whatever
         * writeDescriptor returned.
         */
        private static boolean setCharacteristicNotification(BluetoothGatt mBluetoothGatt,
                                                             BluetoothGattCharacteristic characteristic, boolean enabled) {
            boolean write = false;
            if (mBluetoothGatt != null) {
                LogUtils2.log("ble_setCharacteristicNotification方法：" + characteristic.getUuid().toString());
                mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
                try {
                    BluetoothGattDescriptor clientConfig = characteristic
                            .getDescriptor(UUID.fromString(clientConfigDescriptorUuid));
                    if (clientConfig != null) {
                        clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        write = mBluetoothGatt.writeDescriptor(clientConfig);
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException or IllegalArgumentException here, for example from
                    // the UUID parse or a characteristic without a service, is logged and reported
                    // as success.
                    e.printStackTrace();
                    return true;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return true;
                }
            } else {
                return false;
            }
            return write;
        }

        /**
         * Asks the helper to enable notifications for the named service, characteristic and
         * descriptor. Notified values later arrive in onCharacteristicChanged; this method sends
         * no callback of its own.
         */
        private void enableNotification(String paramsStr) {
            JSONObject jsonObject = JSONObject.parseObject(paramsStr);
            String peripheralUUID = jsonObject.getString("peripheralUUID");
            String serviceUUID = jsonObject.getString("serviceUUID");
            String characteristicUUID = jsonObject.getString("characteristicUUID");
            String descriptorUUID = jsonObject.getString("descriptorUUID");

            // When the page's peripheralUUID does not match the connected device, nothing happens
            // at all, not even a toast.
            if (isConnectedPeripheral(peripheralUUID)) {
                boolean isSuc = bleManager.enableNotification(serviceUUID, characteristicUUID, descriptorUUID, true);
                if (isSuc) {
                    LogUtils2.logf("ble_监听特征值成功", new Object[0]);
                } else {
                    // Failure is shown only as a native toast; the page is not told.
                    ToastHelper.show(getContext(), "设置监听失败");
                }
            }
        }

        /**
         * 移除指定监听
         */
        private void removeNotification(String paramsStr) {
            JSONObject jsonObject = JSONObject.parseObject(paramsStr);
            String peripheralUUID = jsonObject.getString("peripheralUUID");
            String serviceUUID = jsonObject.getString("serviceUUID");
            String characteristicUUID = jsonObject.getString("characteristicUUID");
            String descriptorUUID = jsonObject.getString("descriptorUUID");

            // Same call as enableNotification with false; only the success path calls back, with
            // notiStatus false for the characteristic.
            if (isConnectedPeripheral(peripheralUUID)) {
                boolean isSuc = bleManager.enableNotification(serviceUUID, characteristicUUID, descriptorUUID, false);
                if (isSuc) {
                    LogUtils2.logf("ble_移除监听特征值成功", new Object[0]);
                    JSONObject rtnJson = new JSONObject();
                    rtnJson.put("characteristicUUID", characteristicUUID);
                    rtnJson.put("notiStatus", false);
                    executeJsMethod(removeCharacteristicNotiCallback, rtnJson.toJSONString());
                } else {
                    ToastHelper.show(getContext(), "移除监听失败");
                }
            }
        }

        /**
         * 写数据
         */
        private void writeCharacteristic(String paramsStr) {
            // Sends the page's hex data string to a characteristic and answers at once with
            // whether the helper accepted the write. The later onCharacteristicWrite callback only
            // logs the outcome.
            JSONObject jsonObject = JSONObject.parseObject(paramsStr);
            String peripheralUUID = jsonObject.getString("peripheralUUID");
            String serviceUUID = jsonObject.getString("serviceUUID");
            String characteristicUUID = jsonObject.getString("characteristicUUID");
            String value = jsonObject.getString("data");

            LogUtils2.logf("ble_开始写数据：cUUID=" + characteristicUUID + ",value="
                    + value, new Object[0]);

            // For example "0A1B" becomes {0x0A, 0x1B}; see hexToBytes for odd lengths and bad
            // digits.
            byte[] val = hexToBytes(value);
            boolean iswritten = bleManager.writeCharacteristic(serviceUUID,
                    characteristicUUID, val);
            // A rejected write is logged here and still reported to the page below with result
            // false.
            if (!iswritten) {
                LogUtils2.logf("ble_写入数据失败：UUID=" + characteristicUUID
                        + ",value=" + value, new Object[0]);
            }

            // result success是否写入成功
            JSONObject rtnJson = new JSONObject();
            // The result reflects only that the write was queued, not that the peripheral
            // acknowledged it.
            rtnJson.put("characteristicUUID", characteristicUUID);
            rtnJson.put("result", iswritten);
            executeJsMethod(writeToCharacteristicCallback, rtnJson.toJSONString());
        }

        /**
         * 读取数据
         */
        private void readCharacteristic(String paramsStr) {
            // Starts an asynchronous read; the value reaches the page only from
            // onCharacteristicRead, and only when the GATT status is GATT_SUCCESS.
            JSONObject jsonObject = JSONObject.parseObject(paramsStr);
            String peripheralUUID = jsonObject.getString("peripheralUUID");
            String serviceUUID = jsonObject.getString("serviceUUID");
            String characteristicUUID = jsonObject.getString("characteristicUUID");
            bleManager.readCharacteristic(serviceUUID, characteristicUUID);
        }

        /**
         * Parses pairs of hex digits in either case into bytes, so "0aFF" gives {10, -1}. With an
         * odd length the last digit is dropped, because the length is halved by integer division:
         * "ABC" gives {0xAB}. A non-hex pair throws NumberFormatException.
         */
        private byte[] hexToBytes(String hexString) {
            byte[] rawData = new byte[hexString.length() / 2];
            for (int i = 0; i < rawData.length; i++) {
                rawData[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
            }
            return rawData;
        }

        /**
         * Turns a 12-digit MAC string into colon form, for example "aabbccddeeff" into
         * "aa:bb:cc:dd:ee:ff". Characters past the twelfth are ignored, and a null, empty or
         * shorter input gives an empty string.
         */
        private String formatMacAddress(String mac) {
            String result;
            // The digits are not checked to be hex here; an invalid address surfaces later when
            // start_scan passes it to getRemoteDevice.
            if (!TextUtils.isEmpty(mac) && mac.length() >= 12) {
                result = mac.substring(0, 2) + ":" + mac.substring(2, 4)+ ":" + mac.substring(4, 6)
                        + ":" + mac.substring(6, 8)+ ":" + mac.substring(8, 10)+ ":" + mac.substring(10, 12);
                LogUtils2.log("mac地址转换：" + mac + " -> " + result);

            }else {
                result = "";
                LogUtils2.log("mac地址转换：无效的mac地址 - " + mac);
            }
            return result;
        }

        /**
         * Dispatches a page call by method name. Only stop_scan returns a value synchronously;
         * every other operation returns null and answers, if at all, through a posted page
         * callback.
         */
        @Override
        protected String invokeMethod(Context context, String method, String param) {

            LogUtils2.logf("ble_H5调用参数：" + param, new Object[0]);
            // 开始扫描
            if (start_scan.equals(method)) {
                LogUtils2.logf("ble_H5调用开始扫描：start_scan", new Object[0]);
                // start_scan sits outside the else chain below, so after it runs the chain is
                // still checked, matches nothing and falls through to return null.
                JSONObject json = JSONObject.parseObject(param);
                stopTime = json.getIntValue("stopTime");
                scanFilter = json.getString("filter");
                scanMacAddress = formatMacAddress(json.getString("mac"));
                start_scan();
            }

            //	isEnabled；蓝牙是否打开
            if (isEnabled.equals(method)) {
                // The isEnabled check heads its own if/else, so every other method name is handled
                // in the else branch.
                this.checkBluetoothPower();
            } else {
                //	stop_scan;停止扫描
                if (stop_scan.equals(method)) {
                    LogUtils2.logf("ble_H5调用：停止扫描：stop_scan", new Object[0]);
                    // Returns {"result":true} straight to the caller after stopping the scan.
                    return stop_scan();
                }
                //	connect；连接
                if (connect.equals(method)) {
                    LogUtils2.logf("ble_H5调用：连接设备", new Object[0]);
                    connect(param);
                } else
                    //	disConnect;断开连接
                    if (disConnect.equals(method)) {
                        LogUtils2.logf("ble_H5调用：断开链接", new Object[0]);
                        disconnect(param);
                    } else
                        //	statusChange;状态监听
                        if (status_change.equals(method)) {
                            LogUtils2.logf("ble_H5调用：状态监听", new Object[0]);
                            this.statusListener();
                        } else
                            //	noti_characteristic;设置某个特征值是否监听
                            if (noti_characteristic.equals(method)) {
                                LogUtils2.logf("ble_H5调用：设置特征值监听", new Object[0]);
                                this.enableNotification(param);
                            } else
                                // remove_noti_characteristic;移除指定特征值监听
                                if (remove_noti_characteristic.equals(method)) {
                                    LogUtils2.logf("ble_H5调用：移除指定监听", new Object[0]);
                                    this.removeNotification(param);
                                } else
                                    //	write_characteristic;写入数据
                                    if (write_characteristic.equals(method)) {
                                        LogUtils2.logf("ble_H5调用：写入特征值数据", new Object[0]);
                                        this.writeCharacteristic(param);
                                    } else
                                        //	get_characteristic;读取数据
                                        if (get_characteristic.equals(method)) {
                                            LogUtils2.logf("ble_H5调用：读取特征值", new Object[0]);
                                            this.readCharacteristic(param);
                                        }
            }

            // Also the result for unknown method names, which are otherwise ignored.
            return null;
        }

        /**
         * 是否支持并打开蓝牙
         */
        protected void checkBluetoothPower() {
            // Tries to initialise Bluetooth when it is not yet available; if both checks fail, the
            // page gets no isEnabled callback at all.
            if (bleManager.isAvailable() || bleManager.initBluetooth()) {
                JSONObject json = new JSONObject();
                boolean isPowerOn = bleManager.isEnabled();
                json.put("isPowerOn", isPowerOn);
                LogUtils2.logf("ble---->>当前蓝牙是否打开："+isPowerOn, new Object[0]);
                this.executeJsMethod(isEnabled_method, json.toJSONString());
            }
        }

        /**
         * Renders bytes as uppercase hex with two digits each, for example {0x0A, (byte)0xFF}
         * gives "0AFF". An empty array gives an empty string.
         */
        public String byte2HexStr(byte[] b) {
            String stmp = "";
            StringBuilder sb = new StringBuilder("");
            for (int n = 0; n < b.length; n++) {
                // Masking with 0xFF keeps negative bytes from sign-extending into "ffffffff";
                // single-digit results are then padded with a leading zero.
                stmp = Integer.toHexString(b[n] & 0xFF);
                sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
            }
            return sb.toString().toUpperCase().trim();
        }

        //	蓝牙GATT回调------------------------------------------------------------------------
        private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

            // Receives all GATT events for connections opened by connect and turns them into page
            // callbacks, tagging each with the short peripheralUUID of the helper's current
            // device.
            @Override
            // 特征值改变
            public void onCharacteristicChanged(BluetoothGatt gatt,
                                                BluetoothGattCharacteristic characteristic) {
                LogUtils2.logf("ble_BluetoothGattCallback回调：onCharacteristicChanged___" + characteristic.getUuid().toString(), new Object[0]);
                byte[] values = characteristic.getValue();
                LogUtils2.logf("ble_values==" + byte2HexStr(values), new Object[0]);
                JSONObject rtnJSON = new JSONObject();
                // The peripheralUUID comes from the helper's current device, not from the gatt
                // argument, so it is correct only while the helper tracks the device that raised
                // the event.
                rtnJSON.put("peripheralUUID", toPeripheralUuid(bleManager.getDevice()));
                rtnJSON.put("serviceUUID", characteristic.getService().getUuid().toString());
                rtnJSON.put("characteristicUUID", characteristic.getUuid().toString());
                rtnJSON.put("data", byte2HexStr(values));
                executeJsMethod(notiCharacteristicCallback, rtnJSON.toJSONString());
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                LogUtils2.logf("ble_BluetoothGattCallback回调：onCharacteristicRead" + "___" + characteristic.getUuid().toString() + "__" + status, new Object[0]);
                // Only successful reads reach the page; failed ones are logged and the page's read
                // call gets no answer.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    byte[] values = characteristic.getValue();
                    LogUtils2.logf("ble_values==" + byte2HexStr(values), new Object[0]);
                    JSONObject rtnJSON = new JSONObject();
                    rtnJSON.put("peripheralUUID", toPeripheralUuid(bleManager.getDevice()));
                    rtnJSON.put("serviceUUID", characteristic.getService().getUuid().toString());
                    rtnJSON.put("characteristicUUID", characteristic.getUuid().toString());
                    rtnJSON.put("data", byte2HexStr(values));
                    executeJsMethod(getCharacteristicValue, rtnJSON.toJSONString());
                } else {
                    LogUtils2.logf("ble_读取数据失败", new Object[0]);
                }

            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic, int status) {
                LogUtils2.logf("ble_BluetoothGattCallback回调：onCharacteristicWrite___" + characteristic.getUuid().toString() + "__" + status, new Object[0]);
                // Write results are logged only; the page was already answered by
                // writeCharacteristic.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    byte[] values = characteristic.getValue();
                    LogUtils2.logf("ble_写入数据成功：values==" + byte2HexStr(values), new Object[0]);
                } else {
                    LogUtils2.logf("ble_写入数据失败", new Object[0]);
                }
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                                int newState) {
                LogUtils2.logf("ble_BluetoothGattCallback回调：onConnectionStateChange", new Object[0]);
                if (newState == BluetoothProfile.STATE_CONNECTED) {// 连接成功
                    try {
                        // Blocks this callback thread for a second before service discovery
                        // starts; a shorter or removed pause changes how soon discovery runs after
                        // the link comes up.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtils2.logf("ble_连接成功，开始发现服务", new Object[0]);
                    // Discovery completes in onServicesDiscovered, which sends the connect
                    // callback; a successful connect is not reported to the page before then.
                    bleManager.discoverServices();//开始发现服务
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {// 连接断开
                    LogUtils2.logf("ble_已断开链接", new Object[0]);
                    // The gatt is closed on every disconnect, whether requested or not, so a new
                    // connect is needed before any further reads or writes.
                    gatt.close();
                    // 设备断开 回调
                    JSONObject rtnJson = new JSONObject();
                    rtnJson.put("result", true);
                    rtnJson.put("peripheralUUID", toPeripheralUuid(bleManager.getDevice()));
                    executeJsMethod(disConnectCallback_method, rtnJson.toJSONString());
                    notifyStatus(ble_status_device_disconnect, "设备已断开");
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt,
                                          BluetoothGattDescriptor descriptor, int status) {
                // Descriptor writes, such as those from notification changes, are logged only and
                // not reported to the page.
                LogUtils2.logf("ble_BluetoothGattCallback回调：onDescriptorWrite___" + descriptor.getUuid().toString() + "__" + status, new Object[0]);
            }

            @Override
            // 发现新服务
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                LogUtils2.logf("ble_BluetoothGattCallback回调：onServicesDiscovered", new Object[0]);
                // The status argument is not checked, so the page is told result true here even
                // when discovery failed, with whatever services the helper reports.
                String uuid = toPeripheralUuid(bleManager.getDevice());
                JSONArray deviceArray = new JSONArray();
                JSONObject deviceJSON = new JSONObject();
                deviceJSON.put("peripheralUUID", uuid);
                deviceArray.add(deviceJSON);

                // The reply picks the deepest level that has data: type "1" is the device alone,
                // "2" its services, "3" characteristics and "4" descriptors.
                List<String> serviceList = bleManager.getServiceUuids();
                JSONArray serviceArray = new JSONArray();
                if (serviceList != null && serviceList.size() > 0) {
                    for (String serviceUUID : serviceList) {
                        JSONObject rtnJSON = new JSONObject();
                        rtnJSON.put("peripheralUUID", uuid);
                        rtnJSON.put("serviceUUID", serviceUUID);
                        serviceArray.add(rtnJSON);
                    }
                }
                // Characteristics are gathered per service from serviceArray, so each entry
                // carries both its service and its characteristic UUIDs.
                if (serviceArray.size() > 0) {
                    // 获取特征值
                    JSONArray characArray = new JSONArray();
                    for (int i = 0; i < serviceArray.size(); i++) {
                        String serviceUUID = serviceArray.getJSONObject(i).getString("serviceUUID");
                        List<String> characList = bleManager.getCharacteristicUuids(serviceUUID);
                        if (characList != null && characList.size() > 0) {
                            for (String characteristicUUID : characList) {
                                JSONObject rtnJSON = new JSONObject();
                                rtnJSON.put("peripheralUUID", uuid);
                                rtnJSON.put("serviceUUID", serviceUUID);
                                rtnJSON.put("characteristicUUID", characteristicUUID);
                                characArray.add(rtnJSON);
                            }
                        }
                    }
                    // Each characteristic yields one entry per descriptor, or itself when it has
                    // none, so every characteristic is represented in descriptorArray.
                    if (characArray.size() > 0) { // 获取描述
                        JSONArray descriptorArray = new JSONArray();
                        for (int i = 0; i < characArray.size(); i++) {
                            String serviceUUID = characArray.getJSONObject(i).getString("serviceUUID");
                            String characUUID = characArray.getJSONObject(i).getString("characteristicUUID");

                            List<String> descriptorList = bleManager.getDescriptorUuids(serviceUUID, characUUID);
                            if (descriptorList != null && descriptorList.size() > 0) {
                                for (String descriptorUUID : descriptorList) {
                                    JSONObject rtnJSON = new JSONObject();
                                    rtnJSON.put("peripheralUUID", uuid);
                                    rtnJSON.put("serviceUUID", serviceUUID);
                                    rtnJSON.put("characteristicUUID", characUUID);
                                    rtnJSON.put("descriptorUUID", descriptorUUID);
                                    descriptorArray.add(rtnJSON);
                                }
                            } else {
                                // Entries added here lack a descriptorUUID key, so the page must
                                // allow for mixed entries in type "4" data.
                                descriptorArray.add(characArray.getJSONObject(i));
                            }
                        }
                        if (descriptorArray.size() > 0) {
                            JSONObject rtnJson = new JSONObject();
                            rtnJson.put("result", true);
                            rtnJson.put("type", "4");
                            rtnJson.put("data", descriptorArray);
                            executeJsMethod(connectCallback_method, rtnJson.toJSONString());
                        } else {
                            JSONObject rtnJson = new JSONObject();
                            rtnJson.put("result", true);
                            rtnJson.put("type", "3");
                            rtnJson.put("data", characArray);
                            executeJsMethod(connectCallback_method, rtnJson.toJSONString());
                        }
                        LogUtils2.log("ble_notifyCharList size_" + bleManager.notifyCharacteristics.size());
                    } else {
                        JSONObject rtnJson = new JSONObject();
                        rtnJson.put("result", true);
                        rtnJson.put("type", "2");
                        rtnJson.put("data", serviceArray);
                        executeJsMethod(connectCallback_method, rtnJson.toJSONString());
                    }

                } else {
                    // 无数据
                    JSONObject rtnJson = new JSONObject();
                    // With no services, data holds only the device entry carrying its
                    // peripheralUUID.
                    rtnJson.put("result", true);
                    rtnJson.put("type", "1");
                    rtnJson.put("data", deviceArray);
                    executeJsMethod(connectCallback_method, rtnJson.toJSONString());
                }
            }
        };

        /**
         * Disconnects, closes the gatt and releases the helper in a single try, so an exception in
         * an earlier step skips the later ones; a null helper is skipped.
         */
        public void close() {
            LogUtils2.logf("ble_调用关闭方法", new Object[0]);
            if (bleManager != null) {
                try {
                    bleManager.disconnect();
                    bleManager.closeGatt();
                    bleManager.release();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        public void connect(String paramsStr) {
            JSONObject jsonObject = JSONObject.parseObject(paramsStr);
            String peripheralUUID = jsonObject.getString("peripheralUUID");
            // The remembered device is reused when its address contains the requested UUID;
            // otherwise the scan results are searched and the first match in map order is taken.
            if (device == null || !device.getAddress().replace(":", "").contains(peripheralUUID)) {
                for (BluetoothDevice scanned : scannedDevices.values()) {
                    if (scanned.getAddress().replace(":", "").contains(peripheralUUID)) {
                        device = scanned;
                        break;
                    }
                }
            }
            if (device != null) {
                // Uses the same substring rule as isConnectedPeripheral, but against a device
                // remembered from scanning, not the helper's current device. A connect is
                // only tried for a device that start_scan has already reported.
                if (device.getAddress().replace(":", "").contains(peripheralUUID)) {
                    // Only a refused start is reported here; a successful start stays silent until
                    // onServicesDiscovered sends the connect callback.
                    boolean connectRsult = bleManager.connect(device.getAddress(), gattCallback);
                    if (!connectRsult) {
                        JSONObject rtnJson = new JSONObject();
                        rtnJson.put("result", false);
                        executeJsMethod(connectCallback_method, rtnJson.toJSONString());
                    }
                } else {
                    JSONObject rtnJson = new JSONObject();
                    rtnJson.put("result", false);
                    executeJsMethod(connectCallback_method, rtnJson.toJSONString());
                }
            } else {
                JSONObject rtnJson = new JSONObject();
                rtnJson.put("result", false);
                executeJsMethod(connectCallback_method, rtnJson.toJSONString());
            }
        }

        @Override
        public  void executeJsMethod(final String method, final String paramJSON){
            // Posting defers the call to the Handler's thread, so callbacks run in posting order
            // but after the current method returns, even when it runs on that same thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logf("ble_回调js方法："+method+"_"+paramJSON, new Object[0]);
                    BLEJsExecutor.super.executeJsMethod(method,paramJSON);
                }
            });
        }

        @Override
        public String getBinderName() {
            // Fixed name returned to the base class for this executor.
            return "belvaza_ble";
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // 5 为请求开启蓝牙的请求码
            if (requestCode == 5) {
                // The condition is true only for RESULT_CANCELED; RESULT_OK and any other result
                // leave enablingBluetooth unchanged.
                if (resultCode != Activity.RESULT_OK && resultCode == Activity.RESULT_CANCELED) {
                    this.enablingBluetooth = false;
                }
            }
        }


        /**
         * Starts discovery using the stopTime, filter and MAC stored by invokeMethod. When
         * Bluetooth is off it only requests enabling and returns, so the page must call start_scan
         * again once status code 1 arrives.
         */
        public void start_scan() {
            scanState =0;

            // Clearing the helper's notifyCharacteristics list here makes a new scan forget
            // notifications set up for an earlier connection.
            bleManager.notifyCharacteristics.clear();
            if (bleManager.isAvailable() || bleManager.initBluetooth()) { // 检查蓝牙是否可用
                if (!bleManager.isEnabled()) { // 打开手机蓝牙开关
                    enablingBluetooth = true;
                    // Request code 5 is the one onActivityResult checks for this prompt.
                    bleManager.requestEnable(5);
                } else {
                    //固定mac地址优先测试
                    if (!TextUtils.isEmpty(scanMacAddress)) {
                        // getRemoteDevice only accepts uppercase colon-form addresses and throws
                        // IllegalArgumentException for others, hence the toUpperCase on the
                        // formatted MAC.
                        device = bleManager.adapter.getRemoteDevice(scanMacAddress.toUpperCase());
                        if (device != null) {
                            // A device from getRemoteDevice may have no name yet; in that case the
                            // code falls through to a normal scan instead of reporting it.
                            if (!TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(device.getAddress())) {
                                JSONObject rtnJson = new JSONObject();
                                rtnJson.put("peripheralName", device.getName());
                                rtnJson.put("peripheralUUID", toPeripheralUuid(device));
                                LogUtils2.logf("ble_直接获取到："+device.getName()+"_"+device.getAddress(), new Object[0]);
                                executeJsMethod(scanCallback_method, rtnJson.toJSONString());
                                // This shortcut reports the device without scanning and without
                                // applying scanFilter, and it does not add it to scannedDevices;
                                // connect still finds it through the device field.
                                return;
                            }
                        }
                    }

                    // Setting the listener replaces any listener from an earlier start_scan call,
                    // so results are never reported twice.
                    bleManager.setScanListener(new BleScanListener() {
                        @Override
                        public void onFindDevice(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
                            if (bluetoothDevice!=null
                                    && !TextUtils.isEmpty(bluetoothDevice.getName())){
                                // Unnamed devices are never reported, even when no filter is set.
                                if (TextUtils.isEmpty(scanFilter) || bluetoothDevice.getName().contains(scanFilter)){
                                    try {
                                        JSONObject rtnJson = new JSONObject();
                                        rtnJson.put("peripheralName", bluetoothDevice.getName());
                                        rtnJson.put("peripheralUUID", toPeripheralUuid(bluetoothDevice));
                                        LogUtils2.logf("ble---->>扫描到："+bluetoothDevice.getAddress(), new Object[0]);
                                        // Each matching scan result replaces the remembered
                                        // device, and every match is kept so connect can reach
                                        // earlier ones too.
                                        device = bluetoothDevice;
                                        scannedDevices.put(bluetoothDevice.getAddress(), bluetoothDevice);
                                        executeJsMethod(scanCallback_method, rtnJson.toJSONString());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                    // stopTime in seconds becomes milliseconds; for example 10 gives 10000.
                    bleManager.startScan(stopTime*1000); // 搜索
                }

            }
        }

        /**
         * Builds a status listener that sends the same codes 2, 1 and 0 as the one registered in
         * the constructor, and stores it in statusListener.
         */
        public void statusListener() {
            statusListener = new BleScanStateListener() {

                @Override
                public void onScanStart() {

                }

                @Override
                public void onScanStop() {
                    JSONObject rtnJson = new JSONObject();
                    rtnJson.put("code", 2);
                    rtnJson.put("message", "扫描停止");
                    executeJsMethod(statusChange_method, rtnJson.toJSONString());
                }

                @Override
                public void onOpen() {
                    JSONObject rtnJson = new JSONObject();
                    rtnJson.put("code", 1);
                    rtnJson.put("message", "蓝牙已开启");
                    executeJsMethod(statusChange_method, rtnJson.toJSONString());
                }

                @Override
                public void onClose() {
                    JSONObject rtnJson = new JSONObject();
                    rtnJson.put("code", 0);
                    rtnJson.put("message", "蓝牙已关闭");
                    executeJsMethod(statusChange_method, rtnJson.toJSONString());
                }
            };
        }

        /**
         * Stops the helper's scan and answers the caller synchronously rather than through a page
         * callback.
         */
        public String stop_scan() {
            bleManager.stopScan();
            JSONObject rtnJson = new JSONObject();
            rtnJson.put("result", true);
            return rtnJson.toJSONString();
        }

    }
