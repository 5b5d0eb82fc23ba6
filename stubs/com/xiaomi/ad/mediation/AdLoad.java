/*
 * Stand-in for the store's ad SDK (see MiMoNewSdk): how every load answers. Answers come on the
 * main looper, a network's time after the load call has returned, as the SDK's answers do.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdLoad {
    private static final int ERROR_NO_NETWORK = -100;
    private static final int LOAD_TIME_MILLISECOND = 300;

    private AdLoad() {
    }

    public static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** Hands back the ad, or an MMAdError when the device has no active network. */
    public static void answer(Context context, Runnable onLoaded, Consumer<MMAdError> onError) {
        MMAdError error = networkError(context);
        if (error == null) {
            post(onLoaded, LOAD_TIME_MILLISECOND);
        } else {
            post(() -> onError.accept(error), LOAD_TIME_MILLISECOND);
        }
    }

    /** Null while the device has an active network; else the error that a load or a streamed video gets. */
    public static MMAdError networkError(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : new MMAdError(ERROR_NO_NETWORK, "no active network");
    }
}
