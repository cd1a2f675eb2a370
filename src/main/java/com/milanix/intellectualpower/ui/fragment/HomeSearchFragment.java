/*
 * Drives the home search screen: a search box that opens keyword results, a top banner filled from
 * the advert list, and a six-column grid fed by a product list that pull-to-refresh reloads.
 * initView sets up the grid, the search listener and the banner request, then starts an automatic
 * refresh whose handler loads the product list. The two network callbacks then fill the banner and
 * the adapter. Tool entries open other screens, and image search picks or shoots one photo whose
 * path comes back through onActivityResult under request code 188. The user type is read from
 * preferences on every onStart and passed to the adapter, and the banner's auto-play starts in
 * onStart and stops in onStop.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.AdvertProductBiz;
import com.milanix.intellectualpower.biz.enity.ADBean;
import com.milanix.intellectualpower.biz.enity.AdListBean;
import com.milanix.intellectualpower.biz.enity.TeamBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.ADActivity;
import com.milanix.intellectualpower.ui.activity.brand.BrandToolsActivity;
import com.milanix.intellectualpower.ui.activity.brand.img.ImgSearchActivity;
import com.milanix.intellectualpower.ui.activity.mine.PromotionRebateActivity;
import com.milanix.intellectualpower.ui.activity.search.BrandSearchResultActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductGroupActivity;
import com.milanix.intellectualpower.ui.adapter.AdBannerHolder;
import com.milanix.intellectualpower.ui.adapter.BannerImageHolder;
import com.milanix.intellectualpower.ui.adapter.HomeAdapter;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.ui.common.CommonLazyFragment;
import com.milanix.intellectualpower.utils.BottomChoiceDialog;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SpUtils;
import com.milanix.intellectualpower.widget.ObservableScrollView;
import com.milanix.intellectualpower.widget.XCollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * des:首页-搜索
 */
public class HomeSearchFragment extends CommonLazyFragment implements XCollapsingToolbarLayout.OnScrimsListener{


    /**
     * Holds -1 until onStart reads the saved value. initView hands the adapter whatever this holds
     * at that moment, and each later onStart pushes the fresh value through setMemberLevel.
     */
    private int userType = -1;
    private HomeAdapter adapter;
    /**
     * Host captured in onAttach. It is the Context for intents, the adapter and the input service,
     * and it is cast to LifecycleProvider for both network calls.
     */
    private Activity activity;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.search_home)
    EditText search_home;
    @BindView(R.id.abl_test_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ctl_test_bar)
    XCollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.t_test_title)
    Toolbar mToolbar;
    @BindView(R.id.tb_test_bar)
    TitleBar mTitleBar;
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;
    @BindView(R.id.mNestedScrollView)
    ObservableScrollView mNestedScrollView;
    @BindView(R.id.index_ad)
    ImageView index_ad;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static HomeSearchFragment newInstance() {
        return new HomeSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_test_bar;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the attaching Context is an Activity, which is the case for a fragment
        // hosted in one.
        this.activity = (Activity) context;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(getAttachActivity(), mToolbar);
        mCollapsingToolbarLayout.setOnScrimsListener(this);

        adapter = new HomeAdapter(activity,userType);
        // Vertical grid of six spans. The layout manager is set before the adapter so the first
        // bind already uses the grid.
        GridLayoutManager manager = new GridLayoutManager(activity, 6,RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        initSearchListener();
        // The banner is requested only once, here. A pull-to-refresh reloads the product list but
        // not the banner.
        loadHomeBanner();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefreshData(refreshLayout);
        });
        // Starting the refresh at once fires the listener above, so this performs the first
        // product-list load. The callbacks are what end the indicator, through finishRefresh.
        mRefreshLayout.autoRefresh();

    }

    /**
     * Reloads only the product grid. adListCallback closes the refresh indicator on success, on
     * error and on cancel.
     */
    private void onRefreshData(RefreshLayout refreshLayout){

        loadAdList();

    }

    @Override
    protected void initListeners() {
        // The floating index_ad image is shown only while the scroll view is at the top and hidden
        // once scrolling down starts. Any other state leaves it as it is.
        mNestedScrollView.setOnScrollStatusListener(new ObservableScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollTop() {//滚动到、停留在顶部
                index_ad.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollDown() {//滚动时，向下滚动的状态   
                // INVISIBLE rather than GONE keeps its space in the layout, so the content does
                // not shift when the image reappears.
                index_ad.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScrollIdle() { //其他情况

            }
        });
    }

    private void initSearchListener() {

        search_home.setOnEditorActionListener(this::onSearchAction);

    }

    private boolean onSearchAction(TextView view, int i, KeyEvent keyEvent) {
        // Accepts a hardware Enter key only on release, so one press fires once rather than on
        // both down and up, or the IME search action. Any other action returns false so the
        // editor's default handling goes on.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) || i == EditorInfo.IME_ACTION_SEARCH) {//拦截键盘搜索事件


            /*隐藏软键盘*/
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

            // The text is trimmed, so "  abc " searches for "abc". Blank input still hides the
            // keyboard and consumes the event but opens nothing.
            String keyWord = view.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                LogUtils.d("keyWord:"+keyWord);
                BrandSearchResultActivity.startWithKeyword(activity,keyWord);
            }

            // Returning true marks the action as handled so the editor does not process it again.
            return true;

        }
        return false;
    }

    private void loadHomeBanner() {


        AdvertProductBiz bizt=new AdvertProductBiz();
        // The host activity is cast to LifecycleProvider, so hosting this fragment in an activity
        // that does not implement it throws ClassCastException.
        bizt.getAdvertList("",1, -1,-1,(LifecycleProvider)activity,bannerCallback);




    }

    /**
     * convert parses the raw JSON into the DataBean with Gson before onSuccess receives it.
     */
    RHttpCallback bannerCallback=new RHttpCallback<ADBean.DataBean>() {
        @Override
        public ADBean.DataBean convert(JsonElement jsonElement) {
            return new Gson().fromJson(jsonElement, ADBean.DataBean.class);
        }

        @Override
        public void onSuccess(ADBean.DataBean listBeans) {
            // No ads (null body or empty list) shows the local fallback, as a failure does.
            if(listBeans==null || listBeans.getList()==null || listBeans.getList().isEmpty()){
                showImageBanner(Collections.singletonList(R.drawable.banner));
                return;
            }
            showAdBanner(listBeans.getList());

        }

        // A cancelled request leaves the banner as it was, with no fallback image.
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(int code, String msg) {
            // A failure first shows the server message as a toast, then falls back to the single
            // local banner image, the same as an empty result.
            ToastUtils.show(msg);
            List<Integer>data=new ArrayList<>();
            data.add(R.drawable.banner);
            showImageBanner(data);
        }
    };

    private void loadAdList(){
        AdvertProductBiz biz=new AdvertProductBiz();
        // Each call fetches a fresh list and nothing is appended, because the callback replaces
        // the adapter data.
        biz.getProductList(-1,20,-1,(LifecycleProvider)activity,adListCallback);
    }


    RHttpCallback adListCallback=new RHttpCallback<AdListBean.DataBean>() {
        @Override
        public AdListBean.DataBean convert(JsonElement jsonElement) {
            return new Gson().fromJson(jsonElement, AdListBean.DataBean.class);
        }

        @Override
        public void onSuccess(AdListBean.DataBean listBeans) {
            // The refresh is finished first, so the indicator stops even when the list turns out
            // empty.
            mRefreshLayout.finishRefresh();
            recyclerView.setVisibility(View.VISIBLE);
            empty_ll.setVisibility(View.GONE);
            // An empty or missing list returns after showing the grid, so the adapter keeps its
            // previous data rather than being cleared.
            if(listBeans==null || listBeans.getList()==null || listBeans.getList().isEmpty()){
                return;
            }

            List<AdListBean.DataBean.ListBean>ewmBeans=new ArrayList<>();
            List<AdListBean.DataBean.ListBean>cmBeans=new ArrayList<>();
            List<AdListBean.DataBean.ListBean>zlBeans=new ArrayList<>();
            List<TeamBean>list=new ArrayList<>();

            // Sorts items by business type in server order, keeping the first four of type 1, the
            // first four of type 2 and the first three of type 3. Any other type is dropped.
            // Example: types [1,1,3,2,1,1,1] give four type-1 items (the last 1 is skipped), one
            // type-2 item and one type-3 item.
            for(int i=0;i<listBeans.getList().size();i++){

                switch (listBeans.getList().get(i).getBusinessType()){
                    case 1:

                        if(ewmBeans.size()<4){
                            ewmBeans.add(listBeans.getList().get(i));
                        }

                        break;
                    case 2:
                        if(cmBeans.size()<4){
                            cmBeans.add(listBeans.getList().get(i));
                        }
                        break;
                    case 3:
                        if(zlBeans.size()<3){
                            zlBeans.add(listBeans.getList().get(i));
                        }
                        break;
                }

            }

            // The team entries are fixed in code and rebuilt on every successful load; they do not
            // come from the response.
            list.add(new TeamBean("商务总监","王明",2));
            list.add(new TeamBean("视觉总监","林风",3));
            list.add(new TeamBean("首席设计师","Alex",4));
            list.add(new TeamBean("系统架构师","Morgan",5));
            list.add(new TeamBean("高级产品经理","Jordan",6));

            // All four lists go to the adapter in one call, and any of them may be empty.
            adapter.updateData(ewmBeans,cmBeans,zlBeans,list);


        }

        @Override
        public void onCancel() {
            // finishRefresh(false) ends the indicator as failed but, unlike onError, keeps the
            // grid visible.
            mRefreshLayout.finishRefresh(false);
        }

        @Override
        public void onError(int code, String msg) {
            // Swaps the grid for the empty layout. The next successful load swaps them back.
            mRefreshLayout.finishRefresh(false);
            empty_ll.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    };

    private void showAdBanner(List<ADBean.DataBean.ListBean> list) {
        // Once onDestroy has released and nulled the banner, a response that arrives late is
        // ignored here.
        if (banner == null) {
            return;
        }
        banner.setIndicatorRes(R.mipmap.idc_ba,R.mipmap.id_circle);
        banner.updateBannerStyle(6);
        banner
                .setAutoPlay(true)
                .setIndicatorGravity(7)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(int arg0) {

                        // Slides without an advert URL do nothing when clicked. arg0 indexes the
                        // same list passed to setPages, and the URL goes to ADActivity under the
                        // "url" extra.
                        if(TextUtils.isEmpty(list.get(arg0).getAdvertUrl())){
                            return;
                        }

                        Intent intent = new Intent(activity, ADActivity.class);
                        intent.putExtra("url", list.get(arg0).getAdvertUrl() );
                        startActivity(intent);

                    }
                })
                .setPages(list, new HolderCreator<BannerViewHolder>(){

                    @Override
                    public BannerViewHolder createViewHolder() {
                        // Remote advert pages are drawn by AdBannerHolder, while the local
                        // fallback pages in showImageBanner use BannerImageHolder.
                        return new AdBannerHolder();
                    }

                })
                .start();
    }



    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
        // Reloaded on every start so a change saved on another screen reaches this one. The cast
        // expects SpUtils to return the stored Integer, or the -1 default when nothing is saved.
        userType = (int) SpUtils.get(CommonApplication.getContext(), "userType", -1);
        // If the adapter does not exist yet, only the field is updated, and initView passes that
        // value in when it builds the adapter.
        if(adapter==null){
            return;
        }
        adapter.setMemberLevel(userType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The banner is released and then nulled so that showAdBanner and showImageBanner, which a
        // pending response may still call, see null and return.
        if (banner != null) {
            banner.releaseBanner();//释放资源
            banner = null;
        }

    }

    /**
     * Accepts whatever BannerImageHolder can render; both callers pass drawable resource ids.
     * Unlike showAdBanner, it sets no indicator resources or style.
     */
    private void showImageBanner(List<?> list) {

        if (banner == null) {
            return;
        }
        banner
                .setAutoPlay(true)
                .setIndicatorGravity(7)
                .setPages(list, new HolderCreator<BannerViewHolder>(){


                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerImageHolder();
                    }

                })
                .start();

    }

    @Override
    public void onDetach() {
        super.onDetach();


    }

    @Override
    public boolean needsLazyLoad() {
        // Inverts the base class's answer, so this screen uses the opposite loading mode from the
        // CommonLazyFragment default.
        return !super.needsLazyLoad();
    }

    @OnClick({R.id.advert, R.id.imageSearch,R.id.index_ad,R.id.viewHomeShangbiao,R.id.viewHomeBanquan,R.id.viewHomeZhuanli})
    public void onViewClicked(View view) {
        // The three group entries open ProductGroupActivity with index 0, 1 or 2 and the userType
        // that onStart read most recently.
        switch (view.getId()) {
            case R.id.advert:
                //广告位
                startActivity(BrandToolsActivity.class);

                break;
            case R.id.imageSearch:
                //图片搜索
                showPickerDialog();
                break;

            case R.id.viewHomeShangbiao:
                ProductGroupActivity.Launcher.start(activity, 0,userType);
                break;
            case R.id.viewHomeBanquan:
                ProductGroupActivity.Launcher.start(activity, 1,userType);
                break;
            case R.id.viewHomeZhuanli:
                ProductGroupActivity.Launcher.start(activity, 2,userType);
                break;

            case R.id.index_ad:
                PromotionRebateActivity.Companion.launch(activity);
                break;

        }

    }

    protected boolean isTitleCollapsed() {
        // Reports the same scrim state that onScrimsStateChange is told about.
        return mCollapsingToolbarLayout.isScrimsShown();
    }

    @Override
    public void onScrimsStateChange(boolean shown) {

        // When the scrim shows, the title bar gets the gradient background and dark status-bar
        // text. When it hides, the bar goes fully transparent (colour 0) with non-dark text. Each
        // branch calls init so the status-bar change takes effect.
        if (shown){
            mTitleBar.setBackground(getResources().getDrawable(R.drawable.shape_gradient_home_bar,null));
            getImmersionBar().statusBarDarkFont(true).init();
        }else {
            mTitleBar.setBackgroundColor(0);
            getImmersionBar().statusBarDarkFont(false).init();
        }

    }

    private void showPickerDialog(){

        BottomChoiceDialog dialog = new BottomChoiceDialog(activity, R.style.ActionSheetDialogStyle);
        // The chosen position is handed to handlePickerChoice together with this dialog so that
        // choice 0 can hide it.
        dialog.setOnItemClickListener((position) -> handlePickerChoice(dialog, position));

    }

    private void handlePickerChoice(BottomChoiceDialog dialog, int position){

        // Both picker branches ask for exactly one image, cropped and compressed, under request
        // code 188. onActivityResult checks that same code, so changing it in only one place drops
        // the result.
        if (position == 1) {
            //相册
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .previewImage(true)
                    .enableCrop(true)
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .compress(true)// 是否压缩
                    .hideBottomControls(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(188);

        } else if (position == 2) {

            // Same single-image crop and compress settings as the gallery branch, but the photo
            // comes from the camera.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)// 是否压缩
                    .previewImage(true)// 是否可预览图片
                    .enableCrop(true)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)// 每行显示个数
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .hideBottomControls(true)
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(188);

        }else if (position==0){
            // Position 0 only hides the dialog and opens no picker.
            dialog.hide();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results with request code 188 are handled. Cancelled picks and other codes get
        // only the super call.
        if (resultCode == Activity.RESULT_OK && requestCode==188) {//添加图片返回
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                String s;
                // Uses the compressed file when the library produced one, since both branches ask
                // for compression. Otherwise it falls back to the original path.
                if (selectList.get(0).isCompressed()) {
                    //压缩图路径
                    s = selectList.get(0).getCompressPath();
                } else {
                    //原图路径
                    s = selectList.get(0).getPath();
                }
                // An empty path opens nothing.
                if (!TextUtils.isEmpty(s)) {
                    ImgSearchActivity.Companion.newInstance(activity, s);

                }
        }

    }

}
