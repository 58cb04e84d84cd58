/*
 * Builds an ESC/POS byte stream in memory. The constructor starts the stream with the initialise
 * command, and callers then append text, alignment, size, dashed lines, feeds and cuts in print
 * order. getDataAndClose hands back all the bytes once, and subclasses only fix the characters per
 * line that printLine uses.
 */
package com.evvotra.mobile.seller.common.home.bluetooth.printutil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ESC/POS 打印数据. 文字按 GBK 编码; 子类给出纸宽(每行字符数).
 * 用法: 依次调用各 print/set 方法, 最后 getDataAndClose 取出全部字节.
 */
public abstract class PrinterWriter {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    /**
     * 打印图片时的分段高度和最大宽度(像素); 这里只打印文字.
     */
    protected final int parting;
    protected final int width;
    /**
     * Set to null by getDataAndClose, after which the writer holds no stream.
     */
    private ByteArrayOutputStream bos;

    public PrinterWriter(int parting, int width) {
        this.parting = parting;
        this.width = width;
        bos = new ByteArrayOutputStream();
        // ESC @ 初始化打印机
        write(ESC, '@');
    }

    /**
     * 一行能放的半角字符数
     */
    protected abstract int getLineWidth();

    private void write(int... bytes) {
        for (int b : bytes) {
            // ByteArrayOutputStream keeps only the low 8 bits of each int, so command letters such
            // as 'a' go out as their character codes.
            bos.write(b);
        }
    }

    /**
     * 换行
     */
    public void printLineFeed() {
        write('\n');
    }

    /**
     * 字号 0-7: 0 正常, n 为宽高各放大 n+1 倍 (GS ! n)
     */
    public void setFontSize(int size) {
        // For example, size 2 gives n = 2 and the byte (2 << 4) | 2 = 34, putting the width factor
        // in the high four bits and the height factor in the low four. Size 9 is clamped to 7,
        // giving 119, and any negative size gives 0.
        int n = Math.max(0, Math.min(7, size));
        write(GS, '!', (n << 4) | n);
    }

    public void setAlignLeft() {
        write(ESC, 'a', 0);
    }

    public void setAlignCenter() {
        write(ESC, 'a', 1);
    }

    /**
     * 打印文字(GBK)
     */
    public void print(String text) throws IOException {
        if (text != null) {
            // GBK encodes each Chinese character in two bytes. A null text writes nothing.
            bos.write(text.getBytes("GBK"));
        }
    }

    /**
     * 一行纸宽的短横线
     */
    public void printLine() throws IOException {
        StringBuilder line = new StringBuilder();
        // With a 58mm writer this builds 32 dashes and with an 80mm writer 48. No line feed is
        // added, so callers follow with printLineFeed.
        for (int i = 0; i < getLineWidth(); i++) {
            line.append('-');
        }
        print(line.toString());
    }

    /**
     * 走纸并半切 (GS V 66 0)
     */
    public void feedPaperCutPartial() {
        write(GS, 'V', 66, 0);
    }

    /**
     * 取出全部数据并关闭, 之后不能再写
     */
    public byte[] getDataAndClose() throws IOException {
        byte[] data = bos.toByteArray();
        bos.close();
        bos = null;
        return data;
    }
}
