/*
 * Fixes the PrinterWriter line width at 32 half-width characters, so printLine draws 32 dashes.
 */
package com.evvotra.mobile.seller.common.home.bluetooth.printutil;

/**
 * 58mm 纸: 384 点, 每行 32 个半角字符
 */
public class PrinterWriter58mm extends PrinterWriter {

    public PrinterWriter58mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getLineWidth() {
        return 32;
    }
}
