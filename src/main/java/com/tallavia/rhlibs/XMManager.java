package com.tallavia.rhlibs;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

/**
 * Logs the player in to the store's account through its game SDK; the SDK must have been told of
 * the player's consent first.
 */
public class XMManager {
    private static final String TAG_LOG = "XMManager";

    private static Activity mActivity;

    public static void init(Activity activity) {
        mActivity = activity;
    }

    public static void xmLogin() {
        // mActivity is whatever init() stored, so init() must run first. The login result is only
        // logged and is not passed back to the game.
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code) {
                if (code == MiCommplatform.LOGIN_SUCCESS) {
                    Log.e(TAG_LOG, "login success");
                } else {
                    Log.e(TAG_LOG, "login failed:" + code);
                }
            }
        });
    }
}
