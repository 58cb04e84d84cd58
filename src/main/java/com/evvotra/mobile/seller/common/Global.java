package com.evvotra.mobile.seller.common;

import android.content.res.Resources;
import android.util.Log;

import com.evvotra.mobile.seller.common.util.UtilsToolApproach;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 全局工具
 */
public class Global {

    /**
     * 后台返回的 message，没有时为 ""
     */
    public static String getErrorMsg(JSONObject json) {
        if (json == null) {
            return "";
        }
        return json.optString("message", "");
    }

    /**
     * 金额格式化，四舍五入到两位小数
     *
     * @param withSymbol  前面加 ¥
     * @param keepTwoZero 保留两位小数（12.50），否则去掉末尾的 0（12.5，12）
     */
    public static String priceFormat(double price, boolean withSymbol, boolean keepTwoZero) {
        String text = keepTwoZero ? UtilsToolApproach.getPriceTwoPo(String.valueOf(price))
                : UtilsToolApproach.getEffectivePrice(price);
        return withSymbol ? "¥" + text : text;
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 读取全部文本（utf-8），读完关闭流
     */
    public static String readTextFile(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("utf-8");
        } finally {
            inputStream.close();
        }
    }

    public static void errorLog(Exception e) {
        Log.e("Global", "error", e);
    }
}
