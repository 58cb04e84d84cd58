/*
 * Holds a seller message list reply as nested Gson beans: data carries a total count and a list of
 * items, each with a title, content and creation time.
 */
package com.evvotra.mobile.seller.common.message;

import java.util.List;

/**
 * 商家消息列表（Gson）
 */
public class MessageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read from the reply itself, not worked out from the size of list.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String content;
            /**
             * A primitive long, so it reads 0 when the reply leaves it out.
             */
            private long createdAt;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreatedAt() {
                return createdAt;
            }
        }
    }
}
