/*
 * LoadSir callback whose view is inflated from the loading layout resource.
 */
package com.milanix.intellectualpower.widget.callback;

import com.kingja.loadsir.callback.Callback;
import com.milanix.intellectualpower.R;

/**
 * @描述 LoadSir 加载中页面
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.callback_loading;
    }
}
