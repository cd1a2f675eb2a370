/*
 * Shows trademark search results for a keyword returned by the search screen. Each request goes
 * through BrandSearchApi2 with the shared fields pageNum, keyWord, queryType, queryItems and
 * brandCategory, and every path ends in showResults, which fills the list and advances pageNum.
 * Tabs switch the query type, category tags built from the facet data narrow the search to one
 * class, and the adapter's load-more callback requests the next page with the same fields.
 * initView must run before any search, because the callbacks use the adapters it creates, and
 * loadService exists only after the first doSearch.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.BrandSearchApi2;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.search.SearchActivity;
import com.milanix.intellectualpower.ui.activity.search.SearchDetailActivity;
import com.milanix.intellectualpower.ui.adapter.search.SearchResultAdapter;
import com.milanix.intellectualpower.ui.adapter.search.TextFlowAdapter;
import com.milanix.intellectualpower.ui.common.CommonLazyFragment;
import com.milanix.intellectualpower.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class SearchFragment extends CommonLazyFragment {
    /**
     * A page with fewer than this many items ends load-more in showResults.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Next page to request, 1-based. Each new search resets it to 1, and showResults raises it
     * after every page it receives: doSearch asks for page 1, showResults makes it 2, and the next
     * loadMore sends "2".
     */
    private int pageNum=1;

    private String keyWord ;
    /**
     * Set to "similar", "regNo" or "applicant" by the tab listener, and passed unchanged to every
     * request.
     */
    private String queryType= "similar";
    /**
     * Comma-separated match kinds sent as one string. The first tab, a tag click and a new keyword
     * restore this full list; the other two tabs set it to null.
     */
    private String queryItems="exact,part,plus,subtract,homoionym,swap,spell,similar";
    private int brandCategoryId=-1;
    /**
     * Class number as a string, for example "25", while a tag is selected; null otherwise. Every
     * new search and every tab switch clears it.
     */
    private String brandCategory=null;
    /**
     * Set by scrollToItem when the target lies below the last visible row. The scroll listener
     * clears it and calls scrollToItem again once scrolling goes idle.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;
    /**
     * Replaced on every doSearch with a fresh registration on the result list, so a retry repeats
     * the latest search.
     */
    private LoadService loadService;
    /**
     * The same list instance is handed to tagAdapter, so clearing or refilling it here changes
     * what the tag row shows once setItems is called.
     */
    private List<String> categoryNameList = new ArrayList<>();
    /**
     * initData checks its size; while it is empty, initData inflates the empty view.
     */
    private ArrayList<SearchResultBean.DataBean.ResultBean> searchResults = new ArrayList<>();
    @BindView(R.id.search_result_rv)
    RecyclerView xRecyclerView;
    private SearchResultAdapter resultAdapter;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.flow_rv)
    RecyclerView flow_rv;
    private Context context;
    private TextFlowAdapter tagAdapter;
    /**
     * onTabSelected compares the tab text with these same literals, so a change here must be made
     * there too.
     */
    public static final String [] tabTitles={"商标分类","申请号","申请人"};
    /**
     * Index i holds class i + 1, and each entry has the form "第NN类 name". onSuccess maps a facet
     * field name n to index n - 1, and the tag click parses the number back out of the label.
     */
    private static String[] categoryNames={"第01类 化学原料","第02类 颜料油漆","第03类 日化用品","第04类 燃料油脂","第05类 医药",
    "第06类 金属材料","第07类 机械设备","第08类 手工器械","第09类 科学仪器","第10类 医疗器械","第11类 灯具空调",
    "第12类 运输工具","第13类 军火烟火","第14类 珠宝钟表","第15类 乐器","第16类 办公用品","第17类 橡胶制品","第18类 皮革皮草",
    "第19类 建筑材料","第20类 家具","第21类 厨房洁具","第22类 绳网袋蓬","第23类 纱线丝","第24类 布料床单","第25类 服装鞋帽",
    "第26类 钮扣拉链","第27类 地毯席垫","第28类 健身器材","第29类 食品","第30类 方便食品","第31类 饲料种籽","第32类 啤酒饮料",
    "第33类 酒","第34类 烟草烟具","第35类 广告销售","第36类 金融物管","第37类 建筑修理","第38类 通讯服务","第39类 运输储藏",
    "第40类 材料加工","第41类 教育娱乐","第42类 科技服务","第43类 餐饮住宿","第44类 医疗园艺","第45类 社会服务"};
    /**
     * Stays null until initData inflates it. The null-data branch of searchCallback checks it
     * first.
     */
    private View emptyView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_mine_title;
    }

    /**
     * Returns the opposite of the base class's answer.
     */
    @Override
    public boolean needsLazyLoad() {
        return !super.needsLazyLoad();
    }

    /**
     * Request code 14 is the one onActivityResult expects. The fab reuses scrollToItem with
     * position 0 to return to the top.
     */
    @OnClick({R.id.search_tv,R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                startActivityForResult(new Intent(context, SearchActivity.class),14);
                break;
            case R.id.fab:
                scrollToItem(xRecyclerView,0);
                break;
            default:
                break;
        }
    }

    //Callback回调
    RHttpCallback<SearchResultBean.DataBean> searchCallback = new RHttpCallback<SearchResultBean.DataBean>() {
        // Shared by doSearch for every full search: tabs, a new keyword and a retry. Gson turns
        // the response's data element into the DataBean that onSuccess receives.
        @Override
        public SearchResultBean.DataBean convert(JsonElement data) {
            return new Gson().fromJson(data, SearchResultBean.DataBean.class);
        }


        // Clears the tags before anything else, so tags from the previous search disappear even
        // when this response carries no facets.
        @Override
        public void onSuccess(SearchResultBean.DataBean data) {
            loadService.showSuccess();
            categoryNameList.clear();
            tagAdapter.setItems(categoryNameList);
           // With no data, the list is emptied and the tag row hidden. This runs only once
           // initData has inflated emptyView.
           if (data==null){
               if (emptyView !=null) {
                   loadService.showSuccess();
                   resultAdapter.setNewData(null);
                   resultAdapter.setEmptyView(emptyView);
                   flow_rv.setVisibility(View.GONE);
               }
               return;

           }
           // A null result list leaves the current list exactly as it was.
           if (data.getResult()==null){
               return;
           }
           flow_rv.setVisibility(View.VISIBLE);
            // true replaces the whole list, because this callback always serves page 1.
            showResults(true,data.getResult());
            if (data.getFacetResult()==null){
                return;
            }
            if (!data.getFacetResult().getBrand_category().isEmpty()) {
                LogUtils.d("facetResult00000000000:"+data.getFacetResult().getBrand_category().get(0).getFieldName());
                LogUtils.d("facetResult11111111111:"+data.getFacetResult().getBrand_category().get(0).getFieldValue());
            }

            // Facet field names must be integers from 1 to 45. Anything else makes parseInt or get
            // throw inside the callback.
            List<String> totalCategoryList= Arrays.asList(categoryNames);
            List<Integer> resultList=new ArrayList<>();
            for (int i = 0; i <data. getFacetResult().getBrand_category().size(); i++) {
                resultList.add(Integer.parseInt(data. getFacetResult().getBrand_category().get(i).getFieldName())-1);
            }
            // Sorting puts tags in class order whatever the server order. For example, names "35"
            // and "9" give indices [34, 8], sorted to [8, 34], which shows class 09 before class
            // 35.
            Collections.sort(resultList);
            for (int i = 0; i < resultList.size(); i++) {
                categoryNameList.add(totalCategoryList.get(resultList.get(i)));
            }
            tagAdapter.setItems(categoryNameList);
            LogUtils.d("facetResult:"+categoryNameList);
            LogUtils.d("搜索成功");
        }

        // Marks the load-more footer as failed and removes the loading layer so the current list
        // stays visible.
        @Override
        public void onError(int errorCode, String msg) {
            resultAdapter.loadMoreFail();
            ToastUtils.show(msg);
            loadService.showSuccess();
        }

        @Override
        public void onCancel() {
            LogUtils.d("请求取消了");

        }
    };

    @Override
    protected void initView() {
        // Tabs are added before the listener is attached, so the first tab's automatic selection
        // during setup starts no search.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.d("点击的tab:"+tab.getText());
                if (TextUtils.isEmpty(tab.getText())){
                    return;
                }
                if (!TextUtils.isEmpty(keyWord) && tab.getText().equals("商标分类")){
                    pageNum=1;
                    queryType="similar";
                    tagAdapter.setSelectedPosition(-1);
                    brandCategory=null;
                    queryItems="exact,part,plus,subtract,homoionym,swap,spell,similar";
                    LogUtils.d("pageNum："+pageNum+"|||||keyWord:"+keyWord+" ||||||QueryType:"+queryType+"||||||items:"+queryItems+"||||||brandCategory"+brandCategory);
                    doSearch(pageNum,keyWord,queryType,queryItems,brandCategory);
                }
                if (!TextUtils.isEmpty(keyWord) && tab.getText().equals("申请号")){
                    pageNum=1;
                    queryType="regNo";
                    tagAdapter.setSelectedPosition(-1);
                    brandCategory=null;
                    queryItems=null;
                    LogUtils.d("pageNum："+pageNum+"|||||keyWord:"+keyWord+" ||||||QueryType:"+queryType+"||||||items:"+queryItems+"||||||brandCategory"+brandCategory);
                    doSearch(pageNum,keyWord,queryType,queryItems,brandCategory);
                }
                if (!TextUtils.isEmpty(keyWord) && tab.getText().equals("申请人")){
                    pageNum=1;
                    queryType="applicant";
                    tagAdapter.setSelectedPosition(-1);
                    brandCategory=null;
                    queryItems=null;
                    LogUtils.d("pageNum："+pageNum+"|||||keyWord:"+keyWord+" ||||||QueryType:"+queryType+"||||||items:"+queryItems+"||||||brandCategory"+brandCategory);
                    doSearch(pageNum,keyWord,queryType,queryItems,brandCategory);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Starts empty. Tags appear only after searchCallback fills categoryNameList.
        tagAdapter=new TextFlowAdapter(context,categoryNameList);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,2);
        // Two spans with horizontal orientation lay the tags out in two rows that scroll sideways.
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        flow_rv.setLayoutManager(gridLayoutManager);
        flow_rv.setAdapter(tagAdapter);

        tagAdapter.setClickListener(new TextFlowAdapter.TextFlowClickListener() {
            // Narrows the current search to one class and keeps the active queryType. It uses its
            // own callback: it does not register a new loadService and does not rebuild the tags,
            // so the tag list and the highlighted tag survive the request.
            @Override
            public void onItemClick(View v, int position) {
                tagAdapter.setSelectedPosition(position);
                // For "第25类 服装鞋帽", splitting on "类" gives "第25". Splitting that on "第" gives ["",
                // "25"], so items is "25" and brandCategoryId is 25.
                String[]chStr =categoryNameList.get(position).split("类");

                String items=chStr[0].split("第")[1];
                pageNum=1;
                brandCategoryId=Integer.parseInt(items);
                brandCategory=String.valueOf(brandCategoryId);
                queryItems="exact,part,plus,subtract,homoionym,swap,spell,similar";


                LogUtils.d("点及标签：" +pageNum+">>>>>>>keyWord:"+keyWord+":::+ QueryType"+queryType+"brandCategory:"+brandCategory);
                new BrandSearchApi2().searchBrandsByQuery(String.valueOf(pageNum), keyWord, queryType, queryItems,brandCategory, new RHttpCallback<SearchResultBean.DataBean>() {
                    @Override
                    public SearchResultBean.DataBean convert(JsonElement data) {
                        return new Gson().fromJson(data, SearchResultBean.DataBean.class);
                    }

                    @Override
                    public void onSuccess(SearchResultBean.DataBean data) {
                        LogUtils.d( "搜索成功");
                        // A null response here also ends load-more, so the footer stops asking for
                        // pages.
                        if (data==null){
                            loadService.showSuccess();
                            resultAdapter.setNewData(null);
                            resultAdapter.setEmptyView(emptyView);
                            resultAdapter.loadMoreEnd();
                            return;
                        }
                        if (data.getResult()==null){
                            return;
                        }
                        loadService.showSuccess();
                        //刷新列表
                        showResults(true, data.getResult());
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        resultAdapter.loadMoreFail();
                        ToastUtils.show(msg);
                    }
                    @Override
                    public void onCancel() {

                    }

                });

            }
        });
        // Starts with no data. The empty view is attached later, in initData.
        resultAdapter = new SearchResultAdapter(R.layout.layout_animation, null);
        resultAdapter.openLoadAnimation(4);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(resultAdapter);
        // The adapter calls loadMore when the list nears its end. Binding it to xRecyclerView lets
        // the adapter watch that list's scrolling.
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, xRecyclerView);


        xRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter's current data, so it matches the row tapped
                // after any appends.
                SearchResultBean.DataBean.ResultBean bean = resultAdapter.getData().get(position);
                startActivity(new Intent(context, SearchDetailActivity.class).putExtra("id",bean.getId()));
            }
        });
        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Completes the second step of a long jump: once the first scroll has stopped, the
                // target row is on screen and can be aligned.
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    scrollToItem(recyclerView,pendingScrollPosition);
                }


            }


            /**
             * 列表滑动时根据方向隐藏或显示回到顶部按钮
             */
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves of 4 pixels or less are ignored. Scrolling down (dy > 0) hides the button
                // and scrolling up shows it.
                boolean isVisible=Math.abs(dy)>4;
                if (isVisible) {
                    if (dy > 0) {
                        fab.setVisibility(View.GONE);
                    } else {
                        fab.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

    }

    /**
     * Runs after initView, because it needs resultAdapter. Passing a null parent to inflate leaves
     * the view unattached, so the adapter can host it.
     */
    @Override
    protected void initData() {
        if (searchResults.size()==0) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.item_emptyview, null);
            resultAdapter.setEmptyView(emptyView);
        }


    }
    /**
     * Registers a fresh load-state layer before each request. The retry listener reads the current
     * fields rather than these arguments.
     */
    private void doSearch(int page,String keyword,String queryType,String queryItems,String brandCategory){
        setupLoadSir();
        new BrandSearchApi2().searchBrandsByQuery(String.valueOf(page), keyword, queryType, queryItems,brandCategory, searchCallback);

    }

    /**
     * Uses the shared fields, so it continues whatever search, tab or tag produced the list.
     * isRefresh is true only if pageNum is still 1, which makes showResults replace the list
     * instead of appending.
     */
    public void loadMore(){
        LogUtils.d("pageNum："+pageNum+"|||||keyWord:"+keyWord+" ||||||QueryType:"+queryType+"||||||items:"+queryItems+"||||||brandCategory"+brandCategory);
        new BrandSearchApi2().searchBrandsByQuery(String.valueOf(pageNum), keyWord, queryType, queryItems,brandCategory, new RHttpCallback<SearchResultBean.DataBean>() {
            @Override
            public SearchResultBean.DataBean convert(JsonElement data) {
                return new Gson().fromJson(data, SearchResultBean.DataBean.class);
            }

            @Override
            public void onSuccess(SearchResultBean.DataBean data) {
                boolean isRefresh= pageNum == 1 ? true : false;
                // A null response ends paging. A null result list leaves the list and footer
                // untouched.
                if (data==null){
                    resultAdapter.loadMoreEnd();
                    return;
                }
               if (data.getResult()==null){
                    return;
                }
                showResults(isRefresh, data.getResult());
                LogUtils.d("上拉加载请求数据成功");
            }

            @Override
            public void onError(int errorCode, String msg) {
                resultAdapter.loadMoreFail();

            }
            @Override
            public void onCancel() {

            }

        });
    }

    /**
     * Brings the row at position to the top of the list. For example, with positions 10 to 15 on
     * screen: target 3 scrolls up to it; target 12 gives offset 2 and scrolls by the third child's
     * top; target 30 first scrolls it into view, then pendingScroll triggers a second call that
     * aligns it.
     */
    private void scrollToItem(RecyclerView recyclerView,int position) {
        //获得第一个条目的位置
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() -1));

        //如果下标小于第一个位置，则向上位移
        if (position < firstItem) {
            recyclerView.smoothScrollToPosition( position);

        }
        //如果小于最后一个位置，则向下位移
        else if (position <= lastItem) {
            int offset = position - firstItem;
            // Guards against a layout change between reading firstItem and fetching the child.
            if (offset >= 0 && offset < recyclerView.getChildCount()) {
                View childAt = recyclerView.getChildAt(offset);
                int top = childAt.getTop();
                recyclerView.smoothScrollBy(0, top);
            }

        }
        //大于最后一个位置时，先过度到这个位置。然后记录移动到的下标，在OnScrollListener中，滚动状态改变时，再次执行该逻辑
        else {
            recyclerView.smoothScrollToPosition(position);
            pendingScrollPosition = position;
            pendingScroll = true;
        }
    }


    /**
     * 注册加载状态页，点击重试时重新搜索
     */
    private void setupLoadSir() {

         // Wraps xRecyclerView in a LoadSir layer. Tapping retry repeats doSearch with the current
         // page, keyword, type, items and category.
         loadService = LoadSir.getDefault().register(xRecyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

                doSearch(pageNum,keyWord,queryType,queryItems,brandCategory);
            }
        });
    }

    private void initCategoryMap() {
        TreeMap<String, String> categoryMap = new TreeMap<>();
        categoryMap.put("1","第01类 化学原料");
        categoryMap.put("2","第02类 颜料油漆");
        categoryMap.put("3","第03类 日化用品");
        categoryMap.put("4","第04类 燃料油脂");
        categoryMap.put("5","第05类 医药");
        categoryMap.put("6","第06类 金属材料");
        categoryMap.put("7","第07类 机械设备");
        categoryMap.put("8","第08类 手工器械");
        categoryMap.put("9","第09类 科学仪器");
        categoryMap.put("10","第10类 医疗器械");
        categoryMap.put("11","第11类 灯具空调");
        categoryMap.put("12","第12类 运输工具");
        categoryMap.put("13","第13类 军火烟火");
        categoryMap.put("14","第14类 珠宝钟表");
        categoryMap.put("15","第15类 乐器");
        categoryMap.put("16","第16类 办公用品");
        categoryMap.put("17","第17类 橡胶制品");
        categoryMap.put("18","第18类 皮革皮草");
        categoryMap.put("19","第19类 建筑材料");
        categoryMap.put("20","第20类 家具");
        categoryMap.put("21","第21类 厨房洁具");
        categoryMap.put("22","第22类 绳网袋蓬");
        categoryMap.put("23","第23类 纱线丝");
        categoryMap.put("24","第24类 布料床单");
        categoryMap.put("25","第25类 服装鞋帽");
        categoryMap.put("26","第26类 钮扣拉链");
        categoryMap.put("27","第27类 地毯席垫");
        categoryMap.put("28","第28类 健身器材");
        categoryMap.put("29","第29类 食品");
        categoryMap.put("30","第30类 方便食品");
        categoryMap.put("31","第31类 饲料种籽");
        categoryMap.put("32","第32类 啤酒饮料");
        categoryMap.put("33","第33类 酒");
        categoryMap.put("34","第34类 烟草烟具");
        categoryMap.put("35","第35类 广告销售");
        categoryMap.put("36","第36类 金融物管");
        categoryMap.put("37","第37类 建筑修理");
        categoryMap.put("38","第38类 通讯服务");
        categoryMap.put("39","第39类 运输储藏");
        categoryMap.put("40","第40类 材料加工");
        categoryMap.put("41","第41类 教育娱乐");
        categoryMap.put("42","第42类 科技服务");
        categoryMap.put("43","第43类 餐饮住宿");
        categoryMap.put("44","第44类 医疗园艺");
        categoryMap.put("45","第45类 社会服务");
    }

    public void showResults(boolean isRefresh, List<SearchResultBean.DataBean.ResultBean> list) {
        // A null list counts as 0 items. pageNum still advances, even when the page is empty.
        int count= list == null ? 0 : list.size();
        pageNum++;
        LogUtils.d("aaaaa:"+count);
        if (isRefresh) {
            // On refresh the new list replaces the old one. On a later page, items are appended
            // only when there are any.
            resultAdapter.setNewData(list);
        } else {
            if (count > 0) {
                resultAdapter.addData(list);
            }
        }
        // With a first page of 3 items, the list is set, pageNum becomes 2 and loadMoreEnd(true)
        // is called. A later page of 5 items is appended, loadMoreComplete is called, and the next
        // loadMore asks for page 3.
        if (count< PAGE_SIZE) {
            /**
             * 如果不是第一页，则设置RecyclerViewAdapter的加载尾
             */
            resultAdapter.loadMoreEnd(isRefresh);
        } else {
            resultAdapter.loadMoreComplete();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without returning data leaves the current results as they are.
        if (data == null) {
            return;
        }

        // Code 14 matches the request sent from onViewClicked. Result code 41 is the one that
        // carries a new keyword.
        if (resultCode == 41 && requestCode == 14) {
            // Clearing the keyword first makes the tab listener return early if select switches
            // tabs, so only the doSearch below runs. Without this, a second request would go out
            // with the old keyword.
            keyWord=null;
            tabLayout.getTabAt(0).select();
            keyWord=data.getStringExtra("keyWord");
            queryType="similar";
            LogUtils.d("收到的数据:"+keyWord);
            pageNum=1;
            brandCategory=null;
            queryItems="exact,part,plus,subtract,homoionym,swap,spell,similar";
            tagAdapter.setSelectedPosition(-1);

            doSearch(pageNum,keyWord,"similar",queryItems,brandCategory);

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the intents, adapters and inflater used later. It stays null until the fragment
        // is attached.
        this.context=context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("SearchFragment销毁了");
    }
}
