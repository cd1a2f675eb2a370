/*
 * Wraps one saved search keyword; SearchHistoryDao.getHistory builds one for each stored row.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 一条搜索记录
 */
public class SearchHistoryBean {
    private String keyWord;

    public SearchHistoryBean(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
