/*
 * Gson target for today's order income. data carries a count, a total amount and the day's time,
 * plus one entry per order with payer, order code, coupon, three money fields and pay time.
 * Nothing here checks that total matches the list size or that the amounts add up. Missing numbers
 * read as 0, and missing strings and lists as null.
 */
package com.evvotra.mobile.seller.model;

import java.util.List;

/**
 * 今日订单收入（Gson）
 */
public class OrderAmountBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private double orderAmount;
        /**
         * Kept as the raw long from the response, with no conversion here.
         */
        private long todayTime;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public double getOrderAmount() {
            return orderAmount;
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
            private String code;
            private String couponName;
            private double finalMoney;
            private double payMoney;
            private double payOther;
            private long payTime;

            public String getAvatar() {
                return avatar;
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

            public double getFinalMoney() {
                return finalMoney;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public double getPayOther() {
                return payOther;
            }

            public long getPayTime() {
                return payTime;
            }
        }
    }
}
