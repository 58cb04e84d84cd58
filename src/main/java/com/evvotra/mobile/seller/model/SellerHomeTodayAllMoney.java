/*
 * Holds today's money figures for a seller as boxed numbers read from an org.json object. Each
 * amount whose key is missing or not numeric becomes 0, and todayTime is read as a long.
 */
package com.evvotra.mobile.seller.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerHomeTodayAllMoney implements Serializable {
    public Double userPayMoney;
    public Double payFee;
    public Double orderAmount;
    public Double closerAmount;
    public Double getFee;
    public Double feeAmount;
    public Double recommedAmount;
    public Double couponRecommedAmount;
    public Double couponFeeAmount;

    public Double todayAmount;
    public Double otherAmount;
    public Long todayTime;

    public SellerHomeTodayAllMoney() {
    }

    public SellerHomeTodayAllMoney(JSONObject jsonObject) throws JSONException {
        // A null object returns early and leaves every field null, unlike a parsed object, where
        // none is null.
        if(jsonObject==null){
            return;
        }
        this.userPayMoney = jsonObject.optDouble("userPayMoney", 0);
        this.payFee = jsonObject.optDouble("payFee",0);
        this.orderAmount = jsonObject.optDouble("orderAmount",0);
        this.closerAmount = jsonObject.optDouble("closerAmount",0);
        this.getFee = jsonObject.optDouble("getFee",0);
        this.feeAmount = jsonObject.optDouble("feeAmount",0);
        this.recommedAmount = jsonObject.optDouble("recommedAmount",0);
        this.couponRecommedAmount = jsonObject.optDouble("couponRecommedAmount",0);
        this.couponFeeAmount = jsonObject.optDouble("couponFeeAmount",0);
        this.todayAmount = jsonObject.optDouble("todayAmount",0);
        this.otherAmount = jsonObject.optDouble("otherAmount",0);
        // A 0 here cannot be told apart from a missing key.
        this.todayTime = jsonObject.optLong("todayTime",0);
    }
}
