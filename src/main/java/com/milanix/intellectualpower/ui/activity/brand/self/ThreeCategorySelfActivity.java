/*
 * Lists third-level categories, lets the user tick them and hands the whole list back. setListener
 * reads the title and list from the intent's "list" bundle, initView shows the list in a vertical
 * RecyclerView with dividers, and initData makes each row click flip that item's select flag.
 * Submit returns the list under "threeCount" with result code 30, the code TwoCategorySelfActivity
 * checks.
 */
package com.milanix.intellectualpower.ui.activity.brand.self;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.NiceCategoryListBean;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.brand.SubCategoryAdapter;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;

public class ThreeCategorySelfActivity extends ZQActivity {
    @BindView(R.id.three_title)
    TitleBar titleBar;
    @BindView(R.id.recyclerView_three)
    RecyclerView recyclerView_three;

    private SubCategoryAdapter adapter;
    private ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean> categories = new ArrayList<>();

    /**
     * Leaving by back instead of submit sends no data, and the caller then skips its update.
     */
    @OnClick(R.id.submit_three)
    public void onViewClicked(View view) {
        if (view.getId()==R.id.submit_three){
            Intent intent = new Intent();
            intent.putExtra("threeCount",categories);
            setResult(30,intent);
            finish();
        }

    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
        Intent intent=getIntent();

        Bundle bu = intent.getBundleExtra("list");

        String title = bu.getString("title");
        titleBar.setTitle(title);

        // The key is "twoCategory", the same key the caller writes for this list.
        categories = (ArrayList) bu.getSerializable("twoCategory");


    }

    @Override
    protected void initView() {
        // The adapter keeps this list reference, so categories must already hold the list from
        // setListener. The toggles below then change the same objects that submit sends back.
        adapter = new SubCategoryAdapter(this,categories);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView_three.setLayoutManager(manager);
        recyclerView_three.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.item_decor);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView_three.addItemDecoration(dividerItemDecoration);

    }


    @Override
    protected void initData() {
        adapter.setOnItemClickListener((view, position) -> {
            toggleSelect(view,position);
        });


    }

    /**
     * Flips one item's flag in place: tapping an unselected row sets it to true, and a second tap
     * sets it back to false. notifyDataSetChanged redraws every row, not only the tapped one.
     */
    private void toggleSelect(View view, int position) {
        if (categories.get(position).isSelect()){
            categories.get(position).setSelect(false);
        }else {
            categories.get(position).setSelect(true);

        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_three_category;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.three_title;
    }

    @Override
    public void onGlobalLayout() {

    }

}
