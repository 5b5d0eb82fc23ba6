/* Stand-in for the store's ad SDK (see MiMoNewSdk): a splash, a plain solid screen in its container that dismisses itself after its time-out. */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdLoad;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    private final Context mContext;

    /**
     * This stub ignores the ad id, which the SDK uses to pick the ad unit it loads.
     */
    public MMAdSplash(Context context, String adId) {
        mContext = context;
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        final ViewGroup container = config.getContainer();
        AdLoad.answer(mContext, () -> {
            final View splash = new View(container.getContext());
            splash.setBackgroundColor(Color.rgb(0xF0, 0xA0, 0x30));
            container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            AdLoad.post(() -> {
                container.removeView(splash);
                listener.onAdDismissed();
            }, config.splashAdTimeOut);
        }, listener::onError);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
