/*
 * Gson target for the security deposit payment details: an overall securityAmount and a list of
 * timed amounts.
 */
package com.evvotra.mobile.seller.model;

import java.util.List;

/**
 * 保障金付款明细（Gson）
 */
public class PaymentDetailsBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double securityAmount;
        private List<ListBean> list;

        public double getSecurityAmount() {
            return securityAmount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private long timeAt;
            // 正数为已付，否则为应付
            private Double amount;

            public long getTimeAt() {
                return timeAt;
            }

            public Double getAmount() {
                return amount;
            }
        }
    }
}
