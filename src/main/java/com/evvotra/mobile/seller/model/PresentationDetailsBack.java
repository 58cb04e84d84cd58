/*
 * Gson target for withdrawal details: two totals, plus a list of withdrawals that each carry a
 * status, amount, code and time.
 */
package com.evvotra.mobile.seller.model;

import java.util.List;

/**
 * 提现明细（Gson）
 */
public class PresentationDetailsBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // 提现中
        private double cashAmount;
        // 累计提现
        private Double cumulativeCashAmount;
        private List<ListBean> list;

        public double getCashAmount() {
            return cashAmount;
        }

        public Double getCumulativeCashAmount() {
            return cumulativeCashAmount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            // 2 提现完成，其他为提现中
            private Integer status;
            private double amount;
            private String code;
            private long proposAt;

            public Integer getStatus() {
                return status;
            }

            public double getAmount() {
                return amount;
            }

            public String getCode() {
                return code;
            }

            public long getProposAt() {
                return proposAt;
            }
        }
    }
}
