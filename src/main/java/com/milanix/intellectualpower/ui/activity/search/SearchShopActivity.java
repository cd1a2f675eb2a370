/*
 * Shows a simple one-line-per-item list of the strings passed in the "shop" intent extra, with no
 * presenters and no layout callbacks.
 */
package com.milanix.intellectualpower.ui.activity.search;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.ui.activity.ZQActivity;

import java.util.ArrayList;

public class SearchShopActivity extends ZQActivity {
  @BindView(R.id.shop_lv)
  ListView shop_lv;


  @Override
  protected MvpPresenter[] getPresenterArray() {
    // An empty array means no presenters are attached to this screen.
    return new MvpPresenter[0];

  }

  @Override
  protected void setListener() {
    // The list is filled here rather than in initView; it reads the string list that the launching
    // code put under "shop".
    ArrayList<String> shop = getIntent().getStringArrayListExtra("shop");
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,shop);
    shop_lv.setAdapter(adapter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_shop;
  }

  @Override
  protected int getTitleBarId() {
    return R.id.shop_title;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {

  }

  @Override
  public void onGlobalLayout() {

  }
}
