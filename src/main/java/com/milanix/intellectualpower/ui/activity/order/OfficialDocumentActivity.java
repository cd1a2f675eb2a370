/*
 * Lists an order's official-document attachments; tapping one downloads it into the app's external
 * downloads folder and opens it. start passes the attachments as a parcelable list extra,
 * setListener reads it, and initView builds the adapter over it and sets the tap handler. A tap
 * shows the loading dialog and starts a download through the shared DownloadManager. The download
 * callback dismisses the dialog and then either shows the error message in a toast or opens the
 * saved file. onDestroy cancels the most recent download.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.DownloadBean;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.net.callback.download.DownloadCallback;
import com.milanix.intellectualpower.net.download.DownloadManager;
import com.milanix.intellectualpower.net.download.DownloadResult;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.order.OfficialDocumentAdapter;
import com.milanix.intellectualpower.utils.FileManager.opener.FileOpener;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class OfficialDocumentActivity extends ZQActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OfficialDocumentAdapter adapter;
    /**
     * Read from the "list" extra in setListener. initView passes it to the adapter, so setListener
     * must run first.
     */
    private ArrayList<OrderDetailBean.DataBean.CgBean.AttachmentsBean> attachments;
    private Set<DownloadBean> downloads = new HashSet<>();
    private LoadingDialog loadingDialog;
    /**
     * Holds only the latest download. Each tap replaces it, so onDestroy can cancel only that one.
     */
    private DownloadBean downloadBean;
    public static void start(Context context,ArrayList<OrderDetailBean.DataBean.CgBean.AttachmentsBean> attachments) {
        Intent intent = new Intent(context, OfficialDocumentActivity.class);
        intent.putParcelableArrayListExtra("list", attachments);
        context.startActivity(intent);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
        attachments = getIntent().getParcelableArrayListExtra("list");
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, false);
        adapter = new OfficialDocumentAdapter(this,com.milanix.intellectualpower.R.layout.layout_official_document_list,attachments);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Rows whose URL is null or empty are ignored: no dialog appears and nothing is
                // downloaded.
                if (!TextUtils.isEmpty(adapter.getData().get(i).getUrl())){
                    downloadFile(adapter.getData().get(i).getUrl());
                }
            }
        });
    }

    private void downloadFile(String url) {
        loadingDialog.show();
        // The file is saved under the URL's last path segment in the app's download folder
        String[] split = url.split("/");
        // For "docs/2/report.pdf" the name is "report.pdf". Because split drops trailing empty
        // parts, a URL ending in "/" uses the segment before that slash. Two URLs with the same
        // last segment write to the same file.
        String fileName = split[split.length - 1];
        File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        downloadBean = new DownloadBean(url, file.getAbsolutePath());
        downloadBean.setCallback(new DownloadCallback() {

            @Override
            public void onError(Throwable throwable) {
                // The dialog is dismissed on both error and success, so it does not stay up after
                // the download ends.
                loadingDialog.dismiss();
                ToastUtils.show(throwable.getMessage());
            }

            @Override
            public void onProgress(DownloadResult.DownloadProgress progress, long fileLength, long currentSize, float downSpeed) {
            }

            @Override
            public void onSuccess(DownloadResult result) {
                loadingDialog.dismiss();
                // Opens the path computed before the download started, which is the same path
                // handed to the DownloadBean.
                FileOpener.INSTANCE.openFile(file.getAbsolutePath(),OfficialDocumentActivity.this);
            }
        });
        DownloadManager.getInstance().download(downloadBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers leaving the screen before any row was tapped.
        if (downloadBean != null) {
            DownloadManager.getInstance().cancel(this.downloadBean, true);
        }
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected int getLayoutId() {
        return com.milanix.intellectualpower.R.layout.activity_official_document;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getTitleBarId() {
        return com.milanix.intellectualpower.R.id.official_documen_title;
    }
}
