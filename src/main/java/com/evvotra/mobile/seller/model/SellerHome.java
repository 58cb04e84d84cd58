/*
 * Holds a seller's home-screen summary (name, pictures, counts and amounts per category,
 * commission tiers) as public fields, filled from an org.json object by the JSON constructor.
 * Missing keys become "" or 0, and the nested "commission" array becomes a list of
 * CommissionInside entries.
 */
package com.evvotra.mobile.seller.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Describe: 商家信息
 */
public class SellerHome implements Serializable {
    public String sellerName = "";
    public String pics = "";


    public Integer status;
    public Integer orderCount;
    public Integer couponCount;
    public Integer otherCount;
    public Integer enableCommission;
    public Integer shopType=0;
    public Integer spellCount;
    public Double amount;
    public Double orderAmount;
    public Double couponAmount;
    public Double otherAmount;
    public Double spellAmount;
    public Double saleAmount;
    public Long todayTime;
    /**
     * Starts empty, and stays empty when the "commission" entry is absent or cannot be parsed as
     * an array.
     */
    public List<CommissionInside> commission=new ArrayList<>();
    public Integer messageSgin=0;

    public static class CommissionInside implements Serializable {
        public String minMoney;
        public String maxMoney;
        public String sRate;
        public String pRate;

        /**
         * A null object, or an array entry that is not an object, leaves all four fields null
         * rather than "".
         */
        public CommissionInside(JSONObject object) throws JSONException {
            if(object==null){
                return;
            }
            this.minMoney = object.optString("minMoney", "");
            this.maxMoney = object.optString("maxMoney", "");
            this.sRate = object.optString("sRate", "");
            this.pRate = object.optString("pRate", "");
        }

    }


    public SellerHome() {
    }

    public SellerHome(JSONObject jsonObject) throws JSONException {
        // With a null object, only the initialised fields hold values (sellerName and pics "",
        // shopType and messageSgin 0, commission empty), and every other field stays null.
        if(jsonObject==null){
            return;
        }
        this.sellerName = jsonObject.optString("sellerName", "");
        this.pics = jsonObject.optString("pics", "");
        this.status = jsonObject.optInt("status",0);
        this.orderCount = jsonObject.optInt("orderCount",0);
        this.couponCount = jsonObject.optInt("couponCount",0);
        this.otherCount = jsonObject.optInt("otherCount",0);
        this.enableCommission = jsonObject.optInt("enableCommission",0);
        // The JSON key is "type", not "shopType".
        this.shopType = jsonObject.optInt("type",0);
        this.spellCount = jsonObject.optInt("spellCount",0);
        this.amount = jsonObject.optDouble("amount", 0);
        this.orderAmount = jsonObject.optDouble("orderAmount",0);
        this.couponAmount = jsonObject.optDouble("couponAmount",0);
        this.otherAmount = jsonObject.optDouble("otherAmount",0);
        this.spellAmount = jsonObject.optDouble("spellAmount",0);
        this.saleAmount = jsonObject.optDouble("saleAmount",0);
        this.todayTime = jsonObject.optLong("todayTime",0);
        this.messageSgin = jsonObject.optInt("messageSgin", 0);
        this.commission.clear();
        // optString returns an array's text, which is parsed again below. A missing key gives "",
        // which JSONArray rejects, so the catch leaves the list empty instead of failing the whole
        // constructor.
        String commissionStr = jsonObject.optString("commission");
        JSONArray commissionArray=null;
        try {
            commissionArray=new JSONArray(commissionStr);
            if(commissionArray.length()>0){
                for(int i=0;i<commissionArray.length();i++){
                    this.commission.add(new CommissionInside(commissionArray.optJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
