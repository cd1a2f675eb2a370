/*
 * Lets the user pick a search keyword from three fixed suggestion chips, the stored history list,
 * or the text box, then either opens BrandSearchResultActivity with it or hands it back to the
 * caller. The boolean intent extra "isSearch", read into searchMode, decides between those two
 * exits, and every exit finishes this screen. Only keywords submitted from the keyboard are
 * written through SearchHistoryDao. refreshHistory reads the history from it on an io thread and
 * shows it on the main thread. The soft keyboard is requested shortly after the views are built.
 */
package com.milanix.intellectualpower.ui.activity.search;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.database.dao.SearchHistoryDao;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.search.SearchHistoryAdapter;
import com.milanix.intellectualpower.utils.LogUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends ZQActivity{
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.tv_clear)
    ImageView tv_clear;
    @BindView(R.id.flexbox_layout)
    FlexboxLayout flexbox_layout;
    @BindView(R.id.history_list)
    ListView history_list;
    @BindView(R.id.clearSearchIv)
    ImageView clearSearchIv;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Texts for the suggestion chips built in initView; each becomes one clickable TextView, in
     * this order.
     */
    private String[] brandNames = new String[]{"商标注册", "中国商标局", "商标查询"};
    /**
     * Shared history store: onEditorAction writes to it, the clear dialog empties it, and
     * refreshHistory reads it.
     */
    private SearchHistoryDao searchHistoryManager = new SearchHistoryDao();
    /**
     * False unless the launching intent sets "isSearch" to true; when true a chosen keyword opens
     * the result screen, otherwise it is returned through setResult.
     */
    private boolean searchMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // An empty array, so this screen registers no presenter with the base class.
        return new MvpPresenter[0];
    }

    @Override
    protected int getTitleBarId() {
        return R.id.search_titel_bar;
    }

    @Override
    protected void setListener() {

        Intent intent = getIntent();


        // A missing extra defaults to false, which selects the return-a-result exit.
        searchMode = intent.getBooleanExtra("isSearch", false);


    }

    @Override
    protected void initView() {
        // 设置最外层布局方向水平
        flexbox_layout.setFlexDirection(FlexDirection.ROW);
        // 允许换行
        flexbox_layout.setFlexWrap(FlexWrap.WRAP);
        List<String> list = Arrays.asList(brandNames);
        for (int i = 0; i < list.size(); i++) {
            // Inflated with the flexbox as parent so the layout params suit it, but not attached
            // (false) until addView below; colours, padding (in pixels) and size are then set in
            // code.
            TextView textView = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.item_search_sug_text, flexbox_layout, false);
            String text = list.get(i);
            textView.setText(text);
            textView.setBackgroundColor(Color.parseColor("#fff6f6f6"));
            textView.setPadding(40, 20, 40, 20);
            textView.setTextColor(Color.parseColor("#383838"));
            textView.setTextSize(11f);
            // The lambda captures this chip's own text, so a tap submits exactly the label shown.
            textView.setOnClickListener((v) -> {
                submitKeyword(text, v);
            });
            flexbox_layout.addView(textView);
        }

        historyAdapter = new SearchHistoryAdapter(this, -1);
        history_list.setAdapter(historyAdapter);
        history_list.setOnItemClickListener((parent, view, position, id) -> onHistoryItemClick(parent, view, position, id));
        attachTextListeners();

        // showKeyboard waits 100 ms before requesting focus and the soft keyboard.
        showKeyboard(this, et_search);

    }

    /**
     * Puts the keyword into the box with the cursor at its end, then leaves through the searchMode
     * exit; an empty keyword only changes the box. Chip keywords are not saved to history.
     */
    private void submitKeyword(String keyword, View v) {
        et_search.setText(keyword);
        et_search.setSelection(keyword.length());
        if (!TextUtils.isEmpty(keyword)) {

            if (searchMode) {
                BrandSearchResultActivity.startWithKeyword(this, keyword);
                finish();

            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("keyWord", keyword);
//设置结果，并进行传送
                this.setResult(41, mIntent);
                finish();
            }
        }
    }

    /**
     * Reads the keyword of the tapped row by position and leaves through the same two exits as
     * submitKeyword, with no empty check and no history update.
     */
    private void onHistoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyWord = historyAdapter.getHistoryItem(position).getKeyWord();
        et_search.setText(keyWord);
        et_search.setSelection(keyWord.length());
        if (searchMode) {
            BrandSearchResultActivity.startWithKeyword(this, keyWord);
            finish();

        } else {
            Intent mIntent = new Intent();
            mIntent.putExtra("keyWord", keyWord);
//设置结果，并进行传送
            this.setResult(41, mIntent);
            finish();
        }
    }

    private void attachTextListeners() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText calls made by this class, and shows the
                // clear icon whatever the trimmed text is.
                String keyWord = et_search.getText().toString().trim();
                clearSearchIv.setVisibility(View.VISIBLE);
                if (keyWord.isEmpty()) {
                } else {
                }
            }
        });

        et_search.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

    }

    /**
     * Accepts either a hardware Enter key on release or the IME search action; an Enter key-down
     * or any other key reaches return false, so the framework handles it normally. A trimmed,
     * non-empty keyword is recorded and then used for the same two exits as the other paths.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
                || actionId == EditorInfo.IME_ACTION_SEARCH) {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is hidden from the search box's own window, which is there even when no
            // view has focus.
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            String keyWord = v.getText().toString().trim();
            LogUtils.log("keyWord:" + keyWord);
            if (!TextUtils.isEmpty(keyWord)) {
                // Checking existence first sends a repeated keyword through updateKeyWord instead
                // of a second saveKeyWord.
                if (searchHistoryManager.existsKeyWord(keyWord)) {
                    searchHistoryManager.updateKeyWord(keyWord);
                } else {
                    searchHistoryManager.saveKeyWord(keyWord);
                }
                if (searchMode) {
                    BrandSearchResultActivity.startWithKeyword(this, keyWord);
                    finish();

                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("keyWord", keyWord);
//设置结果，并进行传送
                    this.setResult(41, mIntent);
                    finish();
                }
                // finish() only marks the activity to close, so this call still starts a history
                // reload.
                refreshHistory();

                // true tells the editor the action was consumed; a blank box falls through and
                // returns false.
                return true;
            }
        }

        return false;
    }

    @Override
    protected void initData() {
        initPlaceholder();
        // Loads the stored history into the list when the screen opens.
        refreshHistory();
    }

    @OnClick({R.id.tv_cancel, R.id.clearSearchIv,
            R.id.et_search, R.id.tv_clear})
    public void onViewClicked(View view) {
        // Taps on the search box itself reach this switch but fall to default and do nothing.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.clearSearchIv:
                // setText runs afterTextChanged synchronously, and that makes the icon visible
                // again, so hiding it has to come after this line.
                et_search.setText("");
                clearSearchIv.setVisibility(View.GONE);
                break;
            case R.id.tv_clear:

                showClearHistoryDialog();
                break;
            default:
                break;
        }
    }

    private void showClearHistoryDialog() {
        // Modal confirmation: neither an outside touch nor back dismisses it.
        new com.mylhyl.circledialog.CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("提示")
                .setText("您确定要清除搜索记录？")
                .setNegative("取消", (View.OnClickListener) null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empties the stored history, then reloads so the list shows the empty
                        // result.
                        searchHistoryManager.clearAll();
                        refreshHistory();
                    }
                })
                .show(getSupportFragmentManager());
    }

    private void refreshHistory() {
        // emitHistory calls getHistory on an io thread, and the list is handed to showHistory on
        // the main thread, where the adapter may be touched; each call makes a new subscription
        // and emits one list.
        Observable.create(this::emitHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHistory);
    }

    private void emitHistory(ObservableEmitter<List> emitter) throws Exception {
        emitter.onNext(searchHistoryManager.getHistory());
    }

    private void showHistory(List history) throws Exception {
        historyAdapter.setHistory(history);
    }

    private void initPlaceholder() {
    }

    /**
     * Hides the keyboard for the box's application window, and only when the input method manager
     * reports it is active.
     */
    public static void hideKeyboard(EditText ed_search, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(ed_search.getApplicationWindowToken(), 0);
        }
    }

    public static void showKeyboard(final Context context, final EditText editText) {
        // A one-shot Timer fires after 100 ms on its own background thread, so the view work is
        // posted back with runOnUiThread; context must be an Activity for that cast.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Focus is enabled for both touch and non-touch modes before it is
                        // requested, because showSoftInput targets the focused view.
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    }
                });
            }
        }, 100);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onGlobalLayout() {

    }

}
