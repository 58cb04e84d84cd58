/*
 * Fixes the PrinterWriter line width at 48 half-width characters, so printLine draws 48 dashes.
 */
package com.evvotra.mobile.seller.common.home.bluetooth.printutil;

/**
 * 80mm 纸: 576 点, 每行 48 个半角字符
 */
public class PrinterWriter80mm extends PrinterWriter {

    public PrinterWriter80mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getLineWidth() {
        return 48;
    }
}
