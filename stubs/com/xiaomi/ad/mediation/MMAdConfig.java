/*
 * Stand-in for the store's ad SDK (see MiMoNewSdk): what a load asks for, and where a banner or splash
 * goes. The activity that an ad would open on is not used here, as no ad opens a screen of its own.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int rewardCount;
    public String rewardName;
    public String userId;

    private ViewGroup mContainer;

    public void setSplashActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }

    public void setBannerActivity(Activity activity) {
    }

    public void setSplashContainer(ViewGroup container) {
        mContainer = container;
    }

    public void setBannerContainer(ViewGroup container) {
        mContainer = container;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }
}
