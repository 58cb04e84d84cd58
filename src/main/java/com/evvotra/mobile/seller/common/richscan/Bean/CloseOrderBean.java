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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * 核销类型: 1 商品订单, 0 优惠券
         */
        private int type;
        private OrderBean order;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public static class OrderBean implements Serializable {
            private Long mainId;         //主订单号
            private String code;         //商户流水号
            private String avatar;       //用户头像
            private Integer status;      //订单状态
            private Long createdAt;      //下单时间
            private Double faceValue;    //优惠券面值
            private String couponName;   //优惠券名称
            private Double discountMoney; //优惠额
            private double payMoney;     //最终价格
            private List<GoodsDetailListBean> goodsDetailList;

            public Long getMainId() {
                return mainId;
            }

            public void setMainId(Long mainId) {
                this.mainId = mainId;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public Long getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(Long createdAt) {
                this.createdAt = createdAt;
            }

            public Double getFaceValue() {
                return faceValue;
            }

            public void setFaceValue(Double faceValue) {
                this.faceValue = faceValue;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public Double getDiscountMoney() {
                return discountMoney;
            }

            public void setDiscountMoney(Double discountMoney) {
                this.discountMoney = discountMoney;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
            }

            public List<GoodsDetailListBean> getGoodsDetailList() {
                return goodsDetailList;
            }

            public void setGoodsDetailList(List<GoodsDetailListBean> goodsDetailList) {
                this.goodsDetailList = goodsDetailList;
            }

            public static class GoodsDetailListBean implements Serializable {
                private String pic;       //图片
                private String goodsName; //名称
                private Integer count;    //数量
                private Double amount;    //价格

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public Integer getCount() {
                    return count;
                }

                public void setCount(Integer count) {
                    this.count = count;
                }

                public Double getAmount() {
                    return amount;
                }

                public void setAmount(Double amount) {
                    this.amount = amount;
                }
            }
        }
    }
}
