/*
 * Reuses all of SearchHistoryDao's queries against the order_search_history table instead of
 * search_history.
 */
package com.milanix.intellectualpower.database.dao;

/**
 * @描述 订单搜索关键词历史，与商标搜索历史分表存放
 */
public class OrderSearchDao extends SearchHistoryDao {

    public OrderSearchDao() {
        super("order_search_history");
    }
}
