/*
 * Lets the user pick a Bluetooth printer. onCreate builds a list over the devices field, registers
 * a BtUtil receiver with this activity as the BtInterface, and calls search, which checks
 * permissions, lists bonded devices and starts discovery. Found devices arrive through
 * btFoundDevice and go through addDevice, which drops repeats by address, while the other
 * callbacks update the search_status text. Tapping a row stops discovery, starts bonding if
 * needed, saves the device through BluetoothController and closes the screen.
 */
package com.evvotra.mobile.seller.common.home.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.home.bluetooth.bt.BtInterface;
import com.evvotra.mobile.seller.common.home.bluetooth.bt.BtUtil;
import com.evvotra.mobile.seller.common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择打印机: 列出已配对和搜到的蓝牙设备, 点一个就设为打印机并返回设置页.
 */
@SuppressLint("MissingPermission")
public class SearchBluetoothActivity extends BaseActivity implements BtInterface, AdapterView.OnItemClickListener {

    /**
     * Request code that ties the permission request made in search to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_BLUETOOTH = 0X401;

    private BluetoothAdapter bluetoothAdapter;
    private TextView searchStatus;
    /**
     * Backs deviceAdapter directly, so changes here appear after notifyDataSetChanged. Rows keep
     * insertion order, which puts bonded devices first.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<BluetoothDevice> deviceAdapter;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bluetooth);
        // When isForceOut is true, onCreate stops here and leaves the adapter and receiver null.
        // The null checks in BtUtil's cancel and unregister calls cover this in onDestroy.
        if (isForceOut()) {
            return;
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        searchStatus = findViewById(R.id.search_status);
        ListView deviceList = findViewById(R.id.device_list);
        deviceAdapter = new ArrayAdapter<BluetoothDevice>(this, android.R.layout.simple_list_item_2, android.R.id.text1, devices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The bond state is read on every bind, so the notify in btBondStatusChange is
                // enough to refresh the "已配对" tag.
                View view = super.getView(position, convertView, parent);
                BluetoothDevice device = getItem(position);
                String name = device.getName();
                ((TextView) view.findViewById(android.R.id.text1)).setText(TextUtils.isEmpty(name) ? "未知设备" : name);
                ((TextView) view.findViewById(android.R.id.text2)).setText(device.getAddress()
                        + (device.getBondState() == BluetoothDevice.BOND_BONDED ? "  已配对" : ""));
                return view;
            }
        };
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(this);
        findViewById(R.id.search_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // The receiver is registered before search starts discovery, so the discovery-started
        // broadcast reaches btStartDiscovery.
        receiver = BtUtil.registerBluetoothReceiver(this, this);
        search();
    }

    /**
     * 先列已配对的设备, 再开始搜索. 缺权限时先申请, 授权后再来.
     */
    private void search() {
        // Returns before any permission request when Bluetooth is missing or off. btStatusChanged
        // only reports the off state, so after turning Bluetooth on the user has to press
        // search_again.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            searchStatus.setText("蓝牙未打开");
            return;
        }
        // 搜索所需的运行时权限随系统版本和 targetSdk 不同
        int target = getApplicationInfo().targetSdkVersion;
        String[] permissions;
        // Both the device version and targetSdk must reach a level for its permissions to be used.
        // For example, an SDK 31 device with targetSdk 30 takes the second branch and asks only
        // for fine location.
        if (Build.VERSION.SDK_INT >= 31 && target >= 31) {
            permissions = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
        } else if (Build.VERSION.SDK_INT >= 29 && target >= 29) {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        } else {
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        for (String permission : permissions) {
            // A single missing permission is enough to request the whole set and return. search
            // runs again from onRequestPermissionsResult once every permission is granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_BLUETOOTH);
                return;
            }
        }
        // Bonded devices are added before discovery, and a repeated search_again press offers them
        // again; addDevice keeps them from doubling.
        Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                addDevice(device);
            }
        }
        // searchDevices cancels any scan in progress first, so pressing search_again restarts the
        // scan rather than stacking a second one.
        BtUtil.searchDevices(bluetoothAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 空结果不是回答(请求被打断, 比如转屏重建时重发的请求): 等真正的结果
        if (requestCode != REQUEST_BLUETOOTH || grantResults.length == 0) {
            return;
        }
        // One denial is enough to stop. For example, scan granted but connect denied shows the
        // no-permission text and does not search.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                searchStatus.setText("没有蓝牙权限，无法搜索打印机");
                return;
            }
        }
        search();
    }

    private void addDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // Devices are matched by address, because the same device can come from both the bonded
        // set and ACTION_FOUND.
        for (BluetoothDevice d : devices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothDevice device = devices.get(position);
        // The scan is stopped before bonding and leaving; onDestroy would also stop it, but only
        // later.
        BtUtil.cancelDiscovery(bluetoothAdapter);
        // 没配对的先发起配对
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            // createBond only starts bonding. The device is saved and the screen closed without
            // waiting for the bond result.
            device.createBond();
        }
        BluetoothController.savePrinter(this, device);
        showButtomToast("已选择打印机");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both calls accept the nulls left when onCreate returned early.
        BtUtil.cancelDiscovery(bluetoothAdapter);
        BtUtil.unregisterBluetoothReceiver(this, receiver);
        receiver = null;
        super.onDestroy();
    }

    @Override
    public void btPairingRequest(Intent data) {
        // 配对由系统对话框处理
    }

    @Override
    public void btStartDiscovery(Intent data) {
        searchStatus.setText("正在搜索...");
    }

    @Override
    public void btFinishDiscovery(Intent data) {
        searchStatus.setText("搜索完成");
    }

    @Override
    public void btFoundDevice(Intent data) {
        // A broadcast without a device extra yields null, which addDevice ignores.
        addDevice(data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
    }

    @Override
    public void btStatusChanged(Intent data) {
        // Only switching off is reported. Switching on leaves the old text until search runs
        // again.
        if (data.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
            searchStatus.setText("蓝牙未打开");
        }
    }

    @Override
    public void btBondStatusChange(Intent data) {
        // Rebinds every row so the bonded tag follows the new bond state.
        deviceAdapter.notifyDataSetChanged();
    }
}
