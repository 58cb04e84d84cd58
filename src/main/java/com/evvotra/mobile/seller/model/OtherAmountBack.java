/*
 * Gson target for today's alliance income. data gives a count, a total and the day's time, and
 * list gives one entry per income item with a type code, time, coupon, amount and names. Type
 * values outside those listed above pass through unchanged.
 */
package com.evvotra.mobile.seller.model;

import java.util.List;

/**
 * 今日联盟收入（Gson）
 */
public class OtherAmountBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private double otherAmount;
        private long todayTime;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public double getOtherAmount() {
            return otherAmount;
        }

        public long getTodayTime() {
            return todayTime;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            // 0 佣金 9 推广 13 关联订单 15 分享
            private int type;
            /**
             * Kept as the raw long from the response.
             */
            private long timeAt;
            private String couponName;
            /**
             * The entry's own amount; a missing value reads as 0.0.
             */
            private double finalMoney;
            private String sellerName;
            private String name;
            private String code;

            public int getType() {
                return type;
            }

            public long getTimeAt() {
                return timeAt;
            }

            public String getCouponName() {
                return couponName;
            }

            public double getFinalMoney() {
                return finalMoney;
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
        }
    }
}
