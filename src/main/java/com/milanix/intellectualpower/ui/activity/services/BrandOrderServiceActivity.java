/*
 * Shows one brand order child item, passed in as a Parcelable extra, together with a business type
 * that controls which rows are shown. setListener fills the name, receipt, category and status
 * rows; the status label comes from the first attachment's type. initView sets up the attachment
 * list. Tapping an attachment that has a URL downloads it into the app's external downloads folder
 * under a loading dialog, and on success opens it.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.DownloadBean;
import com.milanix.intellectualpower.biz.enity.ProductOrderDetailBean;
import com.milanix.intellectualpower.net.callback.download.DownloadCallback;
import com.milanix.intellectualpower.net.download.DownloadManager;
import com.milanix.intellectualpower.net.download.DownloadResult;
import com.milanix.intellectualpower.net.download.DownloadResult.DownloadProgress;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.order.DocumentForBrandAdapter;
import com.milanix.intellectualpower.utils.FileManager.opener.FileOpener;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.hjq.toast.ToastUtils;

import java.io.File;

public class BrandOrderServiceActivity extends ZQActivity {
  @BindView(R.id.patent_sv)
  SuperTextView patent_sv;
  @BindView(R.id.receiptNo_sv)
  SuperTextView receiptNo_sv;
  @BindView(R.id.cagetory_sv)
  SuperTextView cagetory_sv;
  @BindView(R.id.cagetory_title)
  RelativeLayout cagetory_title;
  @BindView(R.id.state_sv)
  SuperTextView state_sv;
  @BindView(com.luck.picture.lib.R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.document_ll)
  LinearLayout document_ll;
  private DocumentForBrandAdapter documentAdapter;

  ProductOrderDetailBean.DataBean.OrderChildrenBean orderChild;

  /**
   * Both extras are needed: setListener stops filling the screen if either one is missing.
   */
  public static void start(Context context, ProductOrderDetailBean.DataBean.OrderChildrenBean orderChild, int businessType) {
    Intent intent = new Intent(context, BrandOrderServiceActivity.class);
    intent.putExtra("child_detail", orderChild);
    intent.putExtra("businessType", businessType);
    context.startActivity(intent);
  }

  @Override
  protected MvpPresenter[] getPresenterArray() {
    return new MvpPresenter[0];
  }

  @Override
  protected void setListener() {
    orderChild = getIntent().getParcelableExtra("child_detail");
    int businessType = getIntent().getIntExtra("businessType", -1);
    // An early return leaves every row with its layout defaults; -1 is the fallback used when the
    // extra is absent.
    if (businessType == -1) {
      return;
    }
    if (orderChild == null) {
      return;
    }
    patent_sv.setRightString(orderChild.getBrandName());
    receiptNo_sv.setRightString(orderChild.getReceiptNo());
    // Type 1 relabels the receipt row and fills the category row with number and name, for example
    // num 25 and name "X" give "25 X". Types 2 and 3 hide both the category title and the category
    // row. Any other value leaves them as they are.
    switch (businessType) {
      case 1:
      receiptNo_sv.setLeftString("申请号");
      cagetory_sv.setRightString(orderChild.getNum()+" "+orderChild.getName());
      break;
      case 2:
      case 3:
        cagetory_title.setVisibility(View.GONE);
        cagetory_sv.setVisibility(View.GONE);
      break;
    }
    // With no attachments, both the status row and the document section are hidden.
    if (orderChild.getAttachments().isEmpty()){
      state_sv.setVisibility(View.GONE);
      document_ll.setVisibility(View.GONE);
    } else {
      // The status comes only from the first attachment's type. Types 1 to 15 map to fixed labels,
      // and 8–10 share one label, as do 11–12. Any other type hides the status row.
      switch (orderChild.getAttachments().get(0).getType()) {
        case 1:
          state_sv.setRightString("待受理");

          break;
        case 2:
          state_sv.setRightString("已受理");
          break;
        case 3:
          state_sv.setRightString("待补正");
          break;
        case 4:
          state_sv.setRightString("已初步审定");
          break;
        case 5:
          state_sv.setRightString("待异议答辩");
          break;
        case 6:
          state_sv.setRightString("已驳回");
          break;
        case 7:
          state_sv.setRightString("不予受理");
          break;
        case 8:
          state_sv.setRightString("审查中");
          break;
        case 9:
          state_sv.setRightString("审查中");
          break;
        case 10:
          state_sv.setRightString("审查中");
          break;
        case 11:
          state_sv.setRightString("已授权");
          break;
        case 12:
          state_sv.setRightString("已授权");
          break;
        case 13:
          state_sv.setRightString("已发证");
          break;
        case 14:
          state_sv.setRightString("补证据");
          break;
        case 15:
          state_sv.setRightString("部分驳回");
          break;
        default:
          state_sv.setVisibility(View.GONE);
          break;
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_brand_order_service;
  }

  @Override
  protected int getTitleBarId() {
    return R.id.service_detail_title;
  }

  @Override
  protected void initView() {
    loadingDialog = new LoadingDialog(this, false);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(manager);
    // The adapter shares orderChild's attachment list, which setListener assigns from the intent;
    // the rows shown here are the same items whose first entry set the status row.
    documentAdapter = new DocumentForBrandAdapter(this, R.layout.layout_official_document_list, orderChild.getAttachments());
    documentAdapter.bindToRecyclerView(recyclerView);
    documentAdapter.setOnItemClickListener((adapter, view, position) -> {
      onItemClick(adapter, view, position);
    });
  }

  @Override
  protected void initData() {

  }

  /**
   * Items whose URL is null or empty are ignored, so tapping them does nothing.
   */
  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (!TextUtils.isEmpty(documentAdapter.getData().get(position).getUrl())){
      downloadFile(documentAdapter.getData().get(position).getUrl());
    }
  }

  /**
   * Holds the most recent download request; each new tap replaces it.
   */
  private DownloadBean downloadBean;
  private LoadingDialog loadingDialog;

  private void downloadFile(String url) {
    loadingDialog.show();
    // The file name is the last path segment. For example "files/7/notice.pdf" gives "notice.pdf".
    // Because split drops trailing empty strings, "files/7/" gives "7".
    String[] urls = url.split("/");
    String fileName = urls[urls.length - 1];
    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
    downloadBean = new DownloadBean(
            url,
            file.getAbsolutePath()
    );
    // Progress is ignored. Success and error both dismiss the dialog shown above; success then
    // opens the saved file, and error shows the exception message as a toast.
    downloadBean.setCallback(new DownloadCallback() {
      @Override
      public void onProgress(DownloadProgress dataProgress, long fileSize, long bytesWritten, float duration) {
      }

      @Override
      public void onSuccess(DownloadResult downloadResult) {
        loadingDialog.dismiss();
        FileOpener.openFile(file.getAbsolutePath(),
                BrandOrderServiceActivity.this);
      }

      @Override
      public void onError(Throwable throwable) {
        loadingDialog.dismiss();
        ToastUtils.show(throwable.getMessage());
      }
    });
    DownloadManager.getInstance().download(downloadBean);
  }

  @Override
  public void onGlobalLayout() {

  }
}
