/*
 * Keeps a process-wide stack of live activities so any screen can push itself, read the top one,
 * remove a given one, or close them all. exitApp builds on finishAll and then tears down the rest
 * of the process. The single instance comes from getInstance(), and every method works on the one
 * static stack.
 */
package com.milanix.intellectualpower.ui.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Stack;

/**
 * 管理APP所有Activity的栈
 */
public class ActivityStack {
    /**
     * Only assigned in the private constructor, which getInstance() runs once, so the stack exists
     * by the time any instance method can be called.
     */
    private static Stack<Activity> stack;
    private static ActivityStack instance; //单例模式

    private ActivityStack() {
        stack = new Stack<Activity>();
    }

    //DCL实现单例
    public static ActivityStack getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made while
        // holding the class lock, stops a thread that waited on the lock from building a second
        // instance.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    // 把一个activity压入栈中
    public void pushActivity(Activity pActivity) {
        stack.push(pActivity);
    }

    // 把栈顶的activity从堆栈移除
    public Activity popActivity() {
        if (stack.isEmpty()) {
            return null;
        }
        return stack.pop();
    }

    // 获取栈顶的Activity，但不移除它
    public Activity currentActivity() {
        if (stack.isEmpty()) {
            return null;
        }
        return stack.peek();
    }

    //移除指定Activity
    public void removeActivity(Activity activity) {
        // When the target is on top it is popped directly; otherwise Stack.remove(Object) deletes
        // the first equal element and does nothing if the activity is absent or the stack is
        // empty.
        if (stack.size() > 0 && activity == stack.peek()) {
            stack.pop();
        } else {
            stack.remove(activity);
        }
    }

    //判断Activity是否存在
    public boolean hasActivity(Activity activity) {
        return stack.contains(activity);
    }

    // 结束所有Activity
    public void finishAll() {
        while (!stack.isEmpty()) {
            // Each activity is popped before finish(), so the loop always shrinks the stack, and a
            // later removeActivity for that activity finds nothing to remove.
            Activity activity = stack.pop();
            activity.finish();
        }
    }

    /**
     * 结束程序
     */
    public void exitApp(Context context) {
        try {
            // Steps run in order: finish activities, kill this package's background processes,
            // cancel notifications, then kill this process. Any exception is caught and ignored,
            // so the remaining steps are skipped once one throws.
            finishAll();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
        }

    }
}
