/*
 * Lets the user send a feedback entry with a chosen type, a description, a phone number and up to
 * three optional images. Tapping one of the two sample texts sets `selectedType` and swaps their
 * check icons. The add tile of the image grid opens a bottom popup that starts the picker, and the
 * picked images return through `onActivityResult` into `selectedMedia`. On submit, the inputs are
 * validated and each image is uploaded in parallel; every upload callback appends its URL to
 * `uploadedUrls`. Only when the count of URLs reaches the count of images are they joined and
 * handed to the presenter, whose success callback closes the screen.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.FileUploadBiz;
import com.milanix.intellectualpower.net.callback.UploadCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.ImageGridAdapter;
import com.milanix.intellectualpower.ui.presenter.OpinionAddPresenter;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.ValidateUtils;
import com.milanix.intellectualpower.widget.FullyGridLayoutManager;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OpitionActivity extends ZQActivity  implements MvpView {

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.sample_text)
    TextView sample_text;
    @BindView(R.id.sample2_text)
    TextView sample2_text;
    @BindView(R.id.contactPhone)
    EditText contactPhone;
    @BindView(R.id.desc)
    EditText desc;
    private ImageGridAdapter imageAdapter;
    /**
     * The presenter is given this view up front and is returned by `getPresenterArray` so the base
     * activity can manage it.
     */
    private OpinionAddPresenter presenter = new OpinionAddPresenter(this);
    /**
     * Picker limit: it starts at 3 and is lowered before each album pick to the slots left, but it
     * is never raised again.
     */
    private int maxSelectNum = 3;
    /**
     * This is the same list instance the adapter shows, so appending here and then notifying the
     * adapter refreshes the grid.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Filled by the upload callbacks in arrival order, not in selection order; it is cleared
     * before each submit so a retry starts from zero.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Stays null until a full set of uploads has been joined; `TextUtils.isEmpty` treats null as
     * empty in the submit check.
     */
    StringBuilder uploadedPaths;
    private LoadingDialog loadingDialog;
    /**
     * -1 means no type has been picked, and submit refuses to proceed until a sample text sets it
     * to 1 or 2.
     */
    private int selectedType = -1;
    private ImageGridAdapter.OnAddClickListener addClickListener = new ImageGridAdapter.OnAddClickListener() {
        @Override
        public void onAddPicClick() {
            showPickDialog();
        }

    };
    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    protected int getTitleBarId() {
        return R.id.opition_title;
    }

    @Override
    protected void initView() {
        // The dialog must exist before any upload or presenter callback can call `show` or
        // `dismiss` on it.
        loadingDialog = new LoadingDialog(this, true);
        initSampleText();
        initRecyclerView();
    }

    private void initSampleText() {
        // `getString` fills the two format arguments, and the result then goes through
        // `String.format` with no further arguments.
        String s1 = String.format(this.getResources().getString(R.string.baoxiang, "", "功能不能使用"));
        SpannableStringBuilder builder = new SpannableStringBuilder(s1);
        ForegroundColorSpan parseColor = new ForegroundColorSpan(Color.parseColor("#ff333333"));
        // Characters 0–3 are drawn dark at 13dp and characters 5–10 grey at 10dp; character 4 gets
        // neither span.
        builder.setSpan(parseColor, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan parseColor2 = new ForegroundColorSpan(Color.parseColor("#ffaeadad"));
        builder.setSpan(parseColor2, 5, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(13, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(10, true), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sample_text.setText(builder);
        String s3 = String.format(this.getResources().getString(R.string.baoxiang, "", ""));
        SpannableStringBuilder builder1 = new SpannableStringBuilder(s3);
        ForegroundColorSpan parseColor1 = new ForegroundColorSpan(Color.parseColor("#ff333333"));
        // The same layout as the first sample, except the grey 10dp run covers characters 5–16.
        builder1.setSpan(parseColor1, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan parseColor3 = new ForegroundColorSpan(Color.parseColor("#ffaeadad"));
        builder1.setSpan(parseColor3, 5, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder1.setSpan(new AbsoluteSizeSpan(13, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(new AbsoluteSizeSpan(10, true), 5, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sample2_text.setText(builder1);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_opition;
    }

    @Override
    protected void setListener() {

    }

    private void initRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        imageAdapter = new ImageGridAdapter(this, addClickListener);
        // The adapter receives the list by reference, so later `addAll` calls on `selectedMedia`
        // show up after a notify.
        imageAdapter.setList(selectedMedia);
        imageAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a click arriving while nothing is selected; `position` is used
                // directly as an index into `selectedMedia`.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // The picture type is mapped to 1, 2 or 3 and opens the matching image, video
                    // or audio preview; any other value does nothing.
                    int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mimeType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(OpitionActivity.this).externalPicturePreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(OpitionActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(OpitionActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.opition_submit, R.id.sample_text, R.id.sample2_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sample_text:
                selectedType = 1;
                sample2_text.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.rb), null, null, null);
                sample_text.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.rb_checked), null, null, null);
                break;
            case R.id.sample2_text:
                selectedType = 2;
                sample_text.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.rb), null, null, null);
                sample2_text.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.rb_checked), null, null, null);
                break;
            case R.id.opition_submit:
                // The checks run in order (type, description, phone present, phone format), and
                // the first one that fails shows a toast and stops.
                if (selectedType == -1) {
                    com.hjq.toast.ToastUtils.show("");
                   return;
                }
                if (TextUtils.isEmpty(desc.getText().toString().trim())) {
                    com.hjq.toast.ToastUtils.show("");
                   return;
                }
                if (TextUtils.isEmpty(contactPhone.getText().toString().trim())) {
                    com.hjq.toast.ToastUtils.show("");
                   return;
                }
                if (!ValidateUtils.isMobileNumber((CharSequence) contactPhone.getText().toString().trim())){
                    com.hjq.toast.ToastUtils.show("");
                   return;
                }
                List<File> files = new ArrayList<>();
                for (int i = 0; i < selectedMedia.size(); i++) {
                    // The compressed copy is preferred when the picker produced one; otherwise the
                    // original path is uploaded.
                    String path = selectedMedia.get(i).isCompressed() ? selectedMedia.get(i).getCompressPath() : selectedMedia.get(i).getPath();
                    files.add(new File(path));
                }
                uploadedUrls.clear();
                uploadImages(files);
                // With no images, `uploadImages` starts nothing and `uploadedPaths` is still null
                // or empty, so the opinion is sent at once with no paths. With images, sending
                // waits for `submitUploaded`.
                if (TextUtils.isEmpty(uploadedPaths) && selectedMedia.size() == 0) {
                    submitOpinion("");
                }
                break;
        }
    }

    /**
     * Starts one upload per file without waiting for the previous one. The last file gets its own
     * inline callback and the others share `uploadCallback`; both append the URL and try to
     * submit.
     */
    private void uploadImages(List<File> files){
        for (int i = 0; i < files.size(); i++) {
            if (i == files.size() - 1) {
                new FileUploadBiz().uploadFiles(files.get(i), "PRODUCT_ICON", this, new UploadCallback() {
                    @Override
                    public Object convert(JsonElement element) {
                        return toJson(element);
                    }

                    @Override
                    public void onSuccess(Object data) {

                        handleUploadResult((String) data);
                    }

                    public String toJson(JsonElement element) {
                        return new Gson().toJson(element);
                    }

                    @Override
                    public void onProgress(File file, long current, long total,
                                  float progress, int index, int count) {
                        // Progress is the point at which the loading dialog appears; errors and
                        // cancels dismiss it.
                        loadingDialog.show();
                    }

                    public void handleUploadResult(String data2) {
                        // 去掉 JSON 数组两端的 [" 和 "]
                        String data = "" + data2.substring(2, data2.length() - 2);
                        uploadedUrls.add(data);
                        submitUploaded();
                    }

                    @Override
                    public void onError(int responseCode, String msg) {
                        com.hjq.toast.ToastUtils.show(msg);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        loadingDialog.dismiss();
                    }
                });
            } else {
                new FileUploadBiz().uploadFiles(files.get(i), "PRODUCT_ICON", this, uploadCallback);
            }
        }
    }

    /**
     * 各图片并行上传：全部传完（不论哪张最后回来）才拼接路径并提交
     */
    private void submitUploaded() {
        // Runs after every successful upload but proceeds only with the last one. For example,
        // with 3 images the first two callbacks see sizes 1 and 2 and return, and the third joins
        // all three.
        if (uploadedUrls.size() < selectedMedia.size()) {
            return;
        }
        uploadedPaths = new StringBuilder();
        for (int j = 0; j < uploadedUrls.size(); j++) {
            uploadedPaths.append(uploadedUrls.get(j));
            // A separator is appended between entries but not after the final one.
            if (j != uploadedUrls.size() - 1)
                uploadedPaths.append("");
        }
        LogUtils.log("" + uploadedPaths.toString());
        submitOpinion(uploadedPaths.toString());
    }
    private void submitOpinion(String s){
        // Passes the type, the constant 2, the trimmed phone and description, and the joined
        // paths; the reply arrives in `mvpData` or `mvpError`.
        presenter.addOpinion( selectedType,2,contactPhone.getText().toString().trim(),desc.getText().toString().trim(),s);
    }
    /**
     * Shared by every upload except the last; it behaves like the inline callback, apart from
     * dismissing the dialog before showing the error toast.
     */
    UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public Object convert(JsonElement element) {
            return toJson(element);
        }

        @Override
        public void onSuccess(Object data) {

            handleUploadResult((String) data);
        }

        public String toJson(JsonElement element) {
            return new Gson().toJson(element);
        }

        @Override
        public void onProgress(File file, long current, long total,
                      float progress, int index, int count) {
            loadingDialog.show();
        }

        public void handleUploadResult(String data2) {
            String data = "" + data2.substring(2, data2.length() - 2);
            uploadedUrls.add(data);
            submitUploaded();
        }

        @Override
        public void onError(int responseCode, String msg) {
            loadingDialog.dismiss();
            com.hjq.toast.ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {
            loadingDialog.dismiss();

        }
    };
    @Override
    public void mvpLoading(String action, boolean pullToRefresh) {
        // The presenter drives the dialog here, showing it when the flag is true and hiding it
        // otherwise.
        if (pullToRefresh)
            loadingDialog.show();
        else
            loadingDialog.dismiss();
    }

    @Override
    public <M> void mvpData(String action, M data) {
        // Any successful reply closes the screen, whatever the action name or data.
        com.hjq.toast.ToastUtils.show("");
        finish();
    }

    @Override
    public void mvpError(String action, int errorCode, String message) {
        com.hjq.toast.ToastUtils.show(message);
    }
    /**
     * Holds the popup currently showing so that `createImmersionBar` can dismiss it; it is set
     * back to null once dismissed.
     */
    private PopupWindow popupWindow;
    private void showPickDialog() {

        View view = View.inflate(this, R.layout.layout_bottom_dialog_opyion, null);
        TextView tvAlbum = view.findViewById(R.id.tv_album);
        TextView tvCamera = view.findViewById(R.id.tv_camera);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // A background drawable and focusability let a touch outside close the popup, and that
        // close restores the window alpha.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to half opacity while the popup is open; `onDismiss` sets it back to
        // 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        LogUtils.log("" + selectedMedia.size());
                        // Limits the album to the slots left, e.g. 1 selected gives a maximum of
                        // 2; at 3 selected the previous limit is kept.
                        if (selectedMedia.size() < 3)
                            maxSelectNum = 3 - selectedMedia.size();
                        PictureSelector.create(OpitionActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .compress(true)
                                .maxSelectNum(maxSelectNum)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .forResult(188);
                        break;
                    case R.id.tv_camera:
                        PictureSelector.create(OpitionActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .forResult(188);
                        break;
                    case R.id.tv_cancel:

                        break;
                }
                // Every option, Cancel included, closes the popup after its action.
                createImmersionBar();
            }
        };
        tvAlbum.setOnClickListener(listener);
        tvCamera.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
    }
    public void createImmersionBar() {
        // The null and showing checks make this a no-op when no popup is open.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // New picks are appended to what is already selected rather than replacing it.
            selectedMedia.addAll(selectList);
            imageAdapter.setList(selectedMedia);
            imageAdapter.notifyDataSetChanged();
        }
    }
}
