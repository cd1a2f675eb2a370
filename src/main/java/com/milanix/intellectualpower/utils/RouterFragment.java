/*
 * Lets callers start an activity and get its result through a listener instead of overriding
 * onActivityResult. startActivityForCallback draws a request code, stores the listener under it in
 * pendingCallbacks and starts the activity. onActivityResult looks that code up, removes it and
 * calls the listener. setRetainInstance keeps this instance, and so the pending map, across
 * configuration changes.
 */
package com.milanix.intellectualpower.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.util.Random;

/**
 * 对Framgent的封装 <br/>
 */
public class RouterFragment extends Fragment {

    public static RouterFragment newInstance() {
        return new RouterFragment();
    }

    private SparseArray<ActivityResultCallbacks.ActivityResultListener> pendingCallbacks = new SparseArray<>();

    private Random random = new Random();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void startActivityForCallback(Intent intent, ActivityResultCallbacks.ActivityResultListener resultListener) {
        int requestCode = nextRequestCode();
        pendingCallbacks.put(requestCode, resultListener);
        startActivityForResult(intent, requestCode);
    }

    //随机生成请求码，最多尝试10次以避开已占用的请求码
    private int nextRequestCode() {
        // Codes are drawn from 0 to 65534, within the lower 16 bits the support Fragment allows
        // for request codes. A code already pending is redrawn, up to ten draws in all. The tenth
        // draw is returned even if it is taken, and put then replaces the earlier listener.
        int value = 0;
        int i = 0;
        do {
            value = random.nextInt(65535);
            i++;
        } while (pendingCallbacks.indexOfKey(value) >= 0 && i < 10);
        return value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallbacks.ActivityResultListener resultListener = pendingCallbacks.get(requestCode);
        // The entry is removed whether or not a listener was found, and results for codes with no
        // listener are ignored.
        pendingCallbacks.remove(requestCode);
        if (resultListener != null) {
            resultListener.onActivityResult(resultCode, data);
        }
    }



}
