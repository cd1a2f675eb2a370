/*
 * Lists second-level categories and lets the user pick sub-categories for each one in
 * ThreeCategorySelfActivity. A row click stores the row in selectedPosition and opens the child
 * screen with request code 3. When the child returns code 30, onActivityResult swaps in the
 * returned list, counts its selected items and updates that row's select flag and redNum. Submit
 * returns the whole list under "twoCount" with result code 20.
 */
package com.milanix.intellectualpower.ui.activity.brand.self;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.milanix.intellectualpower.ui.adapter.brand.TwoLevelCategoryAdapter;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;

public class TwoCategorySelfActivity extends ZQActivity {
    @BindView(R.id.two_title)
    TitleBar titleBar;
    @BindView(R.id.recyclerView_two)
    RecyclerView recyclerView_two;

    private TwoLevelCategoryAdapter adapter;
    private ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX> categories = new ArrayList<>();
    /**
     * Row last opened; onActivityResult uses it to decide which row the returned list belongs to.
     */
    private int selectedPosition;

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @OnClick(R.id.submit_two)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit_two) {
            Intent intent = new Intent();
            intent.putExtra("twoCount", categories);
            setResult(20, intent);
            finish();
        }

    }
    @Override
    protected void setListener() {
        Intent intent = getIntent();

        Bundle bu = intent.getBundleExtra("list");

        String title = bu.getString("title");
        titleBar.setTitle(title);

        categories = (ArrayList) bu.getSerializable("twoCategory");
    }


    @Override
    protected void initView() {
        // The adapter keeps this reference, so row changes made in onActivityResult show after
        // notifyDataSetChanged without a new adapter.
        adapter = new TwoLevelCategoryAdapter(this, categories);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView_two.setLayoutManager(manager);
        recyclerView_two.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.item_decor);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView_two.addItemDecoration(dividerItemDecoration);

    }


    @Override
    protected void initData() {
        adapter.setOnItemClickListener((view, position) -> {
            openThreeCategory(view, position);
        });
        // Badge counts for rows already marked selected are computed from the received flags here.
        createImmersionBar();

    }



    private void openThreeCategory(View view, int position) {
        selectedPosition=position;
        ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean> category = (ArrayList) categories.get(position).getCategory();
        Intent intent = new Intent(this, ThreeCategorySelfActivity.class);
        Bundle bundle = new Bundle();
        // The title is the row's number and name joined by a space: 35 and Clothing give "35
        // Clothing".
        bundle.putString("title", categories.get(position).getNum() + " " + categories.get(position).getName());
        bundle.putSerializable("twoCategory", category);
        intent.putExtra("list", bundle);
        // Request code 3 is the one onActivityResult matches; ThreeCategorySelfActivity answers
        // with 30.
        startActivityForResult(intent, 3);

    }

    // Sets each selected second-level category's badge count to its number of selected sub-categories
    private void createImmersionBar() {


        for (int i = 0; i < categories.size(); i++) {
            int num = 0;
            for (int j = 0; j < categories.get(i).getCategory().size(); j++) {
                if (categories.get(i).getCategory().get(j).isSelect()) {
                    num++;
                }
            }
            // Unselected rows keep their old redNum; a selected row with no selected children gets
            // 0.
            if (categories.get(i).isSelect()) {
                categories.get(i).setRedNum(num);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that finishes without setResult, as on back, delivers null data and leaves the
        // row as it was.
        if (data == null) return;
        if (requestCode == 3) {
            if (resultCode == 30) {
                ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean> category = (ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean>) data.getSerializableExtra("threeCount");

                // The returned list replaces the row's children outright, so its flags become the
                // new state.
                categories.get(selectedPosition).setCategory(category);

                int redTwo = 0;

                for (int i = 0; i < category.size(); i++) {
                    if (category.get(i).isSelect()) {
                        redTwo++;
                    }
                }
                // With 2 of 5 children ticked, redTwo is 2, so the row is marked selected with
                // badge 2. With none ticked, the row's flag is cleared and redNum keeps its old
                // value.
                if (redTwo == 0) {
                    categories.get(selectedPosition).setSelect(false);
                } else {
                    categories.get(selectedPosition).setRedNum(redTwo);
                    categories.get(selectedPosition).setSelect(true);

                }
                adapter.notifyDataSetChanged();

            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_two_category_self;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.two_title;
    }

    @Override
    public void onGlobalLayout() {

    }

}
