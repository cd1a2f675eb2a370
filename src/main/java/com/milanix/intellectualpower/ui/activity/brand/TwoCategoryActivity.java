/*
 * Lists second-level categories sent by the caller and opens ThreeCategoryActivity for a tapped
 * row. It then folds the returned third-level selection back into that row. Input arrives in a
 * Bundle extra named list, with a title and the list under twoCategory. Submit returns the whole
 * list, with updated select flags and redNum counts, as result code 20 under twoCount.
 * selectedPosition ties the row that was opened to the result that comes back.
 */
package com.milanix.intellectualpower.ui.activity.brand;

import android.content.Intent;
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

public class TwoCategoryActivity extends ZQActivity {

    @BindView(R.id.recyclerView_two)
    RecyclerView recyclerView_two;
    @BindView(R.id.two_title)
    TitleBar titleBar;

    /**
     * Replaced by the caller's list in setListener, then edited in place by createImmersionBar and
     * onActivityResult.
     */
    private ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX> categories = new ArrayList<>();
    private TwoLevelCategoryAdapter adapter;

    /**
     * Index of the row whose children were last sent to ThreeCategoryActivity; onActivityResult
     * writes the result back to this row.
     */
    private int selectedPosition;

    @OnClick({R.id.submit_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_two:
                Intent intent = new Intent();
                intent.putExtra("twoCount", categories);//选中的二级分类
                setResult(20, intent);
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
        Bundle list = intent.getBundleExtra("list");
        String title = list.getString("title");
        titleBar.setTitle(title);
        categories = (ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX>) list.getSerializable("twoCategory");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_two_category;
    }

    @Override
    protected void initView() {
        adapter = new TwoLevelCategoryAdapter(this, categories);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView_two.setLayoutManager(layoutManager);
        recyclerView_two.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decor));
        recyclerView_two.addItemDecoration(itemDecoration);

    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener((view, position) -> {

            openThreeCategory(view, position);

        });
        // Runs once at start, so rows that arrive already selected show their child counts before
        // any child screen is opened.
        createImmersionBar();


    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.two_title;
    }

    //三级分类
    private void openThreeCategory(View v, int position) {
        selectedPosition = position;//获存此时的父级分类,返回数据显示要用
        // The cast requires getCategory() to hold an ArrayList, which putSerializable can then
        // send.
        ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean> category = (ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean>) categories.get(position).getCategory();

        Intent intent = new Intent(this, ThreeCategoryActivity.class);
        Bundle bundle = new Bundle();
        // Joins number and name with a space: num 35 and name X give the title 35 X.
        bundle.putString("title", categories.get(position).getNum()
                + " " + categories.get(position).getName());

        bundle.putSerializable("twoCategory", category);
        intent.putExtra("list", bundle);
        // Request code 3 marks this launch; onActivityResult acts only on 3 paired with result
        // code 30.
        startActivityForResult(intent, 3);
    }

    // Counts the selected sub-categories of each selected category
    private void createImmersionBar() {
        for (int i = 0; i < categories.size(); i++) {
            int count = 0;
            // Each category's child list must be non-null here, or getCategory().size() throws.
            for (int j = 0; j < categories.get(i).getCategory().size(); j++) {
                if ((categories.get(i).getCategory().get(j).isSelect())) {
                    count++;
                }
            }
            // A selected parent with three children, one of them selected, gets redNum 1. An
            // unselected parent keeps whatever redNum it had.
            if (categories.get(i).isSelect()) {
                categories.get(i).setRedNum(count);
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the child screen ends without setting a result, for example on back,
        // and the row is then left untouched.
        if (data == null) {
            return;
        }
        if (requestCode == 3 && resultCode == 30) {

            ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean> categoryBeans = (ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean>) data.getSerializableExtra("threeCount");
            // The returned list replaces the row's children outright.
            categories.get(selectedPosition).setCategory(categoryBeans);
            int count = 0;
            for (int i = 0; i < categoryBeans.size(); i++) {
                if (categoryBeans.get(i).isSelect()) {
                    count++;

                }

            }
            // With two of five children selected, the row gets redNum 2 and is marked selected.
            // With none selected, the row is only unmarked.
            if (count == 0) {
                categories.get(selectedPosition).setSelect(false);
            } else {
                categories.get(selectedPosition).setRedNum(count);
                categories.get(selectedPosition).setSelect(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

}
