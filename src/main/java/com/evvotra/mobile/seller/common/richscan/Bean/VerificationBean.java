/*
 * Holds the verification-code lookup result for a coupon: data carries the type and the coupon
 * order, which has ids, names, discount, minimum amount, expiry, remaining uses and stepped
 * thresholds.
 */
package com.evvotra.mobile.seller.common.richscan.Bean;

import java.io.Serializable;

/**
 * 核销码查询结果(优惠券): data.type 为核销类型, data.couponOrder 为待核销的券.
 */
public class VerificationBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The nested classes are Serializable as well, because serializing the outer bean writes every
     * object it references.
     */
    public static class DataBean implements Serializable {
        /**
         * 核销类型: 1 商品订单, 0 优惠券
         */
        private int type;
        private CouponOrderBean couponOrder;

        public int getType() {
            return type;
        }

        public CouponOrderBean getCouponOrder() {
            return couponOrder;
        }

        public static class CouponOrderBean implements Serializable {
            /**
             * 1 实体券(单次), 2 预约券(多次)
             */
            private int type;
            private Long couponOrderId;
            private Long memberId;
            private Long couponId;
            private String couponName;   //名字
            private String sellerName;   //店铺名字
            private Double discount;     //折扣, 1 为不打折
            /**
             * Boxed like the other optional fields here, so it is null when unset, and unboxing it
             * for a comparison throws NullPointerException.
             */
            private Integer limitAmount; //满多少可用
            private Long expiredTime;    //到期时间
            private Integer validCount;  //剩余次数
            private String mutiUnit;     //单位
            private Integer isThreshold; //1 有阶梯门槛
            /**
             * Kept as raw text, so it has to be parsed as a JSON array before closerCount and
             * closerLowMoney can be read.
             */
            private String threshold;    //阶梯门槛, JSON 数组文本 [{closerCount, closerLowMoney}]

            public int getType() {
                return type;
            }

            public Long getCouponOrderId() {
                return couponOrderId;
            }

            public Long getMemberId() {
                return memberId;
            }

            public Long getCouponId() {
                return couponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getSellerName() {
                return sellerName;
            }

            public Double getDiscount() {
                return discount;
            }

            public Integer getLimitAmount() {
                return limitAmount;
            }

            public Long getExpiredTime() {
                return expiredTime;
            }

            public Integer getValidCount() {
                return validCount;
            }

            public String getMutiUnit() {
                return mutiUnit;
            }

            public Integer getIsThreshold() {
                return isThreshold;
            }

            public String getThreshold() {
                return threshold;
            }

        }
    }
}
