/*
 * Shows a list of third-level categories sent by the caller and lets the user toggle each one. The
 * caller supplies a Bundle extra named list, holding a title and the list under twoCategory.
 * Submit sends the same list back, with its select flags changed, as result code 30 under
 * threeCount.
 */
package com.milanix.intellectualpower.ui.activity.brand;

import android.content.Intent;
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

public class ThreeCategoryActivity extends ZQActivity {

    @BindView(R.id.recyclerView_three)
    RecyclerView recyclerView_three;
    @BindView(R.id.three_title)
    TitleBar titleBar;


    private SubCategoryAdapter adapter;
    /**
     * Starts empty and is replaced by the caller's list in setListener. Toggles edit its elements,
     * and the submit handler sends the list back.
     */
    private ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean> selectedCategories = new ArrayList<>();//三级分类


    @OnClick({R.id.submit_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_three:
                Intent intent = new Intent();
                intent.putExtra("threeCount", selectedCategories);
                // 30 is the result code TwoCategoryActivity checks for, together with its request
                // code 3.
                setResult(30, intent);
                finish();
                break;
        }
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
        Intent intent = getIntent();
        // getBundleExtra returns null when the caller sent no list bundle, and the next line would
        // then throw.
        Bundle list = intent.getBundleExtra("list");
        String title = list.getString("title");
        titleBar.setTitle(title);

        selectedCategories = (ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean>) list.getSerializable("twoCategory");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_three_category;
    }

    @Override
    protected void initView() {
        // The adapter holds the list present at this moment, so rows show the caller's data only
        // if setListener has already replaced it.
        adapter = new SubCategoryAdapter(this, selectedCategories);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView_three.setLayoutManager(layoutManager);
        recyclerView_three.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decor));
        recyclerView_three.addItemDecoration(itemDecoration);

    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener((view, position) -> {

            toggleSelect(view, position);

        });
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.three_title;
    }

    //选中与取消
    private void toggleSelect(View v, int position) {
        // Flips the flag on the bean itself, so the change travels back to the caller inside the
        // returned list; the whole list is then redrawn.
        if (selectedCategories.get(position).isSelect()) {
            selectedCategories.get(position).setSelect(false);
        } else {
            selectedCategories.get(position).setSelect(true);
        }
        adapter.notifyDataSetChanged();
    }

}
