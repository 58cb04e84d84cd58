/*
 * Callback contract for Bluetooth broadcast events. Each method receives the broadcast Intent for
 * one event: a pairing request, discovery starting or finishing, a found device, or a change in
 * connection or bond state.
 */
package com.evvotra.mobile.seller.common.home.bluetooth.bt;

import android.content.Intent;

public interface BtInterface {
    /**
     * 收到配对请求的广播时要处理的事情
     */
    public void btPairingRequest(Intent data);

    /**
     * 扫描周边设备开始的广播时要处理的事情
     */
    public void btStartDiscovery(Intent data);

    /**
     * 扫描周边设备结束的广播时要处理的事情
     */
    public void btFinishDiscovery(Intent data);

    /**
     * 搜到蓝牙设备后要处理的事情
     */
    public void btFoundDevice(Intent data);

    /**
     * 蓝牙连接状态发生改变的广播时要处理的事情
     */
    public void btStatusChanged(Intent data);

    /**
     * 蓝牙绑定状态发生变化的广播时要处理的事情
     */
    public void btBondStatusChange(Intent data);
}
