/*
 * Gson target for the asset overview: three totals in data, plus a per-day list of date and amount
 * pairs. Missing totals read as 0.0 and a missing list as null.
 */
package com.evvotra.mobile.seller.model;

import java.util.List;

/**
 * 资产管理（Gson）
 */
public class MoneyAdminBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // 保障金，为负时是应付款
        private double securityAmount;
        private double balance;
        private double totalCash;
        private List<ListBean> list;

        public double getSecurityAmount() {
            return securityAmount;
        }

        public double getBalance() {
            return balance;
        }

        public double getTotalCash() {
            return totalCash;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            // 当天零点的时间戳
            private long myDate;
            /**
             * The value for the day given by myDate; nothing here orders or sums the list.
             */
            private double amount;

            public long getMyDate() {
                return myDate;
            }

            public double getAmount() {
                return amount;
            }
        }
    }
}
