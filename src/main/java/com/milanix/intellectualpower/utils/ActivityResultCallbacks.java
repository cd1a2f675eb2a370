/*
 * Starts activities for a result and delivers that result to a listener instead of the activity's
 * onActivityResult, using a headless fragment attached to the given activity.
 */
package com.milanix.intellectualpower.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * @描述 用回调代替 onActivityResult：挂一个无界面的 RouterFragment 来启动并接收结果
 */
public class ActivityResultCallbacks {

    private static final String TAG = "ActivityResultCallbacks";
    private final RouterFragment routerFragment;

    private ActivityResultCallbacks(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Reuses the fragment already attached under this tag, so repeated calls on the same
        // activity share a single router.
        RouterFragment fragment = (RouterFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = RouterFragment.newInstance();
            // Committed immediately so that a following call to with finds it by tag. State loss
            // is allowed so this also works after the activity has saved its state.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        routerFragment = fragment;
    }

    public static ActivityResultCallbacks with(FragmentActivity activity) {
        return new ActivityResultCallbacks(activity);
    }

    public void startForResult(Intent intent, ActivityResultListener listener) {
        // The listener is handed to the router fragment together with the intent.
        routerFragment.startActivityForCallback(intent, listener);
    }

    public interface ActivityResultListener {
        void onActivityResult(int resultCode, Intent data);
    }
}
