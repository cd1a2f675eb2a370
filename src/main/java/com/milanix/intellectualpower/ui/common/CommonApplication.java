/*
 * Sets up app-wide libraries when the process starts. It also keeps static fields that pages use
 * to tell each other which tab or order view to open. These static values last only as long as the
 * process.
 */
package com.milanix.intellectualpower.ui.common;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.kingja.loadsir.core.LoadSir;
import com.milanix.intellectualpower.utils.CrashHandler;
import com.milanix.intellectualpower.widget.callback.ErrorCallback;
import com.milanix.intellectualpower.widget.callback.LoadingCallback;

/**
 * @描述 应用入口：初始化 Toast、LoadSir、异常捕获；静态字段在页面间传递首页/订单页的跳转位置
 */
public class CommonApplication extends Application {

    private static Context context;

    /*首页底部 Tab 下标*/
    public static int mainTabIndex;
    /*订单模块：1 智能订单，2 服务订单*/
    public static int orderTypeIndex;
    /*订单状态 Tab 下标*/
    public static int orderStatusIndex;
    /*服务订单业务类型*/
    public static int serviceBusinessType;
    public static int returnFlag;
    public static int refreshFlag;
    public static int selectedPosition;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored so getContext can hand out the application context from static code; it stays
        // null until onCreate runs.
        context = getApplicationContext();
        ToastUtils.init(this);
        // Registers the error and loading states once for every LoadSir use in the app.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .commit();
        CrashHandler.Companion.getInstance().init(this);
    }

    public static Context getContext() {
        return context;
    }
}
