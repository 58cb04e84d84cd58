/*
 * Gson target shared by two responses. data gives a count, a couponAmount total and the day's
 * time. list gives one entry per write-off or subsidy with avatar, names, amount, code and close
 * time. Because both responses use this class, couponAmount is the JSON name of the total in
 * either one.
 */
package com.evvotra.mobile.seller.model;

import java.util.List;

/**
 * 今日券核销 / 补贴收入（Gson），两个接口同一结构
 */
public class WriteOffSubsidyBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private double couponAmount;
        private long todayTime;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public long getTodayTime() {
            return todayTime;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String avatar;
            private String name;
            private String couponName;
            private double finalMoney;
            private String code;
            /**
             * A raw long; a missing value reads as 0.
             */
            private long closeTime;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getCouponName() {
                return couponName;
            }

            public double getFinalMoney() {
                return finalMoney;
            }

            public String getCode() {
                return code;
            }

            public long getCloseTime() {
                return closeTime;
            }
        }
    }
}
