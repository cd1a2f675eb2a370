/*
 * Shows a vertical list of status entries that arrive as a string list under the extras key
 * "BrandStaus" in the launching intent. setListener splits each string into a BrandStausBean and
 * appends it to statusList. initData passes that same list field to a BrandStausAdapter bound to
 * rv_logistics. No presenters are used. onDestroy empties the list and drops it.
 */
package com.milanix.intellectualpower.ui.activity.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.BrandStausBean;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.search.BrandStausAdapter;

import java.util.ArrayList;
import java.util.List;

public class BrandStausActivity extends ZQActivity {
    @BindView(R.id.rv_logistics)
    RecyclerView rv_logistics;
    /**
     * Filled by setListener and handed to the adapter in initData.
     */
    private List<BrandStausBean> statusList = new ArrayList<>();
    private BrandStausAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_staus;
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // An empty array, because this screen registers no presenters.
        return new MvpPresenter[0];
    }

    @Override
    protected int getTitleBarId() {
        return R.id.brandStaus_title;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, nothing is parsed and the list stays empty.
        if (null == bundle) {
            return;
        }
        ArrayList<String> statusDate = bundle.getStringArrayList("BrandStaus");
        for (int i = 0; i < statusDate.size(); i++) {
            BrandStausBean brandStausBean = new BrandStausBean();
            // The split is on runs of whitespace, so "a b c d e" gives a station of "a b c" and a
            // time of "e", and s[3] is ignored. Each entry needs at least five tokens, otherwise
            // s[4] throws ArrayIndexOutOfBoundsException.
            String[] s = statusDate.get(i).split("\\s+");
            brandStausBean.setAcceptTime(s[4]);
            brandStausBean.setAcceptStation(s[0] + " " + s[1] + " " + s[2]);
            statusList.add(brandStausBean);
        }
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BrandStausActivity.this);
        rv_logistics.setLayoutManager(linearLayoutManager);
        // Stops the list from taking focus when the screen is shown.
        rv_logistics.setFocusable(false);
        rv_logistics.setNestedScrollingEnabled(false);//禁止滑动
        rv_logistics.setHasFixedSize(true);//RecyclerView大小不随内容变化，可提高性能
        adapter = new BrandStausAdapter(this, R.layout.item_logistics, statusList);
        rv_logistics.setAdapter(adapter);
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list that was given to the adapter, then drops this activity's reference to
        // it.
        statusList.clear();
        statusList = null;
    }


}
