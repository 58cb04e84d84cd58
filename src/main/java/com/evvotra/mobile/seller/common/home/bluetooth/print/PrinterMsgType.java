/*
 * Integer codes that tag printer messages as state changes or toast notices.
 */
package com.evvotra.mobile.seller.common.home.bluetooth.print;

public class PrinterMsgType {
    public final static int MESSAGE_STATE_CHANGE = 1;
    public final static int MESSAGE_TOAST = 2;
}
