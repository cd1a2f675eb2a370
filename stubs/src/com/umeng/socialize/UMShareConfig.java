// Stand-in for Umeng's com.umeng.socialize.UMShareConfig.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        // Stored, but nothing in this stub reads it.
        needAuthOnGetUserInfo = need;
        return this;
    }
}
