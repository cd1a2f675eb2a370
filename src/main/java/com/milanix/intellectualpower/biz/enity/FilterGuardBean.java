/*
 * Bundles four lists of entry types nested in GuardListBean.DataBean: category, applicant year,
 * first status and applicant name. It follows the same pattern as FilterBean, with a
 * null-to-empty-list rule in each getter, and it has no sort list.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.ArrayList;
import java.util.List;

public class FilterGuardBean {
    private List<GuardListBean.DataBean.BrandCategoryBean> categoryDatas;
    private List<GuardListBean.DataBean.BrandApplicantYearBean> yearDatas;
    private List<GuardListBean.DataBean.BrandFirstStatusBean> statusDatas;
    private List<GuardListBean.DataBean.BrandApplicantNameBean> applicantDatas;

    public List<GuardListBean.DataBean.BrandCategoryBean> getCategoryDatas() {
        // The empty list is created on each call and never stored. Adding to it when the field is
        // null changes nothing here. To fill a list in place, first pass a list to
        // setCategoryDatas, whose reference this getter then returns.
        if (categoryDatas==null){
            return new ArrayList<>();
        }
        return categoryDatas;
    }

    public void setCategoryDatas(List<GuardListBean.DataBean.BrandCategoryBean> categoryDatas) {
        this.categoryDatas = categoryDatas;
    }

    public List<GuardListBean.DataBean.BrandApplicantYearBean> getYearDatas() {
        if (yearDatas==null){
            return new ArrayList<>();
        }
        return yearDatas;
    }

    public void setYearDatas(List<GuardListBean.DataBean.BrandApplicantYearBean> yearDatas) {
        this.yearDatas = yearDatas;
    }

    public List<GuardListBean.DataBean.BrandFirstStatusBean> getStatusDatas() {
        if (statusDatas==null){
            return new ArrayList<>();
        }
        return statusDatas;
    }

    public void setStatusDatas(List<GuardListBean.DataBean.BrandFirstStatusBean> statusDatas) {
        this.statusDatas = statusDatas;
    }

    public List<GuardListBean.DataBean.BrandApplicantNameBean> getApplicantDatas() {
        if (applicantDatas==null){
            return new ArrayList<>();
        }
        return applicantDatas;
    }

    public void setApplicantDatas(List<GuardListBean.DataBean.BrandApplicantNameBean> applicantDatas) {
        this.applicantDatas = applicantDatas;
    }
}
