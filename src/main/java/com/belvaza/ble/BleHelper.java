/*
 * Wraps a single Bluetooth LE link. initBluetooth gets the adapter and registers a state receiver,
 * startScan runs a timed LE scan that reports devices to the scan listeners, and connect opens a
 * GATT link to one address. The read, write, notification and UUID queries then all work through
 * that gatt field. Each operation checks the adapter or gatt first and shows a toast through the
 * handler instead of throwing. The pairing receiver registered in the constructor must be removed
 * with release. The helper classes reach back into the package-private fields.
 */
package com.belvaza.ble;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.belvaza.broadcast.ActionBroadcastReceiver;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Ble工具类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleHelper {

    private static final String TAG = "BLEHelper";
    /**
     * 此次BLE连接的蓝牙设备
     */
    BluetoothDevice device;
    private BluetoothGatt gatt = null; //此次连中的BluetoothGatt,连接蓝牙设备的时候赋值，关闭的时释放
    /**
     * 扫描回调接口
     */
    BleScanListener scanListener;
    /**
     * 扫描状态回调接口
     */
    BleScanStateListener scanStateListener;
    /**
     * Bound to the looper of the thread that builds this helper, so toasts and the scan timeout
     * run on that thread; construction therefore needs a thread with a looper.
     */
    private Handler handler = new Handler();
    /**
     * 接收蓝牙广播
     */
    ActionBroadcastReceiver stateReceiver;

    /**
     * Largest piece writeChunked sends in one characteristic write; longer values are split into
     * pieces of this size.
     */
    private static final int CHUNK_SIZE = 20;

    /** 蓝牙适配器对象 **/
    public BluetoothAdapter adapter;

    /**
     * 已找到的可用于接收的GattCharacteristics
     */
    public ArrayList<BluetoothGattCharacteristic> notifyCharacteristics = new ArrayList<>();

    Context context;

    /**
     * The same callback instance is passed to both startLeScan and stopLeScan, so the stop call
     * ends the scan that was started.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BleScanCallback(this);

    /**
     * 停止扫描任务
     */
    public Runnable stopScanTask = new StopScanTask(this);

    BroadcastReceiver pairingReceiver = new PairingReceiver(this);

    /**
     * The pairing receiver is registered here, so every helper must later call release to
     * unregister it from this context.
     */
    public BleHelper(Context context) {
        this.context = context;
        registerPairingReceiver();
    }

    /**
     * Example: a 45-byte value is sent as 20, 20, then 5 bytes, with a 50 ms sleep before each
     * piece; values of 20 bytes or fewer go out in one write with no delay. The result is that of
     * the last write attempted. gatt must be non-null, which every caller checks first.
     */
    private boolean writeChunked(BluetoothGattCharacteristic writeCharacteristic, byte[] value) {
        boolean result = false;
        if (value == null) {
            Log.e("BLEHelper", "data = null !");
            return false;
        }


        int length = value.length;
        if (length > CHUNK_SIZE) {
            result = false;
            for (int i = 0; i < value.length; ) {
                try {
                    // The sleep blocks the calling thread; an interruption is only printed and the
                    // loop goes on.
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // len starts at the chunk size and shrinks only for the final remainder.
                int len = 20;
                if (length - i < CHUNK_SIZE) {
                    len = length - i;
                }
                byte[] temp = new byte[len];
                System.arraycopy(value, i, temp, 0, len);
                // setValue replaces the characteristic's whole value, so each write carries only
                // the current piece.
                writeCharacteristic.setValue(temp);
                result = gatt.writeCharacteristic(writeCharacteristic);
                // The first refused write ends the loop and the method returns false; pieces
                // already sent stay sent.
                if (!result) break;
                i += len;
            }
        } else {
            writeCharacteristic.setValue(value);
            result = gatt.writeCharacteristic(writeCharacteristic);
        }
        return result;
    }

    /**
     * 显示提示
     */
    private void showToast(String message) {
        // Posting to the handler lets this be called from Bluetooth callback threads, while the
        // toast is shown on the handler's thread.
        handler.post(new BleToastTask(this, message));
    }

    /**
     * 注销配对广播接收器
     */
    private void unregisterPairingReceiver() {
        context.unregisterReceiver(pairingReceiver);
    }

    /**
     * 注册配对广播接收器
     */
    private void registerPairingReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // Highest priority so this receiver gets the ordered pairing broadcast before others,
        // which lets PairingReceiver abort it.
        filter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(pairingReceiver, filter);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * 获取指定服务中的可用的特征值的UUID
     */
    public List<String> getCharacteristicUuids(String uuid) {
        // Returns null, not an empty list, when not connected or when the service is missing. Each
        // call also appends that service's notify-capable characteristics to
        // notifyCharacteristics, so repeated calls add duplicates until disconnect clears the
        // list.
        List<String> uuids = null;
        if (gatt != null) {
            // UUID.fromString throws IllegalArgumentException for a malformed UUID string, here
            // and in every lookup below.
            BluetoothGattService service = gatt.getService(UUID.fromString(uuid));
            if (service != null) {
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                uuids = new ArrayList<String>();
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        notifyCharacteristics.add(characteristic);
                    }
                    uuids.add(characteristic.getUuid().toString());

                }
            } else {
                showToast("未找到指定的服务");
            }
        } else {
            showToast("请先连接蓝牙");
        }
        return uuids;
    }

    /**
     * 获取指定服务和特征值中的可用UUID
     */
    public List<String> getDescriptorUuids(String serviceUuid, String characteristicUuid) {
        // Returns null when gatt, the service or the characteristic is missing; otherwise it
        // returns one entry per descriptor, which may be an empty list.
        List<String> uuids = null;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
                if (characteristic != null) {
                    uuids = new ArrayList<String>();
                    List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                    for (BluetoothGattDescriptor descriptor : descriptors) {
                        uuids.add(descriptor.getUuid().toString());
                    }
                } else {
                    showToast("未找到指定的特征");
                }
            } else {
                showToast("未找到指定的服务");
            }
        } else {
            showToast("请先连接蓝牙");
        }
        return uuids;
    }

    /**
     * 请求启动蓝牙
     */
    public void requestEnable(int requestCode) {
        LogUtils2.log("ble_打开蓝牙", new Object[0]);
        // The request is made only when an adapter exists and is off. context must be an Activity
        // here or the cast fails, and the answer arrives in that Activity's onActivityResult with
        // requestCode.
        if (adapter != null && !adapter.isEnabled()) {
            Intent enableRequest = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) context).startActivityForResult(enableRequest, requestCode);
        }
    }

    /**
     * 开始扫描
     */
    public void startScan(long timeout) {
        LogUtils2.log("ble_开始扫描", new Object[0]);
        if (adapter != null && adapter.isEnabled()) {
            // A timeout of 0 becomes 10000 ms, and other values pass through unchanged. The stop
            // task is posted before scanning begins, so every scan has a deadline.
            timeout = timeout == 0 ? 10000 : timeout;
            handler.postDelayed(stopScanTask, timeout);
            adapter.startLeScan(leScanCallback);
            if (scanStateListener != null) {
                scanStateListener.onScanStart();
            }
        } else {
            showToast("蓝牙不可用，请先启用蓝牙");
        }
    }

    public void setScanListener(BleScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setScanStateListener(BleScanStateListener scanStateListener) {
        this.scanStateListener = scanStateListener;
    }

    /**
     * 连接指定设备
     *
     * @param address 设备地址
     */
    public boolean connect(String address, BluetoothGattCallback gattCallback) {
        // Returns true as soon as connectGatt is called. That only starts the connection, and the
        // outcome arrives later on gattCallback. autoConnect is false, so a direct connection is
        // attempted.
        boolean result = false;
        if (adapter != null && adapter.isEnabled()) {
            device = adapter.getRemoteDevice(address);
            if (device == null) {
                showToast("未找到指定设备");
            } else {
                gatt = device.connectGatt(context, false, gattCallback);
                LogUtils2.log("ble_已连接蓝牙设备", new Object[0]);
                result = true;
            }
        } else {
            showToast("蓝牙不可用，请先启用蓝牙");
        }
        return result;
    }

    /**
     * 设置特征值通知接收
     */
    public boolean enableNotification(String serviceUuid, String characteristicUuid, String descriptorUuid, boolean enable) {
        // result starts true and is cleared by any failing step. Success needs the notify
        // property, an accepted setCharacteristicNotification, an existing descriptor and a
        // started descriptor write.
        boolean result = true;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
                if (characteristic != null && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    LogUtils2.log("ble_找到监听特征值：" + characteristicUuid, new Object[0]);
                    //设置特征修改通知
                    boolean charResult = gatt.setCharacteristicNotification(characteristic, enable);
                    if (charResult) {
                        BluetoothGattDescriptor bluetoothGattDescriptor = characteristic.getDescriptor(UUID.fromString(descriptorUuid));
                        if (bluetoothGattDescriptor != null) {
                            // The return value of setValue is only logged; the result depends on
                            // writeDescriptor alone.
                            boolean writeResult = bluetoothGattDescriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                            LogUtils2.log("ble_设置描述值：" + writeResult, new Object[0]);
                            writeResult = gatt.writeDescriptor(bluetoothGattDescriptor);
                            // A true result only means the write was started; confirmation arrives
                            // through onDescriptorWrite on the gatt callback.
                            result &= writeResult;
                        } else {
                            result = false;
                            showToast("未找到指定的描述");
                        }
                    } else {
                        result = false;
                        showToast("设置特征值失败：" + characteristicUuid);
                    }
                } else {
                    result = false;
                    showToast("该特征值不是可监听的：" + characteristicUuid);
                }
            } else {
                result = false;
                showToast("未找到指定的服务");
            }
        } else {
            result = false;
            showToast("请先连接蓝牙");
        }
        return result;
    }

    /**
     * 通过蓝牙对指定特征写入数据
     */
    public boolean writeCharacteristic(String serviceUuid, String characteristicUuid, byte[] value) {
        // Returns false when gatt, the service or the characteristic is missing, or when any piece
        // of the chunked write is refused.
        boolean result = false;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
                if (characteristic != null) {
                    result = writeChunked(characteristic, value);
                } else {
                    showToast("未找到指定的特征");
                }
            } else {
                showToast("未找到指定的服务");
            }
        } else {
            showToast("请先连接蓝牙");
        }
        return result;
    }

    /**
     * 通过该对象接收蓝牙相关广播
     */
    public void initReceiver() {
        // Listens for adapter on/off changes through BluetoothStateListener; release unregisters
        // this receiver.
        stateReceiver = new ActionBroadcastReceiver(context, BluetoothAdapter.ACTION_STATE_CHANGED);
        stateReceiver.register();
        stateReceiver.setOnReceiveListener(new BluetoothStateListener(this));
    }

    /**
     * 读取指定特征
     */
    public boolean readCharacteristic(String serviceUuid, String characteristicUuid) {
        boolean result = false;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
                if (characteristic != null) {
                    // A true result only means the read was started; the value arrives through
                    // onCharacteristicRead on the gatt callback.
                    result = gatt.readCharacteristic(characteristic);
                } else {
                    showToast("未找到指定的特征");
                }
            } else {
                showToast("未找到指定的服务");
            }
        } else {
            showToast("请先连接蓝牙");
        }
        return result;
    }

    /**
     * 释放所有资源（广播等）
     */
    public void release() {
        // stateReceiver is null if initBluetooth or initReceiver never ran. The pairing receiver
        // is always unregistered, so release must be called exactly once per helper.
        if (stateReceiver != null) {
            stateReceiver.unregister();
        }
        unregisterPairingReceiver();
    }

    /**
     * 初始化蓝牙
     *
     * @return 设备是否支持蓝牙BLE
     */
    public boolean initBluetooth() {
        LogUtils2.log("ble_initBluetooth", new Object[0]);
        // The state receiver is registered before the support checks, so it exists even when this
        // returns false, and release is still required.
        initReceiver();
        //获取蓝牙管理对象
        BluetoothManager bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        if (adapter == null) {
            showToast("该设备不支持蓝牙");
            return false;
        }
        // 检查手机 BLE Support
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showToast("该设备不支持蓝牙BLE");
            return false;
        }
        return true;
    }

    /**
     * 设备蓝牙可用
     */
    public boolean isAvailable() {
        return adapter != null;
    }

    /**
     * 蓝牙是否已启用
     */
    public boolean isEnabled() {
        // Throws NullPointerException if initBluetooth has not set the adapter; check isAvailable
        // first. The same holds for getBondedDevices and stopScan.
        return adapter.isEnabled();
    }

    /**
     * 获取已绑定设备
     */
    public Set<BluetoothDevice> getBondedDevices() {
        return adapter.getBondedDevices();
    }

    /**
     * 关闭蓝牙
     */
    public boolean disable() {
        LogUtils2.log("ble_关闭蓝牙", new Object[0]);
        if (adapter != null) {
            return adapter.disable();
        }
        return false;
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        LogUtils2.log("ble_停止扫描", new Object[0]);
        // Removing the pending timeout keeps stopScanTask from firing later after a manual stop.
        handler.removeCallbacks(stopScanTask);
        adapter.stopLeScan(leScanCallback);
        if (scanStateListener != null) {
            scanStateListener.onScanStop();
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (gatt != null) {
            // The gatt object is kept, so closeGatt is still needed to free it. Clearing the
            // notify list lets the next getCharacteristicUuids start from an empty list.
            gatt.disconnect();
            notifyCharacteristics.clear();
        }
    }

    /**
     * 断开蓝牙反射
     */
    public void removeBond() {
        if (device != null) {
            try {
                // Any failure of the reflective call is printed and swallowed, so the caller gets
                // no result either way.
                ReflectionHelper.removeBond(device.getClass(), device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭已打开的GATT
     */
    public void closeGatt() {
        if (gatt != null) {
            gatt.close();
            // Clearing device also makes PairingReceiver ignore all pairing requests from now on.
            device = null;
        }
    }

    /**
     * 发现服务
     */
    public void discoverServices() {
        if (gatt != null) {
            // Discovery runs in the background; completion is reported through the gatt callback
            // that was passed to connect.
            gatt.discoverServices();
        }
    }

    /**
     * 获取所有服务的UUID
     */
    public List<String> getServiceUuids() {
        // Returns null when not connected; otherwise it lists only the services found by
        // discoverServices.
        List<String> uuids = null;
        if (gatt != null) {
            List<BluetoothGattService> services = gatt.getServices();
            uuids = new ArrayList<String>();
            for (BluetoothGattService service : services) {
                uuids.add(service.getUuid().toString());
            }
        } else {
            showToast("请先连接蓝牙");
        }
        return uuids;
    }

}
