/*
 * Builds a PrintingMode from one JSON order and asks PrintOrderDataMaker for receipt bytes for 58
 * mm and 80 mm paper. Each result must be a single block that opens with ESC @ (printer
 * initialise) and closes with GS V 66 0 (the paper cut). Decoded as GBK, the block must contain
 * every order field and a dash rule exactly as wide as the paper.
 */
package com.evvotra.mobile.seller.common.home.bluetooth.printutil;

import com.alibaba.fastjson.JSONObject;
import com.evvotra.mobile.seller.model.PrintingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 小票数据: 58mm 和 80mm 纸各生成一段 ESC/POS 数据, 含支付的各项.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintOrderDataMakerTest {

    @Test
    public void receiptForBothPaperWidths() throws Exception {
        JSONObject json = new JSONObject();
        json.put("sellerName", "鲜果小铺");
        json.put("memberName", "王五");
        json.put("memberPhone", "13900000000");
        json.put("payMoney", 92.5);
        json.put("couponName", "满50减5");
        json.put("payTime", 1700000000000L);
        json.put("closerCode", "E01");
        json.put("closerName", "小李");
        json.put("shareName", "街角面包房");
        PrintingMode mode = new PrintingMode(json);

        for (int size : new int[]{58, 80}) {
            // A fresh maker is built for each paper size, and the whole receipt comes back as one
            // byte block.
            List<byte[]> data = new PrintOrderDataMaker(null, mode, 384, 200).getPrintData(size);
            assertEquals(1, data.size());
            byte[] block = data.get(0);
            assertArrayEquals(new byte[]{0x1B, '@'}, Arrays.copyOf(block, 2));
            assertArrayEquals(new byte[]{0x1D, 'V', 66, 0}, Arrays.copyOfRange(block, block.length - 4, block.length));
            // GBK is used because the Chinese field text is only matched correctly under that
            // charset.
            String text = new String(block, Charset.forName("GBK"));
            for (String field : new String[]{"鲜果小铺", "用户  : 王五", "手机号: 13900000000", "支付金额：92.5元",
                    "优惠券  ：满50减5", "渠道    ：街角面包房", "员工编号：E01", "员工姓名：小李"}) {
                assertTrue(field, text.contains(field));
            }
            // The rule has 32 dashes for 58 mm and 48 for 80 mm; for example, size 58 gives a
            // char[32] of '\0', and each '\0' becomes '-'.
            String dashes = new String(new char[size == 58 ? 32 : 48]).replace('\0', '-');
            assertTrue(text.contains("\n" + dashes + "\n"));
            // A run one dash longer would also contain the rule, so this check proves the rule is
            // not wider than the paper.
            assertFalse(text.contains(dashes + "-"));
        }
    }
}
