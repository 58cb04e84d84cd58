/*
 * Copies a payment record from a fastjson object into public fields: seller, member, amount,
 * coupon, pay tool and time, closer, share and QR values. A null object leaves every field null,
 * unlike the other models' empty defaults.
 */
package com.evvotra.mobile.seller.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import org.json.JSONException;

public class PrintingMode implements Serializable {
    public String sellerName;
    public String memberName;
    public String memberPhone;
    public Double payMoney;
    public String couponName;
    public String payTool;
    public Long payTime;
    public String closerCode;
    public String closerName;
    public String shareName;
    public String qr;

    public PrintingMode(JSONObject json) throws JSONException {
        if (json == null) return;
        sellerName = json.getString("sellerName");
        memberName = json.getString("memberName");
        memberPhone = json.getString("memberPhone");
        // Any exception while reading payMoney, such as a missing or non-numeric value, sets 0.00
        // rather than ending construction. The string reads have no such fallback.
        try {
            payMoney =  json.getDouble("payMoney");
        }catch (Exception e){
            payMoney = 0.00;
        }
        couponName = json.getString("couponName");
        payTool = json.getString("payTool");

        try {
            // Same fallback for payTime: if it cannot be read as a long, it becomes 0.
            payTime = json.getLong("payTime");
        }catch (Exception e){
            payTime = 0l;
        }

        closerCode = json.getString("closerCode");
        closerName = json.getString("closerName");
        shareName = json.getString("shareName");
        qr = json.getString("qr");
    }
}
