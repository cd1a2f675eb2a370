// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.modelbase.BaseReq (a request WeChat hands to the app).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
