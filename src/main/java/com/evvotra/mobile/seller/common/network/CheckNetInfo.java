/*
 * Reports whether the device has a connected default network, and gives false for a null context
 * or a missing connectivity service.
 */
package com.evvotra.mobile.seller.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否可用
 */
public class CheckNetInfo {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetConnect(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // info is null when there is no default network, for example in airplane mode; connected
        // does not mean the server can be reached.
        return info != null && info.isConnected();
    }
}
