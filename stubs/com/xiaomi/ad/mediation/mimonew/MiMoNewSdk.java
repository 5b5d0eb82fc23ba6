/*
 * Stand-in for the store's ad SDK (an ad service), which is not part of this project: only the
 * members that the two MiAdHelpers call. Init and loads answer on the main looper; a load fails
 * when the device has no active network, else hands back an ad whose showing calls back at once;
 * banners and splashes put a plain solid view into their container.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.AdLoad;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static final int ERROR_NO_APP_ID = -1;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        AdLoad.post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onFailed(ERROR_NO_APP_ID);
            } else {
                listener.onSuccess();
            }
        }, 0);
    }
}
