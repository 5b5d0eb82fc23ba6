/* Stand-in for the store's ad SDK (see MiMoNewSdk): a loaded banner; shown, a plain solid bar in its container. */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdLoad;

public class MMBannerAd {
    private final ViewGroup mContainer;
    private View mBannerView;

    MMBannerAd(ViewGroup container) {
        mContainer = container;
    }

    public void show(AdBannerActionListener listener) {
        if (mBannerView == null) {
            mBannerView = new View(mContainer.getContext());
            mBannerView.setBackgroundColor(Color.rgb(0x30, 0x60, 0xC0));
            int height = (int) (50 * mContainer.getResources().getDisplayMetrics().density);
            mContainer.addView(mBannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        AdLoad.post(listener::onAdShow, 0);
    }

    public void destroy() {
        if (mBannerView != null) {
            mContainer.removeView(mBannerView);
            mBannerView = null;
        }
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
