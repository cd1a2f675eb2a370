/*
 * Dialog that shows the loading layout in its own style. The constructor builds the content, so
 * show can be called right away.
 */
package com.milanix.intellectualpower.widget;

import android.app.Dialog;
import android.content.Context;

import com.milanix.intellectualpower.R;

/**
 * @描述 加载中对话框：居中的进度圈和“加载中...”，第二个参数为能否用返回键取消
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.LoadingDialogStyle);
        setContentView(R.layout.dialog_loading);
        setCancelable(cancelable);
    }
}
