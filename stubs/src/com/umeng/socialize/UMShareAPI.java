// Stand-in for Umeng's com.umeng.socialize.UMShareAPI, QQ / WeChat sign-in only, not rebuilt: no real
// account is reached. getPlatformInfo completes at once with an identity kept for this device (an id
// generated on first use and stored in SharedPreferences, and a name made from it), with the keys the
// real SDK hands back (uid is the openid for QQ and the unionid for WeChat).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    /** The stand-in is the platform client, so it is always there. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * The config is ignored in this stub; in Umeng's SDK it sets options such as whether
     * getPlatformInfo asks for authorization each time.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences sp = context.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        final Map<String, String> data = new HashMap<>();
        String openid = (platform == SHARE_MEDIA.QQ ? "qq" : "wx") + id;
        String unionid = "un" + id;
        data.put("openid", openid);
        data.put("unionid", unionid);
        data.put("uid", platform == SHARE_MEDIA.QQ ? openid : unionid);
        data.put("name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + id.substring(0, 6));
        data.put("iconurl", "android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon);
        data.put("gender", "男");
        data.put("province", "");
        data.put("city", "");
        data.put("country", "");
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /**
     * Empty in this stub; in Umeng's SDK this call passes the sign-in activity's result on so that
     * the UMAuthListener gets its callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
