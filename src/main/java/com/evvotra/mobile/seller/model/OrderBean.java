/*
 * Gson target for the order management list: data.list holds one order each. An order has a code,
 * seller picture and name, a status and a type, two timestamps, four money fields, coupon details
 * and a nested list of goods. Only Gson sets the fields, and they are read-only afterwards.
 * Missing numbers read as 0, so an order without payTime has 0 there, and missing strings and the
 * goods list are null.
 */
package com.evvotra.mobile.seller.model;

import java.util.List;

/**
 * 订单管理列表（Gson）
 */
public class OrderBean {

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
            private String code;
            private String sellerPics;
            private String sellerName;
            // 1 已完成 4 待支付 5 待核销
            private int status;
            // product / cash / multiple ...
            private String type;
            private long createdAt;
            private long payTime;
            /**
             * payMoney, goodsPrice, discountMoney and faceValue arrive as separate doubles;
             * nothing here checks how they relate to each other.
             */
            private double payMoney;
            private double goodsPrice;
            private double discountMoney;
            private double faceValue;
            private String couponName;
            /**
             * Reads 0 when the response leaves it out.
             */
            private int couponMutiCount;
            /**
             * Null rather than empty when the order JSON has no goodsDetailList, so callers must
             * check before iterating it.
             */
            private List<GoodsDetailListBean> goodsDetailList;

            public String getCode() {
                return code;
            }

            public String getSellerPics() {
                return sellerPics;
            }

            public String getSellerName() {
                return sellerName;
            }

            public int getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public long getCreatedAt() {
                return createdAt;
            }

            public long getPayTime() {
                return payTime;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public double getDiscountMoney() {
                return discountMoney;
            }

            public double getFaceValue() {
                return faceValue;
            }

            public String getCouponName() {
                return couponName;
            }

            public int getCouponMutiCount() {
                return couponMutiCount;
            }

            public List<GoodsDetailListBean> getGoodsDetailList() {
                return goodsDetailList;
            }

            // 订单里的商品
            public static class GoodsDetailListBean {
                private String goodsName;
                private String pic;
                /**
                 * count and amount are read as sent; no total is computed here.
                 */
                private int count;
                private double amount;

                public String getGoodsName() {
                    return goodsName;
                }

                public String getPic() {
                    return pic;
                }

                public int getCount() {
                    return count;
                }

                public double getAmount() {
                    return amount;
                }
            }
        }
    }
}
