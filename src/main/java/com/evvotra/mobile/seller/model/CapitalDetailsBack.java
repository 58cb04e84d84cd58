/*
 * Gson target for one day's money-detail response: data holds a list of entries, each with a type
 * code, several amounts, names, a code and a time. Gson fills the fields by reflection and they
 * are read only through getters. A missing field stays null for objects and 0 for numbers, and
 * data or list is null when absent from the JSON.
 */
package com.evvotra.mobile.seller.model;

import java.util.List;

/**
 * 某天的资金明细（Gson）
 */
public class CapitalDetailsBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int type;
            private double finalMoney;
            private double payMoney;
            private double payOther;
            private String sellerName;
            private String name;
            private String code;
            private String couponName;
            /**
             * time is kept as the raw long from the response; no conversion happens here.
             */
            private long time;

            public int getType() {
                return type;
            }

            public double getFinalMoney() {
                return finalMoney;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public double getPayOther() {
                return payOther;
            }

            public String getSellerName() {
                return sellerName;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getCouponName() {
                return couponName;
            }

            public long getTime() {
                return time;
            }
        }
    }
}
