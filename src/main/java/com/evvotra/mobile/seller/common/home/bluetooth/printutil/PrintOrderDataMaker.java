/*
 * Turns a PrintingMode payment record into receipt bytes for a Bluetooth printer. getPrintData
 * chooses a 58 mm or 80 mm PrinterWriter from the requested size. It writes the seller title, the
 * member, payment, channel and staff lines separated by rules, the current print time and a
 * centered footer. It then feeds and partially cuts the paper and returns the writer's bytes. The
 * constructor only stores the mode and the dimensions passed on to the writer. A null mode or any
 * exception yields an empty list.
 */
package com.evvotra.mobile.seller.common.home.bluetooth.printutil;

import android.content.Context;

import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.model.PrintingMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrintOrderDataMaker implements PrintDataMaker {
    private PrintingMode printMode;
    private int width;
    private int height;
    private String remark = "示例软件推出了餐厅管理系统，可用手机快速接单（来自客户的预订订单），进行订单管理、后厨管理等管理餐厅。";
    Context btService;

    /**
     * Stores the arguments only; no printer data is built until getPrintData is called.
     */
    public PrintOrderDataMaker(Context btService, PrintingMode printMode, int width, int height) {
        this.printMode = printMode;
        this.width = width;
        this.height = height;
        this.btService = btService;

    }

    @Override
    public List<byte[]> getPrintData(int size) {

        List<byte[]> data = new ArrayList<>();
        try {
            // With no PrintingMode there is nothing to lay out, so an empty list is returned and
            // no writer is created.
            if (printMode == null) {
                return new ArrayList<>();
            }
            PrinterWriter printer;
            // 生成对应纸宽的打印数据
            if (size == 58) {
                printer = new PrinterWriter58mm(height, width);
            } else {
                printer = new PrinterWriter80mm(height, width);
            }

            // 标题字体
            printer.printLineFeed();
            printer.setFontSize(0);
            printer.setAlignCenter();
            // Each field prints its label even when the value is empty, so the receipt always
            // keeps the same set of rows in the same order.
            if (!UtilsToolApproach.isEmpty(printMode.sellerName)) {
                printer.print(printMode.sellerName);
            } else {
                printer.print("");
            }
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignLeft();
            if (!UtilsToolApproach.isEmpty(printMode.memberName)) {
                printer.print("用户  : " + printMode.memberName);
            } else {
                printer.print("用户  : ");
            }
            printer.printLineFeed();
            if (!UtilsToolApproach.isEmpty(printMode.memberPhone)) {
                printer.print("手机号: " + printMode.memberPhone);
            } else {
                printer.print("手机号: ");
            }

            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignLeft();
            if (!UtilsToolApproach.isEmpty(String.valueOf(printMode.payMoney))) {
                printer.print("支付金额：" + printMode.payMoney + "元");
            } else {
                printer.print("支付金额：");
            }
            printer.printLineFeed();
            if (!UtilsToolApproach.isEmpty(printMode.couponName)) {
                printer.print("优惠券  ：" + printMode.couponName);
            } else {
                printer.print("优惠券  ：");
            }
            printer.printLineFeed();
            // payTime goes through its string form into UtilsToolApproach.stampToDate6, which
            // returns the text printed after the label.
            if (!UtilsToolApproach.isEmpty(String.valueOf(printMode.payTime))) {
                printer.print("支付时间：" + UtilsToolApproach.stampToDate6(String.valueOf(printMode.payTime)));
            } else {
                printer.print("支付时间：");
            }
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignLeft();
            if (!UtilsToolApproach.isEmpty(printMode.shareName)) {
                printer.print("渠道    ：" + printMode.shareName);
            } else {
                printer.print("渠道    ：");
            }
            printer.printLineFeed();
            printer.setAlignLeft();
            if (!UtilsToolApproach.isEmpty(printMode.closerCode)) {
                printer.print("员工编号：" + printMode.closerCode);
            } else {
                printer.print("员工编号：");
            }
            printer.printLineFeed();
            if (!UtilsToolApproach.isEmpty(printMode.closerName)) {
                printer.print("员工姓名：" + printMode.closerName);
            } else {
                printer.print("员工姓名：");
            }
            printer.printLineFeed();
            // The print time is read from the device clock while the data is built, formatted as
            // year.month.day hour:minute in the default locale.
            printer.print("打印时间：" + new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis())));

            printer.printLineFeed();

            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.print("示例商户");
            printer.printLineFeed();
            // The extra line feeds push the last printed row past the cutter before the partial
            // cut is issued.
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();

            printer.feedPaperCutPartial();
            // getDataAndClose returns everything written so far as one array, so a successful call
            // returns a list with exactly one entry.
            data.add(printer.getDataAndClose());

            return data;
        } catch (Exception e) {

        }
        // Reached only when building threw; the exception is swallowed and the caller gets the
        // same empty list as for a null print mode.
        return new ArrayList<>();
    }
}
