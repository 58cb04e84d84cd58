/*
 * Holds the verification-code lookup result for a goods order as nested Serializable beans: data
 * carries the type and the order, and the order carries ids, prices, status, times and its list of
 * goods lines.
 */
package com.evvotra.mobile.seller.common.richscan.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 核销码查询结果(商品订单): data.order 为待核销的商品订单.
 */
public class CloseOrderBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each nested class is Serializable as well, because serializing the outer bean writes every
     * object it references, and one plain class among them would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * 核销类型: 1 商品订单, 0 优惠券
         */
        private int type;
        /**
         * Matches the layout of VerificationBean.DataBean, which holds couponOrder in place of
         * order.
         */
        private OrderBean order;

        public int getType() {
            return type;
        }

        public OrderBean getOrder() {
            return order;
        }

        public static class OrderBean implements Serializable {
            /**
             * The boxed fields stay null when no value is filled in, so unboxing one, for example
             * to compare status with an int, throws NullPointerException unless it is checked
             * first.
             */
            private Long mainId;         //主订单号
            private String code;         //商户流水号
            private String avatar;       //用户头像
            private Integer status;      //订单状态
            private Long createdAt;      //下单时间
            private Double faceValue;    //优惠券面值
            private String couponName;   //优惠券名称
            private Double discountMoney; //优惠额
            /**
             * payMoney is the only primitive field here, so a missing value reads 0 rather than
             * null.
             */
            private double payMoney;     //最终价格
            private List<GoodsDetailListBean> goodsDetailList;

            public Long getMainId() {
                return mainId;
            }

            public String getCode() {
                return code;
            }

            public String getAvatar() {
                return avatar;
            }

            public Integer getStatus() {
                return status;
            }

            public Long getCreatedAt() {
                return createdAt;
            }

            public Double getFaceValue() {
                return faceValue;
            }

            public String getCouponName() {
                return couponName;
            }

            public Double getDiscountMoney() {
                return discountMoney;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public List<GoodsDetailListBean> getGoodsDetailList() {
                return goodsDetailList;
            }

            public static class GoodsDetailListBean implements Serializable {
                private String pic;       //图片
                private String goodsName; //名称
                private Integer count;    //数量
                private Double amount;    //价格

                public String getPic() {
                    return pic;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public Integer getCount() {
                    return count;
                }

                public Double getAmount() {
                    return amount;
                }

            }
        }
    }
}
