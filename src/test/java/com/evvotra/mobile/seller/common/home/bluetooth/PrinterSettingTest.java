/*
 * Drives the printer-setting flow with Robolectric's shadow Bluetooth adapter. With Bluetooth off,
 * the status reads as off and the dialog's yes button opens the system Bluetooth settings. With it
 * on and one bonded device, the search screen lists that device, and clicking it finishes the
 * search screen. One Setting_ controller is kept throughout, and every later status check follows
 * a pause().resume() of that same controller.
 */
package com.evvotra.mobile.seller.common.home.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotra.mobile.seller.Backend;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.home.Setting_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 打印机设置: 蓝牙关着时提示去设置; 开着时在搜索页选一台已配对的设备, 设置页显示它.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingTest {

    @Before
    public void setUp() {
        // Each test starts from the same backend state: started, reset, then logged in as the
        // default seller.
        Backend.start();
        Backend.reset();
        Backend.login();
        // Grants the Bluetooth scan and connect permissions and both location permissions to the
        // application before any screen is built, so the flow below runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    @Test
    public void choosingAPairedDeviceMakesItThePrinter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is disabled before the activity is built, so the very first status read sees
        // it off.
        shadowOf(adapter).setEnabled(false);
        ActivityController<Setting_> controller = Robolectric.buildActivity(Setting_.class).setup();
        Setting_ setting = controller.get();
        TextView printStatus = setting.findViewById(R.id.printStatus);
        assertEquals("蓝牙未打开", printStatus.getText().toString());

        setting.findViewById(R.id.RePrintf).performClick();
        // The yes button of the most recent dialog is the one raised by the click above; its
        // result is read from the activities recorded on the application shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        shadowOf(adapter).setEnabled(true);
        // One named device, marked bonded and set as the only bonded device, so the search list
        // must hold exactly one row.
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("XP-58");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        controller.pause().resume();
        assertEquals("蓝牙已打开，未选择打印机", printStatus.getText().toString());

        setting.findViewById(R.id.RePrintf).performClick();
        // The click's intent is handed back to buildActivity, so the search screen starts with
        // whatever extras Setting_ put in it.
        Intent search = shadowOf(setting).getNextStartedActivity();
        assertEquals(SearchBluetoothActivity.class.getName(), search.getComponent().getClassName());
        SearchBluetoothActivity searchActivity = Robolectric.buildActivity(SearchBluetoothActivity.class, search).setup().get();
        ListView list = searchActivity.findViewById(R.id.device_list);
        assertEquals(1, list.getAdapter().getCount());
        // The row view is built straight from the list adapter, and its text1 holds the device
        // name.
        TextView row = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("XP-58", row.getText().toString());
        // an interrupted request answers with empty arrays: no answer, no new search
        adapter.cancelDiscovery();
        searchActivity.onRequestPermissionsResult(0X401, new String[0], new int[0]);
        assertFalse(adapter.isDiscovering());
        // Picking row 0 finishes the search screen; the status below proves the choice reached
        // Setting_ once it resumes.
        list.performItemClick(null, 0, 0);
        assertTrue(searchActivity.isFinishing());

        controller.pause().resume();
        assertEquals("打印机: XP-58", printStatus.getText().toString());
    }
}
