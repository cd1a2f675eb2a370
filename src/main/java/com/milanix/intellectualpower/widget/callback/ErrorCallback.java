/*
 * LoadSir callback whose view is inflated from the error layout resource.
 */
package com.milanix.intellectualpower.widget.callback;

import com.kingja.loadsir.callback.Callback;
import com.milanix.intellectualpower.R;

/**
 * @描述 LoadSir 加载失败页面，点击重试
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.callback_error;
    }
}
