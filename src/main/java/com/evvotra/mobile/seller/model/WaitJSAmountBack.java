/*
 * Gson target for the amount waiting to be settled: a total waitFinishMoney, plus one entry per
 * pending item with a type, avatar, names, coupon, amount and code. Missing numbers read as 0, and
 * missing strings or the list as null.
 */
package com.evvotra.mobile.seller.model;

import java.util.List;

/**
 * 待结算金额（Gson）
 */
public class WaitJSAmountBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double waitFinishMoney;
        private List<ListBean> list;

        public double getWaitFinishMoney() {
            return waitFinishMoney;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            // 0 分享收益 1 补贴收入
            private int type;
            private String avatar;
            private String name;
            private String sellerName;
            private String couponName;
            /**
             * The item's own amount; nothing here checks that the items add up to waitFinishMoney.
             */
            private double finalMoney;
            private String code;

            public int getType() {
                return type;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getSellerName() {
                return sellerName;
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
        }
    }
}
