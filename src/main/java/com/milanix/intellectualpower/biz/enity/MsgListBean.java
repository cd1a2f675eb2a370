/*
 * The outer class holds no state. DataBean models one page of messages plus a hasNextPage flag
 * that callers can test before asking for more. Each message row keeps an id, subject, text,
 * update time and a notRead flag.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 站内消息
 */
public class MsgListBean {
    /**
     * @描述 一页消息
     */
    public static class DataBean {
        private List<ListBean> list;
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        /**
         * @描述 一条消息；notRead 为本地标记，true 表示已读过
         */
        public static class ListBean {
            private int id;
            private String subject;
            private String message;
            private String updateTime;
            /**
             * notRead defaults to false and is the only mutable field in a row; its setter lets a
             * row's state be flipped in memory.
             */
            private boolean notRead;

            public int getId() {
                return id;
            }

            public String getSubject() {
                return subject;
            }

            public String getMessage() {
                return message;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public boolean isNotRead() {
                return notRead;
            }

            public void setNotRead(boolean notRead) {
                this.notRead = notRead;
            }
        }
    }
}
