/*
 * Wraps a chunk read from a Bluetooth stream, decoding its first bytes entries as text with the
 * default charset.
 */
package com.evvotra.mobile.seller.common.home.bluetooth.bt;

public class BtMsgReadEvent {
    public byte[] buffer;
    public int bytes;
    public String message;

    public BtMsgReadEvent(int bytes, byte[] array) {
        this.buffer = array;
        this.bytes = bytes;

        this.message = new String(array, 0, bytes);
    }
}
