/* Stand-in for the store's ad SDK (see MiMoNewSdk): loads banners into the container that the config gives. */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.AdLoad;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final Context mContext;

    /**
     * This stub ignores the ad id, which the SDK uses to pick the ad unit it loads.
     */
    public MMAdBanner(Context context, String adId) {
        mContext = context;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        AdLoad.answer(mContext,
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getContainer()))),
                listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
