/*
 * Gson target for the coupon write-off record list: data.list carries one entry per record with
 * avatar, names, store, time, a type and a use count. Absent objects come back null and absent
 * numbers come back 0.
 */
package com.evvotra.mobile.seller.model;

import java.util.List;

/**
 * 优惠券核销记录（Gson）
 */
public class CoupondAdminBack {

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
            private String avatar;
            private String name;
            private String couponName;
            private String closeStoreName;
            private long time;
            // 1 单张 2 多张
            private Integer type;
            private int useCount;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getCloseStoreName() {
                return closeStoreName;
            }

            public long getTime() {
                return time;
            }

            public Integer getType() {
                return type;
            }

            public int getUseCount() {
                return useCount;
            }
        }
    }
}
