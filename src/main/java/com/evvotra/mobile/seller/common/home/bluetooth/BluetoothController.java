/*
 * Keeps the chosen printer's address and display name in the SPUtils "printer" store and shows a
 * one-line printer status on the Setting screen. SearchBluetoothActivity calls savePrinter when
 * the user picks a device, and init later reads the name back through getPrinterName. The two
 * sides share only those stored keys.
 */
package com.evvotra.mobile.seller.common.home.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.evvotra.mobile.seller.common.home.Setting;
import com.evvotra.mobile.seller.common.richscan.SPUtils;

/**
 * 选中的打印机(存在 SPUtils 的 "printer" 文件里, 不在会被清空的 "config" 中)和设置页的打印机状态.
 */
public class BluetoothController {

    private static final String SP_PRINTER = "printer";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_NAME = "name";

    /**
     * 在 Setting.printStatus 显示蓝牙是否打开、选中的打印机. 设置页会频繁调用, 文字不变时不刷新.
     */
    public static void init(Setting activity) {
        TextView printStatus = activity.printStatus;
        // Nothing to do when the Setting screen has no status view.
        if (printStatus == null) {
            return;
        }
        String text;
        // The checks run in order: no adapter, then adapter off, then the stored name. An empty or
        // missing name counts as no printer chosen.
        BluetoothAdapter adapter = activity.mAdapter;
        if (adapter == null) {
            text = "本机没有蓝牙";
        } else if (!adapter.isEnabled()) {
            text = "蓝牙未打开";
        } else {
            String name = getPrinterName(activity);
            text = TextUtils.isEmpty(name) ? "蓝牙已打开，未选择打印机" : "打印机: " + name;
        }
        if (!TextUtils.equals(text, printStatus.getText())) {
            printStatus.setText(text);
        }
    }

    /**
     * 把设备设为打印机(没有名字时用地址显示)
     */
    @SuppressLint("MissingPermission")
    public static void savePrinter(Context context, BluetoothDevice device) {
        String name = device.getName();
        SPUtils.saveObject(context, SP_PRINTER, KEY_ADDRESS, device.getAddress());
        // The address is stored as given. The name falls back to the address, so a device with no
        // name is still shown by its address in init.
        SPUtils.saveObject(context, SP_PRINTER, KEY_NAME, TextUtils.isEmpty(name) ? device.getAddress() : name);
    }

    public static String getPrinterName(Context context) {
        return SPUtils.getObject(context, SP_PRINTER, KEY_NAME);
    }
}
