/*
 * Shows a three-level category tree for the user to pick items from, prices the selection and
 * saves it as an order. The presenter's price rates arrive in mvpData and are written to static
 * AppConstants fields; a background thread then reads the cached category list, and
 * MessageHandler, on the main thread, either fetches the list through categoryCallback or shows
 * the cached copy. When the launch intent carried the order's existing categories, a second thread
 * marks them selected before pricing. Tapping a top-level category opens TwoCategorySelfActivity,
 * whose result replaces that category's children and reprices. Submitting fetches user details,
 * reprices with the user's type, may show a notice dialog, then saves the order and opens
 * SaveOrdersActivity with the returned order number.
 */
package com.milanix.intellectualpower.ui.activity.brand.self;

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
import com.milanix.intellectualpower.biz.OrderApi;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.biz.enity.NiceCategoryListBean;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.biz.enity.OrderRecommendListBean;
import com.milanix.intellectualpower.biz.enity.PriceBean;
import com.milanix.intellectualpower.biz.enity.SaveOrderBean;
import com.milanix.intellectualpower.biz.enity.UserDetailBean;
import com.milanix.intellectualpower.common.AppConstants;
import com.milanix.intellectualpower.net.callback.ObjectCallback;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.LoginActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.order.SaveOrdersActivity;
import com.milanix.intellectualpower.ui.adapter.brand.CategoryAdapter;
import com.milanix.intellectualpower.ui.presenter.OrderPresenter2;
import com.milanix.intellectualpower.utils.CacheManager;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.PriceFormatter;
import com.milanix.intellectualpower.widget.LoadingDialog;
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

/**
 * Acts as the MvpView for OrderPresenter2, which reports loading state to mvpLoading, price rates
 * to mvpData and failures to mvpError.
 */
public class BrandListSelfActivity extends ZQActivity implements MvpView {

    @BindView(R.id.firsts_brand)
    RecyclerView firsts_brand;

    @BindView(R.id.select_num)
    TextView select_num;
    @BindView(R.id.num)
    TextView selectNum;
    @BindView(R.id.price_tv)
    TextView price_tv;

    private CategoryAdapter categoryAdapter;
    /**
     * Top-level categories shown by categoryAdapter. refreshSelection, onActivityResult and
     * calculatePrice all read or change these same objects in place, and addAll appends to
     * whatever the list already holds.
     */
    private List<NiceCategoryListBean.DataBean.ListBean> categoryList = new ArrayList<>();
    private CacheManager cacheUtil;
    private OrderRecommendListBean recommendList = new OrderRecommendListBean();
    private int categoryIndex = 0;

    /**
     * Number of selected top-level categories from the last calculatePrice run; -1 until the first
     * run.
     */
    private int selectedCategoryCount = -1;
    /**
     * Sum of redNum over selected categories. It stays -1 until calculatePrice has run, which is
     * the case the submit guard checks.
     */
    private int selectedNum = -1;
    /**
     * Index of the category last tapped, so onActivityResult knows which category the returned
     * children belong to.
     */
    private int currentPosition;
    /**
     * Set by calculatePrice; goodsPrice and servicePrice are sent as strings with the order.
     */
    double goodsPrice;
    double servicePrice;
    double totalAmount;
    /**
     * Launch extras read in setListener and passed unchanged to saveOrUpdateOrder.
     */
    private String orderNo = null;
    private String brandName = null;
    private int brandType = -1;
    private String imageUrl = null;
    /**
     * userType and vipAgent stay -1 until fetchUserDetail succeeds, and with -1 calculatePrice
     * uses the standard service rate.
     */
    private int userType = -1;
    private int vipAgent = -1;
    /**
     * Category payload built by calculatePrice and sent with the order.
     */
    private JSONArray selectedJson = null;
    private String brandExplain = null;

    private LoadingDialog loadingDialog;
    /**
     * Categories already on the order, passed at launch; when null or empty, the loaded list is
     * shown without running refreshSelection.
     */
    private ArrayList<OrderDetailBean.DataBean.CgBean> cgList;
    private MessageHandler messageHandler;
    /**
     * Set by calculatePrice when any selected category has fewer than ten items; it makes
     * submitOrder ask for confirmation before saving.
     */
    boolean needMoreCategories = false;
    private OrderPresenter2 categoryPresenter = new OrderPresenter2(this);

    @OnClick({R.id.submit_tv})
    public void OnViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.submit_tv) {
            // Only catches the case where no pricing has run yet; a computed count of zero passes
            // and goes on to submit.
            if (selectedNum == -1) {
                ToastUtils.show("");
                return;
            }

            checkLoginAndSubmit();
        }
    }

    /**
     * The extra keys must match those read in setListener. cgBeans goes as a parcelable list under
     * brandCg and may be null for a new order.
     */
    public static void start3(Context context, String orderNo, int brandType, String imageUrl, String brandName, String brandExplain, ArrayList<OrderDetailBean.DataBean.CgBean> cgBeans) {
        Intent intent = new Intent(context, BrandListSelfActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("brandType", brandType);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("brandName", brandName);
        intent.putExtra("brandExplain", brandExplain);
        intent.putParcelableArrayListExtra("brandCg", cgBeans);
        context.startActivity(intent);
    }

    /**
     * Both branches make the same saveOrUpdateOrder call with the values left by the last
     * calculatePrice. With needMoreCategories the call happens only from the dialog's positive
     * button. saveOrderCallback hides the loading dialog shown here.
     */
    private void submitOrder() {
        LogUtils.debug("" + brandExplain);
        if (needMoreCategories) {
            new CircleDialog.Builder()
                    .setTitle("")
                    .configTitle((ConfigTitle) (TitleParams params) -> {
                        params.gravity = Gravity.CENTER;
                        params.textColor = Color.parseColor("#ff2d2f3b");
                    })
                    .setWidth(0.8f)
                    .setText("您有类别选择商品/服务项目不足十项，不足十项也按" + AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE + "")
                    .configText((com.mylhyl.circledialog.callback.ConfigText) (TextParams params) -> {
                        params.textSize = 14;
                        params.textColor = Color.parseColor("#ff858585");
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        params.padding = new int[]{};
                    })
                    .configPositive((com.mylhyl.circledialog.callback.ConfigButton) (ButtonParams params) -> {
                        params.textColor = Color.parseColor("#ffff7f00");
                        params.textSize = 16;
                        params.text = "";
                    })
                    .setPositive("", (View v) -> {
                        loadingDialog.show();
                        OrderApi api = new OrderApi();
                        api.saveOrUpdateOrder(orderNo, brandType, brandName, brandExplain, String.valueOf(goodsPrice), String.valueOf(servicePrice), imageUrl, selectedJson, "", this, saveOrderCallback);
                    })
                    .configNegative(params -> {
                        params.textColor = Color.parseColor("#ffff7f00");
                        params.textSize = 16;
                        params.text = "";
                    })
                    .show(getSupportFragmentManager());
        } else {
            loadingDialog.show();
            OrderApi api = new OrderApi();
            api.saveOrUpdateOrder(orderNo, brandType, brandName, brandExplain, String.valueOf(goodsPrice), String.valueOf(servicePrice), imageUrl, selectedJson, "", this, saveOrderCallback);
        }
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // Hands the presenter to the base class; onDestroy also detaches it directly.
        return new MvpPresenter[]{categoryPresenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_list_self;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.list_title;
    }

    @Override
    protected void setListener() {
        // Reads the extras written by start3. brandType falls back to -1, and cgList stays null
        // when no brandCg list was passed.
        orderNo = getIntent().getStringExtra("orderNo");
        brandName = getIntent().getStringExtra("brandName");
        brandType = getIntent().getIntExtra("brandType", -1);
        imageUrl = getIntent().getStringExtra("imageUrl");
        brandExplain = getIntent().getStringExtra("brandExplain");
        cgList = getIntent().getParcelableArrayListExtra("brandCg");
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, false);
        // Created here on the main thread: a Handler built without a Looper uses the current
        // thread's, so handleMessage runs on the main thread and can touch views.
        messageHandler = new MessageHandler(this);
        cacheUtil = CacheManager.get(this);
        categoryAdapter = new CategoryAdapter(this, categoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        firsts_brand.setLayoutManager(linearLayoutManager);
        firsts_brand.setAdapter(categoryAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decor));
        firsts_brand.addItemDecoration(dividerItemDecoration);

        // Stores the tapped index for onActivityResult and sends that category's second-level list
        // as a Serializable. The cast requires getCategory to return an ArrayList, and request
        // code 2 is what onActivityResult checks for.
        categoryAdapter.setOnItemClickListener((v, position) -> {
            currentPosition = position;
            ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX> two = (ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX>) categoryList.get(position).getCategory();
            Intent intent = new Intent(this, TwoCategorySelfActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", categoryList.get(position).getNum() + " " + categoryList.get(position).getName());
            bundle.putSerializable("twoCategory", two);
            intent.putExtra("list", bundle);
            startActivityForResult(intent, 2);
        });
    }

    @Override
    protected void initData() {
        // Starts the load chain. The price result comes back to mvpData under action_get_price,
        // and only then are categories loaded.
        categoryPresenter.loadPrice();
    }

    @Override
    public void mvpLoading(String action, boolean pullToRefresh) {
        // The pullToRefresh flag is used here as show or hide for the loading dialog.
        if (pullToRefresh) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String action, M result) {
        // Only the price action is handled. DEFAULT_SCALE_LARGE gets PriceFormatter.multiply of
        // getBranchNum and getBranchPrice, DEFAULT_SCALE_SMALL gets getBranchPrice, MAX_SCALE and
        // MIN_SCALE get the service and agent service prices, and DEFAULT_RATE gets getTax.
        // calculatePrice and the notice dialog read these static fields.
        if (action.equals("action_get_price")) {
            if (result == null) return;
            PriceBean.DataBean dataBean = (PriceBean.DataBean) result;
            AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE = PriceFormatter.multiply(dataBean.getBranchNum(), dataBean.getBranchPrice());
            AppConstants.ThirdPartyConfig.MAX_SCALE = dataBean.getServicePrice();
            AppConstants.ThirdPartyConfig.DEFAULT_RATE = dataBean.getTax();
            AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL = dataBean.getBranchPrice();
            AppConstants.ThirdPartyConfig.MIN_SCALE = dataBean.getAgentServicePrice();
            // Category loading starts only after the rates are stored, so categories, and any
            // pricing of them, come after the rates. The cache read runs on a new thread and
            // reports back through messageHandler.
            new Thread(this::loadCachedCategories).start();

        }
    }

    // Uses the cached category list if present, otherwise asks the handler to load it from the server
    private void loadCachedCategories() {
        // Reads the list categoryCallback stores under the same signature key; null or empty
        // counts as a cache miss.
        ArrayList<NiceCategoryListBean.DataBean.ListBean> cached = (ArrayList<NiceCategoryListBean.DataBean.ListBean>) cacheUtil.getAsObject("signature");
        if (cached == null || cached.isEmpty()) {
            Message message = Message.obtain();
            // Code 2 asks the handler to fetch from the server; code 3 carries the cached list in
            // obj.
            message.what = 2;
            messageHandler.sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.what = 3;
            message.obj = cached;
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public void mvpError(String action, int code, String desc) {
        ToastUtils.show(desc);
    }

    /**
     * Server result for handler code 2. It appends the list to categoryList, caches it for later
     * launches, then either marks the order's existing categories or just hides the loading
     * dialog.
     */
    RHttpCallback<NiceCategoryListBean.DataBean> categoryCallback = new RHttpCallback<NiceCategoryListBean.DataBean>() {
        @Override
        public NiceCategoryListBean.DataBean convert(JsonElement obj) {
            Gson gson = new Gson();
            return gson.fromJson(obj, NiceCategoryListBean.DataBean.class);
        }

        @Override
        public void onSuccess(NiceCategoryListBean.DataBean dataBean) {
            ArrayList<NiceCategoryListBean.DataBean.ListBean> temp = new ArrayList<>();
            temp.addAll(dataBean.getList());
            categoryList.addAll(temp);
            categoryAdapter.notifyDataSetChanged();
            // temp holds the same element objects that were added to categoryList, so the cached
            // list and the shown list share them.
            cacheUtil.put("signature", temp);
            if (cgList != null && !cgList.isEmpty()) {
                refreshSelectionAsync(categoryList);
            } else {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(int errorNo, String strMsg) {
            loadingDialog.dismiss();
            ToastUtils.show(strMsg);
        }
    };

    /**
     * Runs the nested match off the main thread. It ends by posting code 1, so the adapter update
     * and pricing happen back on the main thread.
     */
    private void refreshSelectionAsync(List<NiceCategoryListBean.DataBean.ListBean> categories) {
        new Thread(() -> refreshSelection(categories)).start();
    }

    // Marks the categories already present in the order as selected
    private void refreshSelection(List<NiceCategoryListBean.DataBean.ListBean> categories) {
        // Compares every third-level id with every item in every cgList entry. A match selects the
        // item and both of its ancestors, and sets the top-level redNum to the size of the
        // matching cgList entry. Example: if entry k lists 3 items and any one of them matches
        // under category i, category i gets redNum 3.
        for (int i = 0; i < categories.size(); i++) {
            for (int j = 0; j < categories.get(i).getCategory().size(); j++) {
                for (int m = 0; m < categories.get(i).getCategory().get(j).getCategory().size(); m++) {
                    for (int k = 0; k < cgList.size(); k++) {
                        for (int n = 0; n < cgList.get(k).getCategory().size(); n++) {
                            if (categories.get(i).getCategory().get(j).getCategory().get(m).getId() == cgList.get(k).getCategory().get(n).getId()) {
                                categories.get(i).setSelect(true);
                                categories.get(i).getCategory().get(j).setSelect(true);
                                categories.get(i).getCategory().get(j).getCategory().get(m).setSelect(true);
                                categories.get(i).setRedNum(cgList.get(k).getCategory().size());
                            }
                        }
                    }
                }
            }
        }
        // Code 1 tells the handler to redraw, price and hide the loading dialog.
        Message message = Message.obtain();
        message.what = 1;
        messageHandler.sendMessage(message);
    }

    /**
     * Main-thread side of the background steps. Messages are dropped once the weak reference to
     * the activity has been cleared. Code 1 means the selection is refreshed, code 2 a cache miss,
     * and code 3 a cache hit with the list in obj.
     */
    class MessageHandler extends Handler {
        WeakReference<Activity> activityRef;

        public MessageHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            Activity activity = activityRef.get();
            if (activity == null) return;
            switch (message.what) {
                case 1:
                    LogUtils.debug("接收到第一个handle消息");
                    categoryAdapter.notifyDataSetChanged();
                    // On first load userType and vipAgent are still -1, so this pricing uses the
                    // standard service rate.
                    calculatePrice(categoryList, userType, vipAgent);
                    loadingDialog.dismiss();
                    break;
                case 2:
                    LogUtils.debug("接收到第二个handle消息");
                    // The loading dialog stays up until categoryCallback succeeds or fails.
                    loadingDialog.show();
                    OrderApi api2 = new OrderApi();
                    api2.listNiceCategories("", "", "", BrandListSelfActivity.this, categoryCallback);
                    break;
                case 3:
                    LogUtils.debug("接收到第三个handle消息");
                    // The cast relies on obj being the list sent by loadCachedCategories.
                    categoryList.addAll((ArrayList<NiceCategoryListBean.DataBean.ListBean>) message.obj);
                    categoryAdapter.notifyDataSetChanged();
                    if (cgList != null && !cgList.isEmpty()) {
                        refreshSelectionAsync(categoryList);
                    } else {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent returns before any request code is checked.
        if (data == null) return;
        // The returned list is a deserialized copy, so it must replace the category's children.
        // Example: selected children with redNum 3 and 4 and an unselected one with 5 give 7. A
        // sum of 0 deselects the category and keeps its old redNum, which calculatePrice ignores
        // because it only counts selected categories.
        if (requestCode == 2 && resultCode == 20) {
            int twoSelectNumCount = 0;
            ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX> two = (ArrayList<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX>) data.getSerializableExtra("twoCount");
            for (int i = 0; i < two.size(); i++) {
                if (two.get(i).isSelect()) {
                    twoSelectNumCount += two.get(i).getRedNum();
                }
            }
            categoryList.get(currentPosition).setCategory(two);
            if (twoSelectNumCount == 0) {
                categoryList.get(currentPosition).setSelect(false);
            } else {
                categoryList.get(currentPosition).setSelect(true);
                categoryList.get(currentPosition).setRedNum(twoSelectNumCount);
            }
            categoryAdapter.notifyDataSetChanged();
            calculatePrice(categoryList, userType, vipAgent);
        }
    }

    private void checkLoginAndSubmit() {
        // Every submit goes through a fresh user-detail request, so the prices use the current
        // user type before saving.
        fetchUserDetail();
    }

    private void fetchUserDetail() {
        UserApi api = new UserApi();
        api.requestUserDetailWithObjectCallback(new ObjectCallback<UserDetailBean.DataBean>() {
            @Override
            public UserDetailBean.DataBean convert(JsonElement string) {
                Gson gson = new Gson();
                return gson.fromJson(string, UserDetailBean.DataBean.class);
            }

            @Override
            public void onSuccess(UserDetailBean.DataBean dataBean) {
                // A null body stops here without submitting. Pricing is redone with the user's
                // type before submitOrder, so the saved goods and service prices match that type.
                if (dataBean == null) return;
                userType = dataBean.getUserType();
                vipAgent = dataBean.getVipAgent();
                calculatePrice(categoryList, userType, vipAgent);
                submitOrder();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // Error 999 opens LoginActivity instead of showing a toast; this code does not
                // retry the submit after login.
                if (errorNo == 999) {
                    startActivity(new Intent(BrandListSelfActivity.this, LoginActivity.class).putExtra("product", "detail"));
                } else {
                    ToastUtils.show(strMsg);
                }
            }
        });
    }

    /**
     * Rebuilds selectedJson, needMoreCategories, both counts and all three prices from the current
     * select flags on every call, and writes two text views, so it has to run on the main thread.
     */
    public void calculatePrice(List<NiceCategoryListBean.DataBean.ListBean> categories, int serviceType, int isVip) {
        // Each selected top-level category becomes an object with its id, name, num and a category
        // array of its selected third-level items. Second-level nodes are only walked, not
        // written, and an unselected second level skips its children.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).isSelect()) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray1 = new JSONArray();
                    for (int j = 0; j < categories.get(i).getCategory().size(); j++) {
                        if (categories.get(i).getCategory().get(j).isSelect()) {
                            for (int k = 0; k < categories.get(i).getCategory().get(j).getCategory().size(); k++) {
                                if (categories.get(i).getCategory().get(j).getCategory().get(k).isSelect()) {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("", categories.get(i).getCategory().get(j).getCategory().get(k).getId());
                                    jsonObject1.put("name", categories.get(i).getCategory().get(j).getCategory().get(k).getName());
                                    jsonObject1.put("num", categories.get(i).getCategory().get(j).getCategory().get(k).getNum());
                                    jsonArray1.put(jsonObject1);
                                }
                            }
                        }
                    }
                    jsonObject.put("", categories.get(i).getId());
                    jsonObject.put("name", categories.get(i).getName());
                    jsonObject.put("num", categories.get(i).getNum());
                    jsonObject.put("category", jsonArray1);
                    jsonArray.put(jsonObject);

                }
            }
        } catch (JSONException e) {
            // On a JSON error, selectedJson keeps only the entries added before the failure.
            e.printStackTrace();
        }
        selectedJson = jsonArray;

        needMoreCategories = false;
        // Items beyond ten in a category are charged extra; fewer than ten triggers a notice
        int selectCountTemp = 0;
        int countTemp = 0;
        int num = 0;
        // Example: two selected categories with redNum 12 and 8 give countTemp 2, num 20,
        // selectCountTemp 2 and needMoreCategories true. A redNum of exactly 10 adds no extra
        // items and sets no flag.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isSelect()) {
                countTemp++;
                num += categories.get(i).getRedNum();

                if (categories.get(i).getRedNum() > 10) {
                    selectCountTemp += categories.get(i).getRedNum() - 10;
                } else if (categories.get(i).getRedNum() < 10) {
                    needMoreCategories = true;
                }
            }
        }
        selectedCategoryCount = countTemp;

        selectedNum = num;
        selectNum.setText(String.valueOf(num));

        goodsPrice = 0;
        servicePrice = 0;
        totalAmount = 0;

        // Only userType 2 with vipAgent 1 differs: its service part uses MIN_SCALE per category
        // and, for each extra item, multiply of DEFAULT_SCALE_SMALL and DEFAULT_RATE. Every other
        // case, including -1 before user details load, uses MAX_SCALE per category and
        // DEFAULT_SCALE_SMALL per extra item for the service part.
        if (serviceType != -1) {
            if (serviceType == 1) {
                if (selectCountTemp == 0) {
                    goodsPrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE);
                    servicePrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.MAX_SCALE);
                    totalAmount = PriceFormatter.add(goodsPrice, servicePrice);
                } else {
                    // With 2 categories and 2 extra items, goodsPrice is multiply(2,
                    // DEFAULT_SCALE_LARGE) plus multiply(2, DEFAULT_SCALE_SMALL), and servicePrice
                    // follows the same pattern with MAX_SCALE.
                    goodsPrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE) + PriceFormatter.multiply(selectCountTemp, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL);
                    servicePrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.MAX_SCALE) + PriceFormatter.multiply(selectCountTemp, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL);
                    totalAmount = PriceFormatter.add(goodsPrice, servicePrice);
                }

            } else if (serviceType == 2) {
                if (isVip == 1) {
                    if (selectCountTemp == 0) {
                        goodsPrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE);
                        servicePrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.MIN_SCALE);
                        totalAmount = PriceFormatter.add(goodsPrice, servicePrice);
                    } else {
                        goodsPrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE) + PriceFormatter.multiply(selectCountTemp, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL);
                        servicePrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.MIN_SCALE) + PriceFormatter.multiply(selectCountTemp, PriceFormatter.multiply(AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL, AppConstants.ThirdPartyConfig.DEFAULT_RATE));
                        totalAmount = PriceFormatter.add(goodsPrice, servicePrice);
                    }

                } else {
                    if (selectCountTemp == 0) {
                        goodsPrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE);
                        servicePrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.MAX_SCALE);
                        totalAmount = PriceFormatter.add(goodsPrice, servicePrice);
                    } else {
                        goodsPrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE) + PriceFormatter.multiply(selectCountTemp, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL);
                        servicePrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.MAX_SCALE) + PriceFormatter.multiply(selectCountTemp, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL);
                        totalAmount = PriceFormatter.add(goodsPrice, servicePrice);
                    }
                }
            } else {
                if (selectCountTemp == 0) {
                    goodsPrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE);
                    servicePrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.MAX_SCALE);
                    totalAmount = PriceFormatter.add(goodsPrice, servicePrice);
                } else {
                    goodsPrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE) + PriceFormatter.multiply(selectCountTemp, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL);
                    servicePrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.MAX_SCALE) + PriceFormatter.multiply(selectCountTemp, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL);
                    totalAmount = PriceFormatter.add(goodsPrice, servicePrice);
                }
            }
        } else {
            if (selectCountTemp == 0) {
                goodsPrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE);
                servicePrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.MAX_SCALE);
                totalAmount = PriceFormatter.add(goodsPrice, servicePrice);
            } else {
                goodsPrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_LARGE) + PriceFormatter.multiply(selectCountTemp, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL);
                servicePrice = PriceFormatter.multiply(selectedCategoryCount, AppConstants.ThirdPartyConfig.MAX_SCALE) + PriceFormatter.multiply(selectCountTemp, AppConstants.ThirdPartyConfig.DEFAULT_SCALE_SMALL);
                totalAmount = PriceFormatter.add(goodsPrice, servicePrice);
            }
        }

        // The label shows goodsPrice, formatted by PriceFormatter.format.
        price_tv.setText("" + PriceFormatter.format(goodsPrice));
    }

    /**
     * Hides the loading dialog before checking the body, so a null body or a missing orderNo
     * leaves the user on this screen with no message. Otherwise it opens SaveOrdersActivity and
     * closes this screen.
     */
    RHttpCallback<SaveOrderBean.DataBean> saveOrderCallback = new RHttpCallback<SaveOrderBean.DataBean>() {
        @Override
        public SaveOrderBean.DataBean convert(JsonElement obj) {
            Gson gson = new Gson();
            return gson.fromJson(obj, SaveOrderBean.DataBean.class);
        }

        @Override
        public void onSuccess(SaveOrderBean.DataBean dataBean) {
            loadingDialog.dismiss();
            if (dataBean == null) return;
            if (dataBean.getOrderNo() == null) return;
            SaveOrdersActivity.start(BrandListSelfActivity.this, dataBean.getOrderNo());
            finish();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(int errorNo, String strMsg) {
            loadingDialog.dismiss();
            ToastUtils.show(strMsg);
        }
    };

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches and drops the presenter and clears handler messages that are already queued, so
        // those category steps are not handled after teardown.
        categoryPresenter.detachView();
        categoryPresenter = null;
        messageHandler.removeCallbacksAndMessages(null);
    }
}
