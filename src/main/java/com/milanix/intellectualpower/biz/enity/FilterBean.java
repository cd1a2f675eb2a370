/*
 * Bundles four lists with getters and setters. Three hold facet entry types nested in
 * SearchResultBean.DataBean.FacetResultBean: category, applicant year and first status. The fourth
 * holds SortBean entries. Every getter returns an empty list in place of a null field, so callers
 * can loop over the result without a null check.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.ArrayList;
import java.util.List;

public class FilterBean {
    private List<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean> categoryDatas;
    private List<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean> yearDatas;
    private List<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean> statusDatas;
    private List<SortBean> sortListData;

    public List<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean> getCategoryDatas() {
        // A null field yields a new empty list on each call, and the field stays null, so anything
        // added to that result is lost. Once a list has been set, the same object is returned, and
        // changes to it show in the bean.
        if (categoryDatas==null){
            return new ArrayList<>();
        }
        return categoryDatas;
    }

    public void setCategoryDatas(List<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean> categoryDatas) {
        this.categoryDatas = categoryDatas;
    }

    public List<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean> getYearDatas() {
        if (yearDatas==null){
            return new ArrayList<>();
        }
        return yearDatas;
    }

    public void setYearDatas(List<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean> yearDatas) {
        this.yearDatas = yearDatas;
    }

    public List<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean> getStatusDatas() {
        if (statusDatas==null){
            return new ArrayList<>();
        }
        return statusDatas;
    }

    public void setStatusDatas(List<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean> statusDatas) {
        this.statusDatas = statusDatas;
    }

    public List<SortBean> getSortListData() {
        if (sortListData==null){
            return new ArrayList<>();
        }
        return sortListData;
    }

    public void setSortListData(List<SortBean> sortListData) {
        this.sortListData = sortListData;
    }
}
