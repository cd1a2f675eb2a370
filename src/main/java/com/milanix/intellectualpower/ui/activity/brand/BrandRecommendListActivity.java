/*
 * Builds an order from a brand's nested category tree: the user marks sub-items, the screen prices
 * the selection, and then it submits the order. On startup the presenter loads the price settings
 * into shared static constants. A worker thread then reads the cached category list, and the
 * network list is fetched only when the cache is empty. Recommendation ids for a work id
 * pre-select matching items on a worker thread. Worker threads report back through
 * ActivityMessageHandler codes 1, 2 and 3, so list and view updates run on the handler's thread.
 * On submit the user details are fetched first, because userType and vipAgent select the price
 * formula before the order is saved.
 */
package com.milanix.intellectualpower.ui.activity.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.NiceCategoryListBean;
import com.milanix.intellectualpower.biz.enity.OrderRecommendListBean;
import com.milanix.intellectualpower.biz.enity.PriceBean;
import com.milanix.intellectualpower.biz.enity.SaveOrderBean;
import com.milanix.intellectualpower.biz.enity.UserDetailBean;
import com.milanix.intellectualpower.biz.OrderApi;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.net.callback.ObjectCallback;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.LoginActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.order.SaveOrdersActivity;
import com.milanix.intellectualpower.ui.presenter.OrderPresenter2;
import com.milanix.intellectualpower.utils.CacheManager;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.PriceFormatter;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.milanix.intellectualpower.ui.adapter.brand.CategoryAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.milanix.intellectualpower.common.AppConstants.ThirdPartyConfig.DEFAULT_RATE;
import static com.milanix.intellectualpower.common.AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE;
import static com.milanix.intellectualpower.common.AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL;
import static com.milanix.intellectualpower.common.AppConstants.ThirdPartyConfig.MAX_SCALE;
import static com.milanix.intellectualpower.common.AppConstants.ThirdPartyConfig.MIN_SCALE;

/**
 * Implements MvpView so OrderPresenter2 can drive the loading dialog and deliver the price
 * settings through mvpData.
 */
public class BrandRecommendListActivity extends ZQActivity implements MvpView {
    @BindView(R.id.firsts_brand)
    RecyclerView firsts_brand;

    /**
     * Shows the summed red counts of all selected first-level categories, which calculatePrice
     * writes.
     */
    @BindView(R.id.num)
    TextView selectNum;
    @BindView(R.id.select_num)
    TextView select_num;
    @BindView(R.id.price_tv)
    TextView price_tv;

    /**
     * The only presenter returned by getPresenterArray; it is set to null in onDestroy, so nothing
     * may use it after that.
     */
    private OrderPresenter2 presenter = new OrderPresenter2(this);
    private CacheManager cacheManager;
    private CategoryAdapter categoryAdapter;
    /**
     * The first level of the category tree, shared by the adapter, the worker-thread selection
     * pass and calculatePrice; each entry holds second-level lists, which in turn hold third-level
     * items.
     */
    private List<NiceCategoryListBean.DataBean.ListBean> categoryList = new ArrayList<>();
    /**
     * Position of the first-level item last opened in TwoCategoryActivity, used later by
     * onActivityResult to apply the returned sub-list.
     */
    private int selectedCategoryIndex;
    private double selectedCount;
    /**
     * Stays -1 until calculatePrice runs for the first time.
     */
    private int totalRedNum = -1;
    private double totalPrice;
    private double totalServicePrice;
    private OrderRecommendListBean orderRecommendList = new OrderRecommendListBean();

    private double totalCost = -1.0;
    private int brandType = -1;
    private String brandName = null;
    private int userType = -1;
    private int vipAgent = -1;
    private String imageUrl = null;
    /**
     * The selection serialized by calculatePrice and sent with the order; it stays null if
     * calculatePrice never ran, but the submit path always runs calculatePrice first.
     */
    private JSONArray selectedJson = null;
    private String brandExplain = null;
    /**
     * Set by calculatePrice when any selected category has fewer than ten red items; it decides
     * whether the confirmation dialog appears before saving.
     */
    boolean hasUnderTenCategory = false;

    private LoadingDialog loadingDialog;

    /**
     * -1 means no work id was passed, and the cached-list path then skips the recommendation
     * fetch.
     */
    private int workId = -1;

    /**
     * Created in initView; worker threads post their results here.
     */
    private ActivityMessageHandler messageHandler;

    @OnClick({R.id.btn_submit})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                onSubmitClicked();
                break;
        }
    }

    /**
     * The extra keys must match the ones read back in setListener. For example, a caller that
     * leaves out workId gets -1 and no recommended preselection.
     */
    public static void start2(Context context, int brandType, String imageUrl, String brandName, String brandExplain, int workId) {
        Intent intent = new Intent(context, BrandRecommendListActivity.class)
                .putExtra("brandType", brandType)
                .putExtra("imageUrl", imageUrl)
                .putExtra("brandName", brandName)
                .putExtra("brandExplain", brandExplain)
                .putExtra("workId", workId);
        context.startActivity(intent);
    }

    /**
     * Submission always fetches fresh user details first, so the price formula matches the user
     * before the order is saved.
     */
    private void onSubmitClicked() {
        loadingDialog.show();
        fetchUserDetail();
    }

    /**
     * Called only after calculatePrice, so selectedJson, the totals and hasUnderTenCategory are
     * current.
     */
    private void submitOrderOrShowTip() {

        // With hasUnderTenCategory set, the user must confirm with the positive button
        // (refreshOrder). Otherwise the order is saved at once, without showing the loading
        // dialog.
        if (hasUnderTenCategory) {
            new CircleDialog.Builder().setTitle("提示").configTitle((ConfigTitle) params -> styleTitle(params)).setWidth(0.8f).setText("您有类别选择商品/服务项目不足十项，不足十项也按" + DEFAULT_SCALE_LARGE + "元收取，是否立即提交订单？")
                    .configText((com.mylhyl.circledialog.callback.ConfigText) params -> styleText(params))
                    .configPositive((com.mylhyl.circledialog.callback.ConfigButton) params -> styleConfirmButton(params))
                    .setPositive("是", view -> refreshOrder(view))
                    .configNegative(params -> styleCancelButton(params))
                    .show(getSupportFragmentManager());
        } else {
            // Totals are sent as strings through String.valueOf, so a total of 600 is sent as
            // "600.0". orderCallback handles the reply.
            new OrderApi().saveOrUpdateOrder("", brandType, brandName, brandExplain, String.valueOf(totalPrice), String.valueOf(totalServicePrice), imageUrl, selectedJson, "", BrandRecommendListActivity.this, orderCallback);
        }
    }

    /**
     * Dialog styling helpers passed to the dialog builder's config callbacks; they only set the
     * look and button labels.
     */
    private static void styleTitle(TitleParams titleParams) {
        titleParams.gravity = Gravity.CENTER;
        titleParams.textColor = Color.parseColor("#ff2d2f3b");
    }

    private static void styleText(TextParams textParams) {
        textParams.textSize = 14;
        textParams.textColor = Color.parseColor("#ff858585");
        textParams.gravity = Gravity.TOP | Gravity.LEFT;
        textParams.padding = new int[]{50, 20, 20, 20};
    }

    private static void styleConfirmButton(ButtonParams button) {
        button.textColor = Color.parseColor("#ffff7f00");
        button.textSize = 16;
        button.text = "是";
    }

    /**
     * The positive-button action of the under-ten dialog; it makes the same save call as the
     * direct branch but shows the loading dialog first.
     */
    private void refreshOrder(View view) {
        loadingDialog.show();
        new OrderApi().saveOrUpdateOrder("", brandType, brandName, brandExplain, String.valueOf(totalPrice), String.valueOf(totalServicePrice), imageUrl, selectedJson, "", BrandRecommendListActivity.this, orderCallback);
    }

    private static void styleCancelButton(ButtonParams buttonParams) {
        buttonParams.textColor = Color.parseColor("#ffff7f00");
        buttonParams.textSize = 16;
        buttonParams.text = "否";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_recommend_list;
    }

    /**
     * Reads the extras written by start2. A missing brandType keeps the field's own default of -1,
     * and the string extras become null when absent.
     */
    @Override
    protected void setListener() {
        Intent intent = getIntent();
        brandType = intent.getIntExtra("brandType", brandType);
        imageUrl = intent.getStringExtra("imageUrl");
        brandName = intent.getStringExtra("brandName");
        brandExplain = intent.getStringExtra("brandExplain");
        workId = intent.getIntExtra("workId", -1);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.list_title;
    }

    @Override
    protected void initView() {
        // The handler is created before any data loads, because the worker thread started from
        // mvpData posts to it.
        messageHandler = new ActivityMessageHandler(this);
        loadingDialog = new LoadingDialog(this, true);
        // The loading dialog cannot be dismissed by the user; only the network and handler
        // callbacks close it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        cacheManager = CacheManager.get(this);
        categoryAdapter = new CategoryAdapter(BrandRecommendListActivity.this, categoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BrandRecommendListActivity.this);
        firsts_brand.setLayoutManager(linearLayoutManager);
        firsts_brand.setAdapter(categoryAdapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decor));
        firsts_brand.addItemDecoration(itemDecoration);

        // A tap on a first-level row opens its second level for editing.
        categoryAdapter.setOnItemClickListener((view, position) -> openTwoCategory(view, position));
    }

    /**
     * Stores the position first, because onActivityResult has only this index to know which entry
     * the returned list belongs to.
     */
    private void openTwoCategory(View view, int position) {
        selectedCategoryIndex = position;

        // The cast requires getCategory to hold an ArrayList; the list is passed as a Serializable
        // inside a Bundle.
        ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX> twoCategory = (ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX>) categoryList.get(position).getCategory();
        Intent intent = new Intent(this, TwoCategoryActivity.class);
        Bundle bundle = new Bundle();
        // The title joins the item's number and name with a space, for example "35 Name".
        bundle.putString("title", categoryList.get(position).getNum() + " " + categoryList.get(position).getName());
        bundle.putSerializable("twoCategory", twoCategory);
        intent.putExtra("list", bundle);
        // Request code 2 is matched in onActivityResult together with result code 20.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void initData() {
        // Starts the whole load chain. The price settings must arrive before the categories load,
        // because categories are loaded only from mvpData.
        presenter.loadPrice();
    }

    /**
     * Used only on the cached-list path; the network path calls fetchOrderRecommend directly.
     */
    private void fetchRecommendIfWorkId() {
        if (workId == -1) return;
        fetchOrderRecommend();
    }

    @Override
    public void mvpLoading(String type, boolean show) {
        if (show)
            loadingDialog.show();
        else
            loadingDialog.dismiss();
    }

    @Override
    public <M> void mvpData(String type, M result) {
        // Only the price action is handled; other types and a null result are ignored, and in that
        // case no category load starts.
        if (type.equals("action_get_price")) {
            if (result == null) return;
            PriceBean.DataBean dataBean = (PriceBean.DataBean) result;

            // The base price of one category is the branch count times the branch price. For
            // example, 10 branches at 30 give 300.
            DEFAULT_SCALE_LARGE = PriceFormatter.multiply(dataBean.getBranchNum(), dataBean.getBranchPrice());

            // MAX_SCALE becomes the service fee per selected category, MIN_SCALE the agent's, and
            // DEFAULT_RATE the tax multiplier.
            MAX_SCALE = dataBean.getServicePrice();
            MIN_SCALE = dataBean.getAgentServicePrice();
            DEFAULT_RATE = dataBean.getTax();

            // DEFAULT_SCALE_SMALL is the price of each red item beyond ten in a category. These
            // assignments change process-wide static fields, so any other code reading them sees
            // the new values.
            DEFAULT_SCALE_SMALL = dataBean.getBranchPrice();


            // The cache read runs off the main thread, and its result comes back through the
            // handler.
            new Thread(() -> loadCachedCategories()).start();
        }
    }

    /**
     * Runs on a worker thread and must not touch views; it only posts message 2 (nothing cached,
     * fetch from network) or message 3 (cached list attached as obj).
     */
    private void loadCachedCategories() {
        // "signature" is the same key that categoryCallback writes, so a successful network fetch
        // feeds later launches.
        ArrayList<NiceCategoryListBean.DataBean.ListBean> localCategoryList = (ArrayList<NiceCategoryListBean.DataBean.ListBean>) cacheManager.getAsObject("signature");
        if (localCategoryList == null || localCategoryList.isEmpty()) {
            Message message = Message.obtain();
            message.what = 2;
            messageHandler.sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.what = 3;
            message.obj = localCategoryList;
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public void mvpError(String type, int code, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    /**
     * Loads recommended category ids for workId. Any match marks those items selected before
     * pricing.
     */
    private void fetchOrderRecommend() {
        new OrderApi().listRecommendById(workId, BrandRecommendListActivity.this, new RHttpCallback<OrderRecommendListBean>() {
            @Override
            public OrderRecommendListBean convert(JsonElement jsonElement) {
                return new Gson().fromJson(jsonElement, OrderRecommendListBean.class);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(OrderRecommendListBean dataBean) {
                // A null body leaves the list unselected, and the loading dialog is not shown.
                if (dataBean == null) return;

                // The dialog shown here is dismissed by message 1 after the matching finishes.
                loadingDialog.show();
                new Thread(() -> applySelection(dataBean)).start();
            }

            // Runs on a worker thread. For every third-level item, it checks every item of every
            // recommendation group, so the cost is the product of all list sizes.
            private void applySelection(OrderRecommendListBean bean) {
                NiceCategoryListBean.DataBean.ListBean first;
                NiceCategoryListBean.DataBean.ListBean.CategoryBeanX second;
                NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean third;
                OrderRecommendListBean.DataBean recommendBean;
                OrderRecommendListBean.DataBean.CategoryBean recommendItem;
                for (int i = 0; i < categoryList.size(); i++) {
                    first = categoryList.get(i);
                    for (int j = 0; j < first.getCategory().size(); j++) {
                        second = first.getCategory().get(j);
                        for (int k = 0; k < second.getCategory().size(); k++) {
                            third = second.getCategory().get(k);
                            for (int l = 0; l < bean.getData().size(); l++) {
                                recommendBean = bean.getData().get(l);
                                for (int m = 0; m < recommendBean.getCategory().size(); m++) {
                                    recommendItem = recommendBean.getCategory().get(m);

                                    // A match by id marks the item and both of its parents
                                    // selected. Earlier selections are never cleared here.
                                    if (third.getId() == recommendItem.getId()) {
                                        first.setSelect(true);
                                        second.setSelect(true);
                                        third.setSelect(true);
                                        // The first-level count becomes the size of the matching
                                        // recommendation group, not the number of matches. If a
                                        // first level matches two groups of sizes 3 and 5, the
                                        // group matched last sets the value.
                                        first.setRedNum(recommendBean.getCategory().size());
                                    }
                                }
                            }
                        }
                    }
                }
                // Message 1 makes the handler refresh the list, reprice and dismiss the loading
                // dialog.
                Message message = Message.obtain();
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the child screen closes without setting a result, leaves the
        // selection unchanged.
        if (data == null) return;

        // Handles only replies from openTwoCategory (request 2) that the child returns with result
        // code 20.
        if (requestCode == 2 && resultCode == 20) {
            //获取子页面列表
            ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX> category = (ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX>) data.getSerializableExtra("twoCount");
            int redNum = 0;
            // Adds the red counts of the selected second-level entries. For example, selected
            // entries with 4 and 7 give 11.
            for (int i = 0; i < category.size(); i++) {
                if (category.get(i).isSelect()) {
                    redNum += category.get(i).getRedNum();
                }
            }
            // A sum of zero only deselects the first level and keeps its old red count;
            // calculatePrice skips deselected entries, so that count has no effect.
            if (redNum == 0) {
                categoryList.get(selectedCategoryIndex).setSelect(false);
            } else {
                categoryList.get(selectedCategoryIndex).setSelect(true);
                categoryList.get(selectedCategoryIndex).setRedNum(redNum);
            }
            // The returned list replaces the first level's children, so the nested selections come
            // from the child screen.
            categoryList.get(selectedCategoryIndex).setCategory(category);
            categoryAdapter.notifyDataSetChanged();

            // Reprices with the user type and vip flag stored from the last user-detail fetch, or
            // with -1 if none has happened yet.
            calculatePrice(categoryList, userType, vipAgent);
        }
    }

    /**
     * Does three things in one pass over the list: it rebuilds selectedJson, recomputes the counts
     * and the under-ten flag, and recomputes the totals before updating the two text views.
     */
    public void calculatePrice(List<NiceCategoryListBean.DataBean.ListBean> categoryList, int userType, int vipAgent) {
        int redNum1 = 0;

        JSONArray array = new JSONArray();
        try {
            JSONObject object;
            JSONArray array1;
            JSONObject object1;
            // Only selected first-level entries are written. A selected first level with no
            // selected third-level items still gets an entry, with an empty "category" array.
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).isSelect()) {
                    object = new JSONObject();
                    array1 = new JSONArray();
                    for (int j = 0; j < categoryList.get(i).getCategory().size(); j++) {
                        if (categoryList.get(i).getCategory().get(j).isSelect()) {
                            // Third-level items count only when their second-level parent is also
                            // selected.
                            for (int k = 0; k < categoryList.get(i).getCategory().get(j).getCategory().size(); k++) {
                                if (categoryList.get(i).getCategory().get(j).getCategory().get(k).isSelect()) {//选中的
                                    object1 = new JSONObject();
                                    object1.put("id", categoryList.get(i).getCategory().get(j).getCategory().get(k).getId());
                                    object1.put("name", categoryList.get(i).getCategory().get(j).getCategory().get(k).getName());
                                    object1.put("num", categoryList.get(i).getCategory().get(j).getCategory().get(k).getNum());

                                    array1.put(object1);
                                }
                            }
                        }
                    }
                    object.put("id", categoryList.get(i).getId());
                    object.put("name", categoryList.get(i).getName());
                    object.put("num", categoryList.get(i).getNum());
                    object.put("category", array1);
                    array.put(object);
                }
            }
        } catch (JSONException e) {
            // On a JSONException the loop stops, and selectedJson keeps the entries built so far.
            e.printStackTrace();
        }
        selectedJson = array;

        // Reset before the loop, so the flag reflects only the current selection.
        hasUnderTenCategory = false;

        int selected = 0;
        int redNum = 0;
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).isSelect()) {
                selected++;
                redNum += categoryList.get(i).getRedNum();
                // Each red item beyond ten becomes an extra; a count of exactly ten adds nothing
                // and does not set the flag. For example, counts 12 and 8 give 2 extras, raise the
                // flag, and give redNum 20 with 2 selected categories.
                if (categoryList.get(i).getRedNum() > 10) {
                    redNum1 = redNum1 + (categoryList.get(i).getRedNum() - 10);
                } else if (categoryList.get(i).getRedNum() < 10) {
                    hasUnderTenCategory = true;
                }
            }
        }
        // The totals are recomputed from zero below, so stale amounts from an earlier call do not
        // carry over.
        selectedCount = selected;
        totalRedNum = redNum;

        selectNum.setText(String.valueOf(redNum));
        totalPrice = 0.0;
        totalServicePrice = 0.0;
        totalCost = 0.0;
        // All cases except userType 2 with vipAgent 1 use the same formula. It charges the base
        // price plus MAX_SCALE per selected category, and every extra adds DEFAULT_SCALE_SMALL to
        // both the price and the service fee. With a base price of 300, 2 categories and 2 extras
        // at 30, totalPrice is 660.
        if (userType != -1) {
            if (userType == 1) {
                if (redNum1 == 0) {
                    totalPrice = PriceFormatter.multiply(selectedCount, DEFAULT_SCALE_LARGE);
                    totalServicePrice = PriceFormatter.multiply(selectedCount, MAX_SCALE);
                    totalCost = PriceFormatter.add(totalPrice, totalServicePrice);
                } else {
                    totalPrice = PriceFormatter.multiply(selectedCount, DEFAULT_SCALE_LARGE) + PriceFormatter.multiply(redNum1, DEFAULT_SCALE_SMALL);
                    totalServicePrice = PriceFormatter.multiply(selectedCount, MAX_SCALE) + PriceFormatter.multiply(redNum1, DEFAULT_SCALE_SMALL);
                    totalCost = PriceFormatter.add(totalPrice, totalServicePrice);
                }
            } else if (userType == 2) {
                // A vip agent pays MIN_SCALE per category instead of MAX_SCALE. In this case each
                // extra's service fee is DEFAULT_SCALE_SMALL times DEFAULT_RATE.
                if (vipAgent == 1) {
                    if (redNum1 == 0) {
                        totalPrice = PriceFormatter.multiply(selectedCount, DEFAULT_SCALE_LARGE);
                        totalServicePrice = PriceFormatter.multiply(selectedCount, MIN_SCALE);
                        totalCost = PriceFormatter.add(totalPrice, totalServicePrice);
                    } else {
                        totalPrice = PriceFormatter.multiply(selectedCount, DEFAULT_SCALE_LARGE) + PriceFormatter.multiply(redNum1, DEFAULT_SCALE_SMALL);
                        totalServicePrice = PriceFormatter.multiply(selectedCount, MIN_SCALE) + PriceFormatter.multiply(redNum1, PriceFormatter.multiply(DEFAULT_SCALE_SMALL, DEFAULT_RATE));
                        totalCost = PriceFormatter.add(totalPrice, totalServicePrice);
                    }
                } else {
                    if (redNum1 == 0) {
                        totalPrice = PriceFormatter.multiply(selectedCount, DEFAULT_SCALE_LARGE);
                        totalServicePrice = PriceFormatter.multiply(selectedCount, MAX_SCALE);
                        totalCost = PriceFormatter.add(totalPrice, totalServicePrice);
                    } else {
                        totalPrice = PriceFormatter.multiply(selectedCount, DEFAULT_SCALE_LARGE) + PriceFormatter.multiply(redNum1, DEFAULT_SCALE_SMALL);
                        totalServicePrice = PriceFormatter.multiply(selectedCount, MAX_SCALE) + PriceFormatter.multiply(redNum1, DEFAULT_SCALE_SMALL);
                        totalCost = PriceFormatter.add(totalPrice, totalServicePrice);
                    }
                }
            } else {
                if (redNum1 == 0) {
                    totalPrice = PriceFormatter.multiply(selectedCount, DEFAULT_SCALE_LARGE);
                    totalServicePrice = PriceFormatter.multiply(selectedCount, MAX_SCALE);
                    totalCost = PriceFormatter.add(totalPrice, totalServicePrice);
                } else {
                    totalPrice = PriceFormatter.multiply(selectedCount, DEFAULT_SCALE_LARGE) + PriceFormatter.multiply(redNum1, DEFAULT_SCALE_SMALL);
                    totalServicePrice = PriceFormatter.multiply(selectedCount, MAX_SCALE) + PriceFormatter.multiply(redNum1, DEFAULT_SCALE_SMALL);
                    totalCost = PriceFormatter.add(totalPrice, totalServicePrice);
                }
            }
        } else {
            if (redNum1 == 0) {
                totalPrice = PriceFormatter.multiply(selectedCount, DEFAULT_SCALE_LARGE);
                totalServicePrice = PriceFormatter.multiply(selectedCount, MAX_SCALE);
                totalCost = PriceFormatter.add(totalPrice, totalServicePrice);
            } else {
                totalPrice = PriceFormatter.multiply(selectedCount, DEFAULT_SCALE_LARGE) + PriceFormatter.multiply(redNum1, DEFAULT_SCALE_SMALL);
                totalServicePrice = PriceFormatter.multiply(selectedCount, MAX_SCALE) + PriceFormatter.multiply(redNum1, DEFAULT_SCALE_SMALL);
                totalCost = PriceFormatter.add(totalPrice, totalServicePrice);
            }
        }

        // The view shows totalPrice only; the service fee and totalCost are kept in fields and are
        // not displayed here.
        price_tv.setText("￥ " + PriceFormatter.format(totalPrice));
    }

    /**
     * The dialog opened in onSubmitClicked is dismissed in both the error and the success callback
     * before anything else happens.
     */
    private void fetchUserDetail() {
        new UserApi().requestUserDetailWithObjectCallback(new ObjectCallback<UserDetailBean.DataBean>() {
            @Override
            public UserDetailBean.DataBean convert(JsonElement jsonElement) {
                return new Gson().fromJson(jsonElement, UserDetailBean.DataBean.class);
            }

            @Override
            public void onError(int code, String msg) {
                loadingDialog.dismiss();
                // Code 999 opens the login screen instead of showing a toast, and the order is not
                // submitted.
                if (code == 999) {
                    startActivity(new Intent(BrandRecommendListActivity.this, LoginActivity.class).putExtra("product", "detail"));
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(UserDetailBean.DataBean dataBean) {
                loadingDialog.dismiss();
                // A null body dismisses the dialog and ends the submit without pricing or saving.
                if (dataBean == null) return;

                // Stored like vipAgent, so later repricing uses this user's type too.
                userType = dataBean.getUserType();
                vipAgent = dataBean.getVipAgent();

                // Repricing has to come before submitOrderOrShowTip, so the saved totals and the
                // under-ten flag use this user's formula.
                calculatePrice(categoryList, userType, vipAgent);
                submitOrderOrShowTip();
            }
        });

    }

    /**
     * Receives the network category list when the cache was empty (message 2).
     */
    RHttpCallback<NiceCategoryListBean.DataBean> categoryCallback = new RHttpCallback<NiceCategoryListBean.DataBean>() {
        @Override
        public NiceCategoryListBean.DataBean convert(JsonElement jsonElement) {
            return new Gson().fromJson(jsonElement, NiceCategoryListBean.DataBean.class);
        }

        @Override
        public void onError(int code, String msg) {
            loadingDialog.dismiss();
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onSuccess(NiceCategoryListBean.DataBean dataBean) {
            loadingDialog.dismiss();

            ArrayList<NiceCategoryListBean.DataBean.ListBean> localCategoryList = new ArrayList<>();
            // A separate copy is cached, so the cache entry and categoryList are two distinct
            // lists.
            localCategoryList.addAll(dataBean.getList());

            categoryList.addAll(localCategoryList);
            categoryAdapter.notifyDataSetChanged();
            // The next launch reads this list in loadCachedCategories and skips the network fetch.
            cacheManager.put("signature", localCategoryList);

            // This path requests recommendations even when workId is -1, unlike
            // fetchRecommendIfWorkId on the cached path.
            fetchOrderRecommend();
        }
    };

    /**
     * Receives the save result from either submit branch.
     */
    RHttpCallback<SaveOrderBean.DataBean> orderCallback = new RHttpCallback<SaveOrderBean.DataBean>() {
        @Override
        public SaveOrderBean.DataBean convert(JsonElement jsonElement) {
            return new Gson().fromJson(jsonElement, SaveOrderBean.DataBean.class);
        }

        @Override
        public void onError(int code, String msg) {
            loadingDialog.dismiss();
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onSuccess(SaveOrderBean.DataBean bean) {
            loadingDialog.dismiss();
            if (bean == null) return;
            String orderNo = bean.getOrderNo();
            // Without an order number the screen stays open with the current selection.
            if (orderNo == null) return;
            startActivity(new Intent(BrandRecommendListActivity.this, SaveOrdersActivity.class).putExtra("orderNo", bean.getOrderNo()));
            // Finishing removes this screen, so going back from the orders screen does not return
            // to this selection.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps pending handler work from touching the list and views of
        // a destroyed activity.
        messageHandler.removeCallbacksAndMessages(null);
        presenter.detachView();
        presenter = null;

    }

    /**
     * Connects the worker threads to the thread that owns the views and the list. Codes: 1 means
     * recommendations were applied, 2 means nothing was cached, and 3 means a cached list is
     * attached.
     */
    class ActivityMessageHandler extends Handler {

        /**
         * Only this reference is checked before a message is handled; the handler is an inner
         * class and reads the activity's fields directly.
         */
        WeakReference<Activity> activityRef;

        public ActivityMessageHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            // Returns once the activity has been collected, so no work is done for a screen that
            // is gone.
            if (activity == null) return;

            switch (msg.what) {
                case 1:
                    LogUtils.debug("接收到第一个handle消息");

                    categoryAdapter.notifyDataSetChanged();
                    // The flags set by applySelection are priced with the user type known so far,
                    // which is -1 until the first submit.
                    calculatePrice(categoryList, userType, vipAgent);
                    loadingDialog.dismiss();

                    break;
                case 2:
                    LogUtils.debug("接收到第二个handle消息");

                    loadingDialog.show();
                    // The empty strings are the first three arguments of the category request;
                    // categoryCallback dismisses the loading dialog shown here.
                    new OrderApi().listNiceCategories("", "", "", BrandRecommendListActivity.this, categoryCallback);
                    break;
                case 3:
                    LogUtils.debug("接收到第三个handle消息");

                    // The cached entries are added to the existing list, so the list grows if this
                    // message arrives twice.
                    categoryList.addAll((ArrayList<NiceCategoryListBean.DataBean.ListBean>) msg.obj);
                    categoryAdapter.notifyDataSetChanged();
                    // The cached path fetches recommendations only when a work id was passed.
                    fetchRecommendIfWorkId();

                    break;
            }
        }
    }

    @Override
    public void onGlobalLayout() {

    }
}
