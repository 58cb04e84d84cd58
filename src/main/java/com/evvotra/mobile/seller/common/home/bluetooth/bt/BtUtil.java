/*
 * Wraps Bluetooth discovery and its broadcasts for screens that implement BtInterface.
 * registerBluetoothReceiver registers one receiver for six adapter and device actions and forwards
 * each action to the matching BtInterface method. The caller keeps the returned receiver and hands
 * it to unregisterBluetoothReceiver when done. searchDevices and cancelDiscovery accept a null
 * adapter and then do nothing, so screens on devices without Bluetooth can call them freely.
 */
package com.evvotra.mobile.seller.common.home.bluetooth.bt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 蓝牙搜索和广播: 注册的广播按 action 分给 BtInterface 的各个方法.
 */
@SuppressLint("MissingPermission")
public class BtUtil {

    /**
     * 停止搜索(没有蓝牙或没在搜索时什么都不做)
     */
    public static void cancelDiscovery(BluetoothAdapter adapter) {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    /**
     * 重新开始搜索周边设备
     */
    public static void searchDevices(BluetoothAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // Cancelling first means a call during a running scan restarts it from the beginning.
        cancelDiscovery(adapter);
        // startDiscovery returns at once. Progress and results come back only as the broadcasts
        // handled by the receiver below.
        adapter.startDiscovery();
    }

    /**
     * 注册蓝牙广播, 返回的 receiver 在 unregisterBluetoothReceiver 中注销
     */
    public static BroadcastReceiver registerBluetoothReceiver(Context context, final BtInterface btInterface) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Every action added to the filter has one branch here. Any other action falls through
        // without a call, so a new action needs both an addAction and a branch.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                    btInterface.btPairingRequest(intent);
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    btInterface.btStartDiscovery(intent);
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    btInterface.btFinishDiscovery(intent);
                } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    btInterface.btFoundDevice(intent);
                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    btInterface.btStatusChanged(intent);
                } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    btInterface.btBondStatusChange(intent);
                }
            }
        };
        // The receiver is registered on the given context, so the same context must later be
        // passed to unregisterBluetoothReceiver.
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    public static void unregisterBluetoothReceiver(Context context, BroadcastReceiver receiver) {
        // A null receiver is ignored, for example when a screen ends before it ever registered.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
