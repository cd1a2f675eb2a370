/*
 * Shows one service product with its price, and lets the user pick a product, a second-level
 * option and a third-level option under it before buying. The presenter delivers the product group
 * to mvpData, which picks the product matching the launch productId and passes it to showProduct.
 * showProduct fills the second- and third-level tag adapters, sets secondIndex and threeIndex, and
 * writes the price. The two tag listeners then keep those indexes and the price in step with each
 * tap. Buying first requests the user detail: on success openEditContact derives the charges from
 * the same indexes and starts the contact screen, while error 999 opens login, and
 * onActivityResult reprices when login returns a different user type.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.biz.enity.ProductDetailBean;
import com.milanix.intellectualpower.biz.enity.UserDetailBean;
import com.milanix.intellectualpower.net.callback.ObjectCallback;
import com.milanix.intellectualpower.ui.activity.LoginActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.services.ProductLabelAdapter;
import com.milanix.intellectualpower.ui.adapter.services.ServiceTagAdapter;
import com.milanix.intellectualpower.ui.presenter.ProductOrderPresenter;
import com.milanix.intellectualpower.utils.AddSubUtils;
import com.milanix.intellectualpower.utils.ImageManagerUtil;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.PriceFormatter;
import com.milanix.intellectualpower.widget.FlowLayout.FlowTagLayout;
import com.milanix.intellectualpower.widget.FlowLayout.OnTagSelectListener;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.milanix.intellectualpower.widget.XTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MvpView so the presenter can report through mvpLoading, mvpData and mvpError. The
 * ZQActivity hooks overridden here supply the layout, the title bar, the launch extras, view setup
 * and the initial load.
 */
public class ProductDetailActivity extends ZQActivity implements MvpView {

    /**
     * Total price text. Every pricing path writes it together with price_sub_tv, which shows only
     * the service and official parts, so any premium is visible only in this total.
     */
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.product_rv)
    RecyclerView product_rv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.desc_tv)
    TextView desc_tv;
    /**
     * Second-level option tags, fed by jobAdapter; threeFlex below holds the third-level tags fed
     * by threeAdapter.
     */
    @BindView(R.id.flexbox_job)
    FlowTagLayout flexbox_job;
    @BindView(R.id.price_sub_tv)
    TextView price_sub_tv;
    @BindView(R.id.serviceType_ll)
    LinearLayout serviceType_ll;
    @BindView(R.id.serviceType_tv)
    XTextView serviceType_tv;
    @BindView(R.id.serviceType_three_ll)
    LinearLayout threeServiceType_ll;
    @BindView(R.id.serviceType_three_tv)
    XTextView threeServiceType_tv;
    @BindView(R.id.flex_three)
    FlowTagLayout threeFlex;
    /**
     * Quantity picker bounded to 1..99 in initAddSub. Its current number is forwarded as the order
     * count in openEditContact.
     */
    @BindView(R.id.add_sub)
    AddSubUtils addSubUtils;
    @BindView(R.id.viewProductDetailIntroduce)
    ImageView viewProductDetailIntroduce;
    @BindView(R.id.img_head)
    ImageView img_head;


    /**
     * Read from the launch extras. Values 1, 2 and 3 choose the header image, and the value is
     * forwarded unchanged to the contact screen; it is -1 when the extra is absent.
     */
    private int businessType = -1; //商标 版权 专利
    /**
     * Id sent to presenter.loadProductDetail to fetch the product group. It stays -1 when not
     * supplied, and then initData loads nothing.
     */
    private int parentId = -1;
    /**
     * Position in currentProduct.getItems(), with -1 meaning no second-level pick. Every pricing
     * path and openEditContact branch on it.
     */
    private int secondIndex = -1; // 标记二级列表的选择
    /**
     * Position in the items of the selected second-level item, with -1 meaning none. It is only
     * read when secondIndex is also set.
     */
    private int threeIndex = -1; // 标记三级列表的选择
    /**
     * First set from the first second-level item's type, then overwritten in showProduct by the
     * first third-level item's type when a third level exists. Whichever value is last is the one
     * forwarded on purchase.
     */
    private int serviceType = -1;  //服务属性
    /**
     * The launch product. mvpData uses it to choose the initial product, and initIntroImage uses
     * it for the intro picture. Later product taps do not change it.
     */
    private int productId = -1;
    /**
     * Value 2 selects getServiceChargeVip in every displayed price, and any other value uses
     * getServiceCharge. onActivityResult replaces it after login.
     */
    private int userType = -1;

    private LoadingDialog loadingDialog = null;
    /**
     * Labels chosen in showProduct for service types 1 to 6 and forwarded on purchase. They keep
     * their previous value, initially empty, for any other type.
     */
    private String serviceTypeName = "", threeServiceTypeName = "";

    /**
     * Replaced wholesale by the list delivered to mvpData. The product click listener indexes into
     * this field.
     */
    private List<ProductDetailBean.DataBean> productList = new ArrayList<>(); //产品列表
    private List<ProductDetailBean.DataBean.ItemsBeanX> secondList = new ArrayList<>(); //二级服务列表
    /**
     * Swapped by the second-level listener to the tapped item's own third-level items, so it
     * always belongs to the current second-level pick.
     */
    private List<ProductDetailBean.DataBean.ItemsBeanX.ItemsBean> threeList = new ArrayList<>(); //三级服务列表
    private ProductLabelAdapter productAdapter;
    private ServiceTagAdapter jobAdapter;
    private ServiceTagAdapter threeAdapter;
    /**
     * Stays null until showProduct finds a product whose id matches. Most tag handlers dereference
     * it without a check.
     */
    private ProductDetailBean.DataBean currentProduct = null; //当前选择的产品

    /**
     * Bound to this view at construction, handed to the base class through getPresenterArray, and
     * detached in onDestroy.
     */
    private ProductOrderPresenter presenter = new ProductOrderPresenter(this);

    /**
     * The extra keys must match those read in setListener. Any extra left out reads back as -1
     * there.
     */
    public static void start(Context context, int productId, int parentId, int businessType, int userType) {
        Intent starter = new Intent(context, ProductDetailActivity.class);
        starter.putExtra("productId", productId);
        starter.putExtra("parentId", parentId);
        starter.putExtra("businessType", businessType);
        starter.putExtra("userType", userType);
        context.startActivity(starter);
    }

    @OnClick(R.id.submit_buy)
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_buy:
                onSubmitBuy();
                break;
        }
    }

    @Override
    protected void setListener() {
        // All four extras default to -1. A businessType other than 1, 2 or 3 leaves the header
        // background unchanged.
        productId = getIntent().getIntExtra("productId", -1);
        LogUtils.debug("productId>>>>>>>>>>>>>>>" + productId);
        parentId = getIntent().getIntExtra("parentId", -1);
        businessType = getIntent().getIntExtra("businessType", -1);
        userType = getIntent().getIntExtra("userType", -1);
        LogUtils.debug("businessType:::::::::::::::::::::::::::" + businessType);
        switch (businessType) {
            case 1:
                img_head.setBackgroundResource(R.mipmap.brand_head);
                break;
            case 2:
                img_head.setBackgroundResource(R.mipmap.copyright_head);
                break;
            case 3:
                img_head.setBackgroundResource(R.mipmap.patent_head);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.service_detail;
    }

    @Override
    protected void initView() {
        // The loading dialog is created first because mvpLoading uses it as soon as a load starts.
        // threeAdapter is created in initServiceTags after the second-level listener is
        // registered, which is fine because that listener only runs on a tap.
        loadingDialog = new LoadingDialog(this, true);
        initProductList();
        createImmersionBar();
        initServiceTags();
        initAddSub();
        initIntroImage();
    }

    private void createImmersionBar() {
        // Sets up the second-level tag group, its selection listener and the info icon that shows
        // the selected option's description.
        jobAdapter = new ServiceTagAdapter<>(this);

        flexbox_job.setAdapter(jobAdapter);
        flexbox_job.setTagCheckedMode(1);
        flexbox_job.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelected(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // An empty selection means the second-level tag was deselected. The price falls
                // back to the product's own official plus service charge, with no premium; for
                // example, official 100 and service 50 show "¥ " followed by the formatted 150.
                if (selectedList.size() == 0) {
                    secondIndex = -1;
                    if (userType != 2) {
                        //普通用户
                        double serviceOldPrice = PriceFormatter.add(currentProduct.getOfficialCharge(), currentProduct.getServiceCharge());
                        price.setText("¥ " + PriceFormatter.format(serviceOldPrice));
                        price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getServiceCharge()) + "  官费:  ¥" +
                                PriceFormatter.format(currentProduct.getOfficialCharge()) + ")");
                    } else {
                        double serviceOldPrice = PriceFormatter.add(currentProduct.getOfficialCharge(), currentProduct.getServiceChargeVip());
                        price.setText("¥ " + PriceFormatter.format(serviceOldPrice));
                        price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getServiceChargeVip()) + "  官费:  ¥" +
                                PriceFormatter.format(currentProduct.getOfficialCharge()) + ")");
                    }
                    return;
                }
                // The third-level selection is cleared before the list is swapped, so an old
                // threeIndex can never address the new item's list.
                secondIndex = position;
                threeIndex = -1;
                threeAdapter.setSelectedPosition(-1);
                // When the tapped item has third-level items, they replace the third-level tags.
                // When it has none, the third-level tags are emptied.
                if (!secondList.get(position).getItems().isEmpty()) { //判断是否还有三级列表
                    threeList = secondList.get(position).getItems();
                    if (!threeList.isEmpty()) {
                        LogUtils.debug("数据有切换吗：" + threeList.get(0).getId());
                        threeAdapter.replaceItems(threeList);
                    }
                } else {
                    threeList = secondList.get(position).getItems();
                    threeAdapter.replaceItems(threeList);
                }

                // The total is the second-level item's official charge plus its service charge
                // (the VIP one when userType is 2) plus its premium. For example, 100 + 50 + 20
                // shows "¥ " followed by the formatted 170, while the breakdown shows only 50 and
                // 100.
                if (secondIndex != -1) {
                    //计算价格
                    if (userType != 2) {
                        //普通用户
                        double officialPrice = PriceFormatter.add(currentProduct.getItems().get(secondIndex).getOfficialCharge()
                                , currentProduct.getItems().get(secondIndex).getServiceCharge());
                        double add = PriceFormatter.add(officialPrice, currentProduct.getItems().get(secondIndex).getPremiumCharge());
                        price.setText("¥ " + PriceFormatter.format(add));
                        price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getServiceCharge())
                                + "  官费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getOfficialCharge()) + ")");
                    } else {
                        double officialPrice = PriceFormatter.add(currentProduct.getItems().get(secondIndex).getOfficialCharge()
                                , currentProduct.getItems().get(secondIndex).getServiceChargeVip());
                        double add = PriceFormatter.add(officialPrice, currentProduct.getItems().get(secondIndex).getPremiumCharge());
                        price.setText("¥ " + PriceFormatter.format(add));
                        price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getServiceChargeVip())
                                + "  官费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getOfficialCharge()) + ")");
                    }
                }

            }
        });

        // The info icon does nothing until a second-level option is selected, then shows that
        // option's description in a dialog.
        serviceType_tv.setDrawableRightListener(new XTextView.OnDrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                if (secondIndex == -1) {
                    return;
                }
                String desc = currentProduct.getItems().get(secondIndex).getDescribe();
                showDescDialog(desc);
            }
        });

    }

    /**
     * Lays out the product labels in left-aligned rows that wrap onto new lines when they
     * overflow.
     */
    private void initProductList() {
        productAdapter = new ProductLabelAdapter(this, productList);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        /**
         * 设置排列方向
         * FlexDirection.ROW:水平排列站点
         * FlexDirection.COLUMN:垂直全屏排列站点
         */
        manager.setFlexDirection(FlexDirection.ROW);
        /**
         * 设置是否换行
         * FlexWrap.NOWRAP：不换行即只有一行
         * FlexWrap.WRAP：如果当先行站点个数显示不下，则换行显示
         */
        manager.setFlexWrap(FlexWrap.WRAP);
        /**
         * 设置主轴方向站点的对齐方式，水平方向站点的对齐方式
         * FlexboxLayout.JUSTIFY_FLEX_START 默认值，左对齐
         * FlexboxLayout.JUSTIFY_FLEX_END 右对齐
         * FlexboxLayout.JUSTIFY_CENTER 居中
         * FlexboxLayout.JUSTIFY_SPACE_BETWEEN 两端对齐
         * FlexboxLayout.JUSTIFY_SPACE_AROUND 均匀排列每个站点，每个站点相同的间距
         */
        manager.setJustifyContent(JustifyContent.FLEX_START);
        product_rv.setLayoutManager(manager);
        product_rv.setAdapter(productAdapter);
    }

    private void initServiceTags() {
        // Sets up the third-level tag group, its selection listener and its info icon, in the same
        // pattern as the second level.
        threeAdapter = new ServiceTagAdapter<>(this);

        threeFlex.setAdapter(threeAdapter);
        threeFlex.setTagCheckedMode(1);
        threeFlex.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelected(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // Deselecting the third level falls back to the price of the current second-level
                // item; with no second-level item picked the price was never changed.
                if (selectedList.size() == 0) {
                    threeIndex = -1;
                    if (secondIndex == -1) {
                        return;
                    }
                    if (userType != 2) {
                        //普通用户
                        //二级加三级的费用
                        double officialPrice = PriceFormatter.add(currentProduct.getItems().get(secondIndex).getOfficialCharge()
                                , currentProduct.getItems().get(secondIndex).getServiceCharge());
                        double add = PriceFormatter.add(officialPrice, currentProduct.getItems().get(secondIndex).getPremiumCharge());
                        price.setText("¥ " + PriceFormatter.format(add));
                        price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getServiceCharge())
                                + "  官费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getOfficialCharge()) + ")");
                    } else {

                        double officialPrice = PriceFormatter.add(currentProduct.getItems().get(secondIndex).getOfficialCharge()
                                , currentProduct.getItems().get(secondIndex).getServiceChargeVip());
                        double add = PriceFormatter.add(officialPrice, currentProduct.getItems().get(secondIndex).getPremiumCharge());
                        price.setText("¥ " + PriceFormatter.format(add));
                        price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getServiceChargeVip())
                                + "  官费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getOfficialCharge()) + ")");
                    }
                    return;
                }
                // A third-level pick prices entirely from that item's own charges and does not add
                // the second-level charges. For example, a third-level item with official 300,
                // service 80 and premium 0 shows 380, whatever its parent costs.
                threeIndex = position; //赋值三级列表
                if (secondIndex != -1 && threeIndex != -1) {
                    //计算价格
                    if (userType != 2) {
                        //普通用户
                        //二级加三级的费用
                        double officialPrice = PriceFormatter.add(currentProduct.getItems().get(secondIndex).getItems()
                                .get(threeIndex).getOfficialCharge()
                                , currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getServiceCharge());
                        double add = PriceFormatter.add(officialPrice, currentProduct.getItems().get(secondIndex).getItems()
                                .get(threeIndex).getPremiumCharge());
                        price.setText("¥ " + PriceFormatter.format(add));
                        price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getItems()
                                .get(threeIndex).getServiceCharge()) + "  官费:  ¥" +
                                PriceFormatter.format(currentProduct.getItems().get(secondIndex).getItems()
                                        .get(threeIndex).getOfficialCharge()) + ")");
                    } else {

                        double officialPrice = PriceFormatter.add(currentProduct.getItems().get(secondIndex).getItems()
                                .get(threeIndex).getOfficialCharge()
                                , currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getServiceChargeVip());
                        double add = PriceFormatter.add(officialPrice, currentProduct.getItems().get(secondIndex).getItems()
                                .get(threeIndex).getPremiumCharge());
                        price.setText("¥ " + PriceFormatter.format(add));
                        price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getItems()
                                .get(threeIndex).getServiceChargeVip()) + "  官费:  ¥" +
                                PriceFormatter.format(currentProduct.getItems().get(secondIndex).getItems()
                                        .get(threeIndex).getOfficialCharge()) + ")");

                    }
                }
            }
        });

        // Shows the third-level description only when a product is loaded and both levels are
        // selected.
        threeServiceType_tv.setDrawableRightListener(new XTextView.OnDrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                if (currentProduct == null) {
                    return;
                }
                if (threeIndex == -1 || secondIndex == -1) {
                    return;
                }
                String desc = currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getDescribe();
                showDescDialog(desc);
            }
        });

    }


    @Override
    protected void initData() {
        // Loading runs only when a parentId was supplied. The product click listener is set either
        // way and depends on productAdapter having been created in initView.
        if (parentId != -1) {
            LogUtils.debug("查询的父id:" + parentId);
            presenter.loadProductDetail(parentId);
        }

        setProductClickListener();

    }

    //说明对话框
    private void showDescDialog(String desc) {
        // TextUtils.isEmpty treats null and "" alike, so an item without a description opens no
        // dialog.
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        // The dialog spans 80% of the width, and the static helpers below adjust the title, text
        // and button parameters it passes in.
        new CircleDialog.Builder()
                .setTitle("提示")
                .configTitle((ConfigTitle) params -> styleTitle(params))
                .setWidth(0.8f)
                .setText(desc)
                .configText((ConfigText) params -> styleText(params))
                .configPositive((ConfigButton) params -> styleButton(params))
                .show(getSupportFragmentManager());
    }

    private static void styleTitle(TitleParams params) {
        params.gravity = Gravity.CENTER;
        params.textColor = Color.parseColor("#ff2d2f3b");
    }

    private static void styleText(TextParams params) {
        params.textSize = 14;
        params.textColor = Color.parseColor("#ff858585");
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Text padding is given as four ints, with the first one larger than the other three.
        params.padding = new int[]{50, 20, 20, 20};
    }

    private static void styleButton(ButtonParams params) {
        params.textColor = Color.parseColor("#ffff7f00");
        params.textSize = 16;
        params.text = "我知道了";
    }


    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    //初始化介绍图
    private void initIntroImage() {
        // Maps the launch productId to a drawable, where -1 means none and the layout's default is
        // kept. Because product taps never change the field, the picture always follows the launch
        // product.
        int imageResId = ImageManagerUtil.Companion.loadImage(productId);
        if (imageResId == -1) {
            return;
        }
        viewProductDetailIntroduce.setBackgroundResource(imageResId);

    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the three lists are cleared and nulled and the presenter is
        // detached and dropped.
        super.onDestroy();
        if (productList != null) {
            productList.clear();
            productList = null;
        }
        if (secondList != null) {
            secondList.clear();
            secondList = null;
        }
        if (threeList != null) {
            threeList.clear();
            threeList = null;
        }
        presenter.detachView();
        presenter = null;
    }


    @Override
    public void mvpLoading(String key, boolean show) {
        // Ignores the key, so every presenter request shares the same loading dialog.
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String key, M result) {
        // Only the product-detail key is handled, and a null result is ignored. The unchecked cast
        // requires the presenter to deliver a List of ProductDetailBean.DataBean.
        if (key.equals("action_ProductDetail")) {
            if (result == null) {
                return;
            }
            productList = (List<ProductDetailBean.DataBean>) result;
            if (!productList.isEmpty()) {
                // When several ids match, the last match wins. With no match the highlight stays
                // on index 0, while showProduct finds no product and leaves currentProduct as it
                // was, which is null on the first load.
                int currentProductId = 0;
                for (int i = 0; i < productList.size(); i++) {
                    if (productId == productList.get(i).getId()) {
                        currentProductId = i;
                    }
                }
                productAdapter.setSelectedPosition(currentProductId);
                showProduct(productList, productId);
            }

        }
    }

    @Override
    public void mvpError(String key, int flag, String msg) {
        // Every failing request, whatever its key, only shows its message as a toast.
        ToastUtils.show(msg);
    }

    private void initAddSub() {
        // The quantity starts at the minimum of 1 and is capped at 99. The limit callbacks are
        // empty, so reaching either bound gives no feedback.
        addSubUtils.setBuyMax(99).setMinValue(1)
                .setLimitListener(new AddSubUtils.OnLimitListener() {
                    @Override
                    public void onInventoryExceeded(int limit) {
                    }

                    @Override
                    public void onBuyMaxExceeded(int buyMax) {
                    }

                    @Override
                    public void onMinReached(int minLimit) {
                    }
                });
    }

    private void setProductClickListener() {
        // A tap highlights the tapped product and rebuilds the levels for its id, resetting the
        // second- and third-level selection for that product.
        productAdapter.setClickListener(new ProductLabelAdapter.ProductLabelClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                productAdapter.setSelectedPosition(position);
                showProduct(productList, productList.get(position).getId());
            }
        });
    }

    //提交购买
    private void onSubmitBuy() {
        //判断登录
        requestUserInfo();
    }

    /**
     * Replaces the adapter items, makes the last product with a matching id current, shows its
     * base price and name, then builds the second and third levels from it. When no id matches,
     * currentProduct keeps its earlier value.
     */
    private void showProduct(List<ProductDetailBean.DataBean> list, int productId) {
        productAdapter.setItems(list);
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (productId == list.get(i).getId()) { //相同id
                    LogUtils.debug("相同的itemID:" + list.get(i).getId());
                    currentProduct = list.get(i);
                }
            }
            if (currentProduct != null) {
                if (userType != 2) {

                    // The base price is the service charge (the VIP one when userType is 2) plus
                    // the official charge, with no premium, as in the second-level deselect path.
                    double serviceOldPrice = PriceFormatter.add(currentProduct.getServiceCharge(),
                            currentProduct.getOfficialCharge());
                    double add = serviceOldPrice;
                    price.setText(PriceFormatter.format(add));
                    price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getServiceCharge())
                            + "  官费:  ¥" + PriceFormatter.format(currentProduct.getOfficialCharge()) + ")");
                } else {

                    double serviceOldPrice = PriceFormatter.add(currentProduct.getServiceChargeVip(),
                            currentProduct.getOfficialCharge());
                    double add = serviceOldPrice;
                    price.setText(PriceFormatter.format(add));
                    price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getServiceChargeVip())
                            + "  官费:  ¥" + PriceFormatter.format(currentProduct.getOfficialCharge()) + ")");
                }
                LogUtils.debug("一级价格：" + PriceFormatter.format(PriceFormatter.add(currentProduct.getOfficialCharge(), currentProduct.getServiceCharge())));
                name_tv.setText(currentProduct.getName());
                desc_tv.setText(currentProduct.getDescribe());


                // With no second-level items the row is hidden and the method returns, which also
                // skips the third-level setup below.
                if (currentProduct.getItems().isEmpty()) {
                    serviceType_ll.setVisibility(View.GONE);
                    secondIndex = -1;
                    return;
                }
                serviceType_ll.setVisibility(View.VISIBLE);
                // The row label comes from the first second-level item's service type only, on the
                // expectation that every item in the group shares one type.
                if (currentProduct.getItems().get(0) != null) {
                    serviceType = currentProduct.getItems().get(0).getServiceType();
                    switch (serviceType) {
                        case 1:
                            serviceType_tv.setText("盲查保");
                            serviceTypeName = "盲查保";
                            break;
                        case 2:
                            serviceType_tv.setText("缴纳年份");
                            serviceTypeName = "缴纳年份";
                            break;
                        case 3:
                            serviceType_tv.setText("费减类型");
                            serviceTypeName = "费减类型";
                            break;
                        case 4:
                            serviceType_tv.setText("加急时间");
                            serviceTypeName = "加急时间";
                            break;
                        case 5:
                            serviceType_tv.setText("案件保");
                            serviceTypeName = "案件保";
                            break;
                        case 6:
                            serviceType_tv.setText("变更类型");
                            serviceTypeName = "变更类型";
                            break;
                    }
                }

                secondList = currentProduct.getItems();
                // When requisite is 1, the first option is preselected with cancel-select turned
                // off, secondIndex becomes 0, and the price switches to that option's charges plus
                // its premium. Otherwise nothing is preselected and the base price set above
                // stays.
                if (currentProduct.getRequisite() == 1) { //是否必选
                    flexbox_job.setCancelSelect(false);
                    jobAdapter.setSelectedPosition(0);
                    jobAdapter.replaceItems(secondList);
                    secondIndex = 0; //标记下二级列表的位置
                    //计算
                    if (userType != 2) {

                        double officialPrice = PriceFormatter.add(currentProduct.getItems().get(secondIndex).getOfficialCharge(),
                                currentProduct.getItems().get(secondIndex).getServiceCharge());
                        double add = PriceFormatter.add(officialPrice, currentProduct.getItems().get(secondIndex).getPremiumCharge());
                        price.setText("¥ " + PriceFormatter.format(add));
                        price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getServiceCharge())
                                + "  官费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getOfficialCharge()) + ")");
                    } else {

                        double officialPrice = PriceFormatter.add(currentProduct.getItems().get(secondIndex).getOfficialCharge(),
                                currentProduct.getItems().get(secondIndex).getServiceChargeVip());
                        double add = PriceFormatter.add(officialPrice, currentProduct.getItems().get(secondIndex).getPremiumCharge());
                        price.setText("¥ " + PriceFormatter.format(add));
                        price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getServiceChargeVip())
                                + "  官费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getOfficialCharge()) + ")");
                    }

                    LogUtils.debug("二级价格：" + PriceFormatter.format(PriceFormatter.add(currentProduct.getItems().get(secondIndex).getOfficialCharge(),
                            currentProduct.getItems().get(secondIndex).getServiceCharge())));
                } else {
                    // For an optional level, cancel-select is on, nothing is highlighted, and
                    // secondIndex is -1 so the base price remains.
                    flexbox_job.setCancelSelect(true);
                    jobAdapter.setSelectedPosition(-1);
                    jobAdapter.replaceItems(secondList);
                    secondIndex = -1; //标记下二级列表的位置
                }
                //判断有没有第三级别列表
                LogUtils.debug("NNNNNNNNNNNNNNNNNN：" + currentProduct.getItems().get(0).getServiceType());
                // Whether a third level exists is decided from the first second-level item only.
                // Later second-level taps swap the third-level tags but do not change this row's
                // visibility or label.
                if (!currentProduct.getItems().get(0).getItems().isEmpty()) {
                    threeServiceType_ll.setVisibility(View.VISIBLE);
                    // The assignment inside the switch overwrites serviceType with the third-level
                    // type, and that value is what openEditContact forwards.
                    switch (serviceType = currentProduct.getItems().get(0).getItems().get(0).getServiceType()) {
                        case 1:
                            threeServiceType_tv.setText("盲查保");
                            threeServiceTypeName = "盲查保";
                            break;
                        case 2:
                            threeServiceType_tv.setText("缴纳年份");
                            threeServiceTypeName = "缴纳年份";
                            break;
                        case 3:
                            threeServiceType_tv.setText("费减类型");
                            threeServiceTypeName = "费减类型";
                            break;
                        case 4:
                            threeServiceType_tv.setText("加急时间");
                            threeServiceTypeName = "加急时间";
                            break;
                        case 5:
                            threeServiceType_tv.setText("案件保");
                            threeServiceTypeName = "案件保";
                            break;
                        case 6:
                            threeServiceType_tv.setText("变更类型");
                            threeServiceTypeName = "变更类型";
                            break;
                    }
                    LogUtils.debug("MMMMMMMMMMMMMMMMMMMMMMM：" + currentProduct.getItems().get(0).getItems().get(0).getRequisite());
                    // Starts with the first second-level item's children, which matches the
                    // preselected secondIndex of 0 when the second level is required.
                    threeList = currentProduct.getItems().get(0).getItems();
                    // Third-level preselection follows the first second-level item's requisite
                    // flag and prices through secondIndex; when the second level is optional
                    // (secondIndex -1) the product price set above stays, as in the tag handler.
                    if (currentProduct.getItems().get(0).getRequisite() == 1) {
                        threeFlex.setCancelSelect(false);
                        threeAdapter.setSelectedPosition(0);
                        threeAdapter.replaceItems(threeList);
                        threeIndex = 0; //标记下三级列表的位置
                        //计算
                        //二级加三级的费用
                        if (secondIndex == -1) {
                            // 二级未选：保留上面的产品价格
                        } else if (userType != 2) {

                            // Here secondIndex is 0, so the price comes from the first child of
                            // the first second-level item, and its own official, service and
                            // premium charges replace the second-level price.
                            double officialPrice = PriceFormatter.add(currentProduct.getItems().get(secondIndex).getItems()
                                    .get(threeIndex).getOfficialCharge()
                                    , currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getServiceCharge());
                            double add = PriceFormatter.add(officialPrice, currentProduct.getItems().get(secondIndex).getItems()
                                    .get(threeIndex).getPremiumCharge());
                            price.setText("¥ " + PriceFormatter.format(add));
                            price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getItems()
                                    .get(threeIndex).getServiceCharge()) + "  官费:  ¥" +
                                    PriceFormatter.format(currentProduct.getItems().get(secondIndex).getItems()
                                            .get(threeIndex).getOfficialCharge()) + ")");
                        } else {

                            double officialPrice = PriceFormatter.add(currentProduct.getItems().get(secondIndex).getItems()
                                    .get(threeIndex).getOfficialCharge()
                                    , currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getServiceChargeVip());
                            double add = PriceFormatter.add(officialPrice, currentProduct.getItems().get(secondIndex).getItems()
                                    .get(threeIndex).getPremiumCharge());
                            price.setText("¥ " + PriceFormatter.format(add));
                            price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(currentProduct.getItems().get(secondIndex).getItems()
                                    .get(threeIndex).getServiceChargeVip()) + "  官费:  ¥" +
                                    PriceFormatter.format(currentProduct.getItems().get(secondIndex).getItems()
                                            .get(threeIndex).getOfficialCharge()) + ")");

                        }

                    }else{
                        // An optional third level starts unselected with cancel-select on, so the
                        // price set by the second-level step is kept.
                        threeFlex.setCancelSelect(true);
                        threeAdapter.setSelectedPosition(-1);
                        threeAdapter.replaceItems(threeList);
                        threeIndex = -1; //标记下三级列表的位置

                    }
                } else {
                    //无第三级列表
                    threeIndex = -1;
                    threeServiceType_ll.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The user-detail request also serves as the login check before buying. The callback parses
     * the JSON into a DataBean with Gson and passes it on.
     */
    private void requestUserInfo() {
        //请求用户详情
        new UserApi().requestUserDetailWithObjectCallback(new ObjectCallback() {
            @Override
            public Object convert(JsonElement data) {

                return parseUserDetail(data);
            }

            @Override
            public void onSuccess(Object result) {
                onUserDetail((UserDetailBean.DataBean) result);
            }

            public UserDetailBean.DataBean parseUserDetail(JsonElement data) {
                UserDetailBean.DataBean bean = new Gson().fromJson(data, UserDetailBean.DataBean.class);
                return bean;
            }

            public void onUserDetail(UserDetailBean.DataBean bean) {
                // A null bean ends the purchase silently.
                if (bean == null) {
                    return;
                }
                // The server's user type is used only for this purchase and is not stored in the
                // field, so the displayed price is not refreshed here.
                int userType = bean.getUserType();
                openEditContact(userType, bean.getName(), bean.getMobile(), bean.getEmail());
            }

            @Override
            public void onError(int code, String msg) {
                //重新登录
                if (code == 999) {
                    // Error 999 opens login with request code 34 and the extra "product" =
                    // "detail". onActivityResult matches that same code.
                    startActivityForResult(new Intent(ProductDetailActivity.this, LoginActivity.class)
                            .putExtra("product", "detail"), 34);
                } else {
                    // Any other error code is shown as a toast and the purchase stops.
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void openEditContact(int userType, String userName, String mobile, String email) {
        // Without a loaded product nothing is started. Only a toast is shown.
        if (currentProduct == null) {
            ToastUtils.show("请求数据出错");
            return;
        }

        String secondName = "";
        String second_describe = "";
        // 二级和三级共用，选中三级时覆盖二级的费用
        double serviceCharge = 0;
        double officialCharge = 0;
        // The deepest picked level sets the premium, as in the shown price.
        double second_premiumCharge = 0;

        String threeName = "";
        String three_describe = "";

        LogUtils.debug("二级：" + secondIndex);
        LogUtils.debug("三级：" + threeIndex);
        LogUtils.debug("二级类型：" + serviceType);
        // The blocks run in order, so a third-level pick overwrites the official, service and
        // premium charges set by the second level.
        if (secondIndex!=-1) {
            officialCharge = currentProduct.getItems().get(secondIndex).getOfficialCharge();
            // User type 1 takes the normal service charge and 2 the VIP one. Any other type leaves
            // serviceCharge at 0.
            if (userType == 1) {
                //普通用户
                serviceCharge = currentProduct.getItems().get(secondIndex).getServiceCharge();
            } else if (userType == 2) {
                //VIP
                serviceCharge = currentProduct.getItems().get(secondIndex).getServiceChargeVip();
            }
            second_premiumCharge = currentProduct.getItems().get(secondIndex).getPremiumCharge();
            secondName = currentProduct.getItems().get(secondIndex).getName();
            // second_describe carries the item's code, not its description. three_describe below
            // does the same for the third level.
            second_describe = currentProduct.getItems().get(secondIndex).getCode();

        }

        if (secondIndex!=-1 && threeIndex!=-1) {
            // For example, a second level of 100 official, 50 service and 20 premium with a third
            // level of 300, 80 and 0 forwards official 300, service 80 and premium 0.
            officialCharge = currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getOfficialCharge();
            if (userType == 1) {
                //普通用户
                serviceCharge = currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getServiceCharge();
            } else if (userType == 2) {
                //VIP
                serviceCharge = currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getServiceChargeVip();
            }
            second_premiumCharge = currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getPremiumCharge();
            threeName = currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getName();
            three_describe = currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getCode();
        }

        // With no second level picked, the product's own charges apply.
        if (secondIndex==-1){
            // In this case the premium stays 0 and both option names stay empty.
            officialCharge = currentProduct.getOfficialCharge();
            if (userType == 1) {
                //普通用户
                serviceCharge = currentProduct.getServiceCharge();
            } else if (userType == 2) {
                //VIP
                serviceCharge = currentProduct.getServiceChargeVip();
            }
        }


        // The quantity, the final serviceType (the third-level type when one exists), the three
        // charges as formatted strings and both row labels go to the contact screen.
        ProductEditContactActivity.start(this, businessType, addSubUtils.getNumber(), serviceType, mobile, email,
                userName, currentProduct.getName(), currentProduct.getCode(), secondName,
                second_describe, threeName, three_describe, PriceFormatter.format(serviceCharge),
                PriceFormatter.format(officialCharge)
        , PriceFormatter.format(second_premiumCharge), serviceTypeName, threeServiceTypeName);

    }

    //登录后带回用户类型，重新计算价格
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login request 34 is handled. A missing userType extra
        // or an unchanged type ends here without repricing.
        if (resultCode == RESULT_OK && requestCode == 34) {
            if (data == null) {
                return;
            }
            int userType = data.getIntExtra("userType", -1);
            if (userType == -1) {
                return;
            }
            if (this.userType == userType) {
                return;
            }
            // The field is updated before the product check, so later tag taps price with the new
            // type even if repricing stops at the null check.
            this.userType = userType;
            if (currentProduct == null) {
                ToastUtils.show("请求数据出错");
                return;
            }

            LogUtils.debug("userType：" + userType);
            LogUtils.debug("二级：" + secondIndex);
            LogUtils.debug("三级：" + threeIndex);

            // 二级和三级共用，选中三级时覆盖二级的费用
            double officialCharge = 0;
            double serviceCharge = 0;
            double second_premiumCharge = 0;

            // Same selection rule as openEditContact: the third level overrides official, service
            // and premium charges; with no second level picked the product's own charges apply.
            if (secondIndex!=-1) {
                officialCharge = currentProduct.getItems().get(secondIndex).getOfficialCharge();
                if (userType == 1) {
                    //普通用户
                    serviceCharge = currentProduct.getItems().get(secondIndex).getServiceCharge();
                } else if (userType == 2) {
                    //VIP
                    serviceCharge = currentProduct.getItems().get(secondIndex).getServiceChargeVip();
                }
                second_premiumCharge = currentProduct.getItems().get(secondIndex).getPremiumCharge();

            }

            if (secondIndex!=-1 && threeIndex!=-1) {
                officialCharge = currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getOfficialCharge();
                if (userType == 1) {
                    //普通用户
                    serviceCharge = currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getServiceCharge();
                } else if (userType == 2) {
                    //VIP
                    serviceCharge = currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getServiceChargeVip();
                }
                second_premiumCharge = currentProduct.getItems().get(secondIndex).getItems().get(threeIndex).getPremiumCharge();
            }

            if (secondIndex==-1){
                officialCharge = currentProduct.getOfficialCharge();
                if (userType == 1) {
                    //普通用户
                    serviceCharge = currentProduct.getServiceCharge();
                } else if (userType == 2) {
                    //VIP
                    serviceCharge = currentProduct.getServiceChargeVip();
                }
            }

            LogUtils.debug("officialCharge>>>>>>>>>:" + officialCharge + "MMMMMMMMMMMMMMMM:"
                    + currentProduct.getServiceChargeVip());
            // The total is official plus service plus premium, as in the tag handlers. For
            // example, a VIP picking only a second level of 100 official, 40 VIP service and 20
            // premium sees 160.
            double add = PriceFormatter.add(officialCharge, serviceCharge);
            price.setText("¥ " + PriceFormatter.format(PriceFormatter.add(add, second_premiumCharge)));
            price_sub_tv.setText("(含服务费:  ¥" + PriceFormatter.format(serviceCharge)
                    + "  官费:  ¥" + PriceFormatter.format(officialCharge) + ")");

            LogUtils.debug("改变价格");
        }
    }

    @Override
    public void onGlobalLayout() {
    }
}
