/*
 * Order search screen: it lists stored search keywords, lets the user type a keyword or pick one,
 * records it through OrderSearchDao, and opens OrderSearchResultActivity with that keyword and the
 * businessType given to launch. setListener, initView and initData are ZQActivity hooks.
 * setListener reads businessType and may change the hint, initView wires the history list and the
 * search field and schedules the keyboard, and initData starts the first history load. History is
 * read on an io thread with RxJava and given to the adapter on the main thread. The same reload
 * runs after each keyboard search and after the clear dialog empties the store.
 */
package com.milanix.intellectualpower.ui.activity.order;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.database.dao.OrderSearchDao;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.search.SearchHistoryAdapter;
import com.milanix.intellectualpower.utils.LogUtils;
import com.mylhyl.circledialog.CircleDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单搜索页
 */
public class OrderSearchActivity extends ZQActivity {

    @BindView(R.id.history_list) ListView listView;
    @BindView(R.id.et_search) EditText et_search;
    @BindView(R.id.clearSearchIv) ImageView clearSearchIv;
    private SearchHistoryAdapter historyAdapter;
    /**
     * One history store serves the loader, the keyboard search path, the history-row taps and the
     * clear dialog.
     */
    private OrderSearchDao searchHistory = new OrderSearchDao();
    /**
     * Read from the launching intent in setListener, with -1 if the extra is missing, and passed
     * unchanged to every results screen opened from here.
     */
    private int businessType;



    /**
     * 启动方法
     * @param context
     * @param businessType
     */
    public static void launch(Context context, int businessType){
        Intent intent = new Intent(context, OrderSearchActivity.class);
        // The key must match the "businessType" key read in setListener, or the screen falls back
        // to -1.
        intent.putExtra("businessType", businessType);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_clear, R.id.clearSearchIv})
    public void onViewClicked(View view) {
        // One handler serves the three views bound in OrderSearchActivity_ViewBinding; any other
        // id does nothing.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clear:
                showClearDialog();
                break;
            case R.id.clearSearchIv:
                // setText("") fires afterTextChanged, which makes the clear icon visible, so the
                // icon must be hidden after this call and not before it.
                et_search.setText("");
                clearSearchIv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // No presenters; this screen calls the DAO and starts activities directly.
        return new MvpPresenter[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void setListener() {
        // Values 2 and 3 swap the hint text below; any other value, including the -1 default,
        // keeps the layout's hint.
        businessType = getIntent().getIntExtra("businessType", -1);
        LogUtils.log("商标："+ businessType);
        switch (businessType){
            case 2:
            case 3:
                et_search.setHint("输入订单号或联系人姓名");
                break;
        }
    }

    @Override
    protected void initView() {
        historyAdapter = new SearchHistoryAdapter(this,-1);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A tapped row fills the field and puts the cursor at its end ("abc" gives selection
            // 3), then opens the results. This path does not save the keyword again or reload the
            // history.
            String keyWord = historyAdapter.getHistoryItem(position).getKeyWord();
            et_search.setText(keyWord);
            et_search.setSelection(keyWord.length());
            Intent intent = new Intent(OrderSearchActivity.this,OrderSearchResultActivity.class);
            intent.putExtra("keyWord", keyWord);
            intent.putExtra("businessType",businessType);
            OrderSearchActivity.this.startActivityForResult(intent, 50);
        });
        //绑定搜索栏监听
        bindSearchListeners();
        //弹出输入键盘
        showKeyboard(this,et_search);

    }

    @Override
    protected void initData() {

        createImmersionBar();

    }

    /**
     * 渲染历史记录列表
     */
    private void createImmersionBar() {
        // Each call starts a separate one-shot load: the DAO is read on the io scheduler and the
        // list reaches showHistory on the main thread, so calls made close together can overlap.
        Observable.create(this::emitHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHistory);
    }

    private void emitHistory(ObservableEmitter<List> emitter) throws Exception {
        // Emits one list and never completes; whatever getHistory returns is passed on unchanged.
        emitter.onNext(searchHistory.getHistory());
    }

    private void showHistory(List list) throws Exception {
        // Runs on the main thread, so the adapter is only changed from the UI thread.
        historyAdapter.setHistory(list);
    }



    @Override
    protected int getTitleBarId() {
        return R.id.search_titel_bar;
    }

    /**
     * 绑定搜索栏监听
     */
    private void bindSearchListeners() {
        //注册软键盘的“搜索”事件。其中actionId参数，就是点击EditText时的键盘包括的动作。
        //      EditorInfo.IME_ACTION_DONE:   显示完成
        //      EditorInfo.IME_ACTION_SEARCH:  显示搜索图标
        //      EditorInfo.IME_ACTION_NEXT:  显示下一项或下一步图标
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The text is read from the field, not from s. The clear icon is shown after every
                // edit, even when the trimmed text is empty; only the clear button hides it.
                String keyWord = et_search.getText().toString().trim();
                clearSearchIv.setVisibility(View.VISIBLE);
                if(keyWord.isEmpty()) {
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either a hardware Enter key release or the keyboard's search action.
                // Enter key-down events and other actions return false, so default handling still
                // runs.
                if( (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
                        || actionId == EditorInfo.IME_ACTION_SEARCH){
                    // The keyboard is hidden before the empty check, so even a blank search closes
                    // it.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //  输入法管理器
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);       //  关闭输入法
                    String keyWord = v.getText().toString().trim();
                    LogUtils.log("keyWord:"+keyWord);

                    // Blank or whitespace-only input stops here with nothing saved and no
                    // navigation, and returning false leaves the event unconsumed.
                    if(TextUtils.isEmpty(keyWord)) {
                        return false;
                    }
                    //  保存搜索记录
                    if(searchHistory.existsKeyWord(keyWord)) {
                        // Known keywords go to updateKeyWord and new ones to saveKeyWord, so
                        // repeating a search never calls saveKeyWord twice for the same trimmed
                        // text.
                        searchHistory.updateKeyWord(keyWord);
                    }else {
                        searchHistory.saveKeyWord(keyWord);
                    }

                    //打开搜索结果页
                    Intent intent = new Intent(OrderSearchActivity.this,OrderSearchResultActivity.class);
                    intent.putExtra("keyWord", keyWord);
                    intent.putExtra("businessType",businessType);
                    // Started as a plain activity, so this screen stays underneath and shows the
                    // reloaded history when the user comes back.
                    OrderSearchActivity.this.startActivity(intent);

                    // Reloads the history so the keyword just stored appears; the read runs on the
                    // io thread after the write above has returned.
                    createImmersionBar();
                    return true;
                }
                return false;
            }
        });
    }
    //延时弹出软键盘
    public static void showKeyboard(final Context context, final EditText editText){
        // Waits 100 ms on a Timer thread, then switches to the UI thread, because views and the
        // input method can only be driven from there. context must be an Activity, or the cast
        // throws ClassCastException.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The focus flags are set first, because requestFocus has no effect on a
                        // view that is not focusable.
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        //请求获得焦点
                        editText.requestFocus();
                        //调用系统输入法
                        InputMethodManager inputManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText,0);
                    }
                });
            }
        },100);
    }

    private void showClearDialog(){
        // Modal dialog: touching outside and pressing back are both disabled, so only the two
        // buttons close it, and the negative button runs no action.
        new CircleDialog
                .Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("提示")
                .setText("您确定要清除搜索记录？")
                .setNegative("取消",(View.OnClickListener) null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes every stored keyword, then reloads so the list shows as empty.
                        searchHistory.clearAll();
                        createImmersionBar();

                    }
                })
                .show(getSupportFragmentManager());
    }

}
