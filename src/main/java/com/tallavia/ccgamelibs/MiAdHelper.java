/*
 * Wraps an ad mediation SDK for a game: it starts SDK initialisation at construction, then loads
 * and shows a splash, a full-screen interstitial, a rewarded video and a bottom banner, and
 * reports readiness and reward results to RHPlatformHandler. Public methods check that init
 * succeeded on the caller's thread, then move SDK work onto the UI thread with runOnUiThread. SDK
 * callbacks schedule reloads and reward delivery through one Handler keyed by message codes. Any
 * ad kind whose id is empty is skipped. Optional 30-second cool-downs gate interstitial and reward
 * shows, and closing a rewarded video also restarts the interstitial cool-down.
 */
package com.tallavia.ccgamelibs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import com.tallavia.rhlibs.RHPlatformHandler;

import java.util.List;

public class MiAdHelper {
    private final String TAG_LOG = "MiAdHelper";
    private Activity mActivity;
    private Handler mHandler;

    private String mAppId;
    private String mRewardId;
    private String mInterstitialId;
    private String mBannerId;
    private String mSplashId;
    /**
     * When true, showInterstitialAd and showRewardAd refuse to show within COOL_TIME_MILLISECOND
     * of the last close of the matching ad.
     */
    private boolean bIsNeedCoolTime;

    /**
     * Becomes true only in onAdReward and is cleared by each reward load and by a show with no
     * loaded video; its value when MSG_REWARD runs is the result passed to
     * RHPlatformHandler.rewardHandle.
     */
    private boolean bIsRewardSuccess = false;
    /**
     * Set only by the SDK init callbacks, which arrive after the constructor returns; until
     * success, every public method returns at once.
     */
    private boolean bIsInitSuccess = false;
    /**
     * Holds the wanted banner state, so a banner that finishes loading after
     * setBannerVisible(false) is not shown.
     */
    private boolean bIsBannerVisible = false;

    /**
     * Message codes for mHandler; because sendMsg removes pending messages first, at most one
     * message per code is queued.
     */
    private final int MSG_INIT_ADS = 0;
    private final int MSG_LOAD_INTERSTITIAL = 1;
    private final int MSG_LOAD_REWARD = 2;
    private final int MSG_REWARD = 3;

    //冷却时间(毫秒)
    private final int COOL_TIME_MILLISECOND = 30*1000;
    /**
     * Wall-clock times of the last interstitial and reward close; zero means none yet, so the
     * first show always passes the cool-down check because the difference is far above 30000.
     */
    private long mLastInterstitialTime = 0;
    private long mLastRewardTime = 0;

    /**
     * SDK loader objects, each created once on first use and reused for every later load.
     */
    private MMAdFullScreenInterstitial mAdInterstitial;
    private MMAdRewardVideo mAdReward;
    private MMAdBanner mAdBanner;
    private MMAdSplash mAdSplash;

    /**
     * Currently loaded ads, null when none is ready; interstitial and reward ads are destroyed and
     * replaced on each reload.
     */
    private MMFullScreenInterstitialAd mInterstitialAd;
    private MMRewardVideoAd mRewardAd;
    private MMBannerAd mBannerAd;

    /**
     * Banner container, added to the activity's content view on first show and detached and nulled
     * by removeBanner.
     */
    private FrameLayout mBannerAdView;

    /**
     * init overwrites these with 1080 by 1920 before any config reads them; the splash,
     * interstitial and reward configs all use them.
     */
    private int viewWidth = 1920;
    private int viewHeight = 1080;

    /**
     * Stores the ids and the cool-down switch, then starts SDK init; an empty id turns that ad
     * kind off, since each load or banner show checks isEmpty.
     */
    public MiAdHelper(Activity activity, String appId, String interstitialId, String rewardId, String bannerId, String splashId, boolean bIsNeed30Cool) {
        mActivity = activity;
        mAppId = appId;
        mSplashId = splashId;
        mInterstitialId = interstitialId;
        mRewardId = rewardId;
        mBannerId = bannerId;
        bIsNeedCoolTime = bIsNeed30Cool;
        init();
    }

    /**
     * Leaves the splash and reward ids empty, so only interstitial and banner ads are loaded, with
     * the cool-down on.
     */
    public MiAdHelper(Activity activity) {
        mActivity = activity;
        mAppId = "YOUR_MI_APP_ID";
        mSplashId = "";
        mInterstitialId = "YOUR_INTERSTITIAL_AD_ID";
        mRewardId = "";
        mBannerId = "YOUR_BANNER_AD_ID";
        bIsNeedCoolTime = true;

        init();
    }

    /**
     * Resets the cool-down clocks, builds the message handler and starts SDK init; no ad loads
     * until the success callback posts MSG_INIT_ADS.
     */
    private void init() {
        mLastInterstitialTime = 0;
        mLastRewardTime = 0;
        viewWidth  = 1080;
        viewHeight = 1920;

        // The handler is bound to the constructing thread's looper, so handled messages run there;
        // the helper must be built on a thread with a looper, normally the UI thread.
        mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_INIT_ADS:
                        initAds();
                        break;
                    case MSG_LOAD_INTERSTITIAL:
                        loadInterstitial();
                        break;
                    case MSG_LOAD_REWARD:
                        loadReward();
                        break;
                    case MSG_REWARD:
                        // onAdError posts MSG_REWARD and MSG_LOAD_REWARD both with zero delay, and
                        // messages with equal times run in posting order, so the flag is reported
                        // before loadReward clears it.
                        RHPlatformHandler.rewardHandle(bIsRewardSuccess);
                        break;
                }
                return true;
            }
        });

        MiMoNewSdk.init(mActivity, mAppId, "跳棋黄金版", new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG_LOG, "init success");
                bIsInitSuccess = true;
                // Loading waits 500 ms and goes through the handler, so initAds runs on the
                // handler's looper thread.
                sendMsg(MSG_INIT_ADS, 500);
            }

            @Override
            public void onFailed(int errorCode) {
                Log.e(TAG_LOG, "init failed");
                // No retry is scheduled; bIsInitSuccess stays false and every public call returns
                // early.
                bIsInitSuccess = false;
            }
        });
    }

    /**
     * Removing a queued message of the same code first means a repeat only moves its time: a 3000
     * ms reload followed by a 0 ms reload leaves one reload, run at once.
     */
    private void sendMsg(int what, int delayMillis) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
            mHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    /**
     * Starts each ad kind whose id is non-empty; the banner is not loaded here and waits for
     * setBannerVisible(true).
     */
    private void initAds() {
        if (mActivity == null || !bIsInitSuccess) {
            return;
        }
        Log.e(TAG_LOG, "initAds");

        if (!mSplashId.isEmpty()) {
            initSplashAd();
        }
        if (!mInterstitialId.isEmpty()) {
            loadInterstitial();
        }
        if (!mRewardId.isEmpty()) {
            loadReward();
        }
    }

    /**
     * Builds the splash config from the view sizes and an overlay container, then loads it; only
     * error and dismissal have handlers, both of which detach the container.
     */
    private void initSplashAd() {
        if (mActivity == null || mSplashId.isEmpty() || !bIsInitSuccess) {
            return;
        }
        Log.e(TAG_LOG, "initSplashAd");
        mAdSplash = new MMAdSplash(mActivity, mSplashId);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = viewHeight;
        adConfig.imageWidth = viewWidth;
        adConfig.viewWidth = viewWidth;
        adConfig.viewHeight = viewHeight;
        adConfig.splashAdTimeOut = 3000;
        adConfig.setSplashActivity(mActivity);
        // Container fills the whole content view and is centered; it is removed again on error or
        // dismissal.
        FrameLayout splashAdContainer = new FrameLayout(mActivity);
        FrameLayout.LayoutParams lpSplash = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpSplash.gravity = Gravity.CENTER;
        mActivity.addContentView(splashAdContainer, lpSplash);
        adConfig.setSplashContainer(splashAdContainer);

        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onError(MMAdError mmAdError) {
                ViewGroup viewGroup = (ViewGroup) splashAdContainer.getParent();
                viewGroup.removeView(splashAdContainer);
            }
            @Override
            public void onAdShow() {
            }
            @Override
            public void onAdClicked() {
            }
            @Override
            public void onAdDismissed() {
                ViewGroup viewGroup = (ViewGroup) splashAdContainer.getParent();
                viewGroup.removeView(splashAdContainer);
            }
            @Override
            public void onAdSkip() {
            }
        });
    }

    /**
     * Destroys any previous interstitial, tells the game none is ready, and reports ready again
     * only from the loaded callback. On load error mInterstitialAd stays null, and a later
     * showInterstitialAd starts a new load.
     */
    private void loadInterstitial() {
        if (mActivity == null || !bIsInitSuccess || mInterstitialId.isEmpty()) {
            return;
        }
        Log.e(TAG_LOG, "loadInterstitial");
        if (mAdInterstitial == null) {
            mAdInterstitial = new MMAdFullScreenInterstitial(mActivity, mInterstitialId);
            mAdInterstitial.onCreate();
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
            mInterstitialAd = null;
        }

        // Clearing readiness before the load keeps the game from offering an ad that was just
        // destroyed.
        RHPlatformHandler.interstitialReady(false);
        MMAdConfig interstitialAdConfig = new MMAdConfig();
        interstitialAdConfig.supportDeeplink = true;
        interstitialAdConfig.imageHeight = viewHeight;
        interstitialAdConfig.imageWidth = viewWidth;
        interstitialAdConfig.viewWidth = viewWidth;
        interstitialAdConfig.viewHeight = viewHeight;
        interstitialAdConfig.setInsertActivity(mActivity);
        mAdInterstitial.load(interstitialAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                mInterstitialAd = mmFullScreenInterstitialAd;
                Log.e(TAG_LOG, "onFullScreenInterstitialAdLoaded");
                RHPlatformHandler.interstitialReady(true);
            }
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                mInterstitialAd = null;
                Log.e(TAG_LOG, "onFullScreenInterstitialAdLoadError");
            }
        });
    }

    /**
     * Attaches a new listener on every show, then shows the ad; closing stamps the cool-down time
     * and schedules a reload 3000 ms later.
     */
    private void showInterstitial() {
        if(mActivity == null || !bIsInitSuccess) {
            return;
        }
        if(mInterstitialAd == null) {
            return;
        }
        Log.e(TAG_LOG, "showInterstitial");
        mInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG_LOG, "interstitialAd->onAdShown");
            }
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG_LOG, "interstitialAd->onAdClicked");
            }
            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG_LOG, "interstitialAd->onAdVideoComplete");
            }
            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG_LOG, "interstitialAd->onAdClosed");
                mLastInterstitialTime = System.currentTimeMillis();
                sendMsg(MSG_LOAD_INTERSTITIAL, 3000);
            }
            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG_LOG, "interstitialAd->onAdVideoSkipped");
            }
            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                Log.e(TAG_LOG, "interstitialAd->onAdRenderFail");
                // The broken ad is replaced at once, so a later show does not retry it.
                sendMsg(MSG_LOAD_INTERSTITIAL, 0);
            }
        });
        mInterstitialAd.showAd(mActivity);
    }

    /**
     * Same pattern as loadInterstitial for the rewarded video; it also clears bIsRewardSuccess, so
     * the result of the previous video must be delivered before this runs.
     */
    private void loadReward() {
        if (mActivity == null || !bIsInitSuccess || mRewardId.isEmpty()) {
            return;
        }
        Log.e(TAG_LOG, "loadReward");

        if (mAdReward == null) {
            mAdReward = new MMAdRewardVideo(mActivity, mRewardId);
            mAdReward.onCreate();
        }
        if (mRewardAd != null) {
            mRewardAd.destroy();
            mRewardAd = null;
        }

        bIsRewardSuccess = false;
        RHPlatformHandler.rewardReady(false);
        MMAdConfig rewardConfig = new MMAdConfig();
        rewardConfig.supportDeeplink = true;
        rewardConfig.imageHeight = viewHeight;
        rewardConfig.imageWidth = viewWidth;
        rewardConfig.viewWidth = viewWidth;
        rewardConfig.viewHeight = viewHeight;
        rewardConfig.rewardCount = 1;
        rewardConfig.rewardName = "提示";
        rewardConfig.userId = "test1234";
        rewardConfig.setRewardVideoActivity(mActivity);
        mAdReward.load(rewardConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                mRewardAd = mmRewardVideoAd;
                RHPlatformHandler.rewardReady(true);
                Log.e(TAG_LOG, "rewardAd->onRewardVideoAdLoaded");
            }
            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                mRewardAd = null;
                Log.e(TAG_LOG, "rewardAd->onRewardVideoAdLoadError");
            }
        });
    }

    /**
     * Reached only through showRewardAd, which has already checked init and the cool-down before
     * posting it.
     */
    private void showReward() {
        if (mActivity == null || mRewardAd == null) {
            return;
        }
        Log.e(TAG_LOG, "showReward");
        mRewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG_LOG, "rewardAd->onAdShown");
            }
            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG_LOG, "rewardAd->onAdClicked");
            }
            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.e(TAG_LOG, "rewardAd->onAdError");
                // The game gets its result now, then the broken video is replaced.
                sendMsg(MSG_REWARD, 0);
                sendMsg(MSG_LOAD_REWARD, 0);
            }
            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG_LOG, "rewardAd->onAdVideoComplete");
            }
            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG_LOG, "rewardAd->onAdClosed");
                // Both clocks are set, so an interstitial is also held off for 30 seconds after a
                // rewarded video. MSG_REWARD at 100 ms runs well before the reload at 3000 ms, so
                // the game gets the flag set by onAdReward before loadReward resets it.
                mLastRewardTime = System.currentTimeMillis();
                mLastInterstitialTime = mLastRewardTime;
                sendMsg(MSG_REWARD, 100);
                sendMsg(MSG_LOAD_REWARD, 3000);
            }
            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.e(TAG_LOG, "rewardAd->onAdReward");
                // If the SDK closes the video without calling this, the close reports false.
                bIsRewardSuccess = true;
            }
            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG_LOG, "rewardAd->onAdVideoSkipped");
            }
        });
        mRewardAd.showAd(mActivity);
    }

    /**
     * Records that the banner is wanted even when one already exists, then returns if mBannerAd is
     * set, so repeated calls neither reload nor duplicate it. Otherwise it creates the loader
     * once, creates or reuses the bottom container, and loads into it with a requested size of 300
     * by 45.
     */
    private void showBanner() {
        if (mActivity == null || !bIsInitSuccess || mBannerId.isEmpty()) {
            return;
        }
        bIsBannerVisible = true;
        if (mBannerAd != null) {
            return;
        }
        if (mAdBanner == null) {
            mAdBanner = new MMAdBanner(mActivity, mBannerId);
            mAdBanner.onCreate();
        }
        Log.e(TAG_LOG, "showBanner");

        if (mBannerAdView == null) {
            mBannerAdView = new FrameLayout(mActivity);
            // Full width, wrap height, pinned bottom-center.
            FrameLayout.LayoutParams lpBanner = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpBanner.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lpBanner.topMargin = 0;
            mActivity.addContentView(mBannerAdView, lpBanner);
        }

        MMAdConfig bannerConfig = new MMAdConfig();
        bannerConfig.supportDeeplink = true;
        bannerConfig.viewWidth = 300;
        bannerConfig.viewHeight = 45;
        bannerConfig.setBannerContainer(mBannerAdView);
        bannerConfig.setBannerActivity(mActivity);
        mAdBanner.load(bannerConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // Nothing retries here; the next setBannerVisible(true) starts a new load because
                // mBannerAd is still null.
                Log.e(TAG_LOG, "bannerAd->onBannerAdLoadError: errorcode=" + mmAdError.errorCode + ", code=" + mmAdError.externalErrorCode);
            }
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first banner of the returned list is kept and shown, unless it was
                // hidden while it loaded.
                if (bIsBannerVisible && list != null && list.size() > 0) {
                    mBannerAd = list.get(0);
                    showBannerView();
                }
                Log.e(TAG_LOG, "bannerAd->onBannerAdLoaded");
            }
        });
    }

    /**
     * Renders the kept banner into the container set in bannerConfig; it needs both to be
     * non-null, and its listener only logs.
     */
    private void showBannerView() {
        if (mBannerAd != null && mBannerAdView != null) {
            mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                @Override
                public void onAdRenderFail(int i, String s) {
                    Log.e(TAG_LOG, "bannerAd->onAdRenderFail");
                }
                @Override
                public void onAdShow() {
                    Log.e(TAG_LOG, "bannerAd->onAdShow");
                }
                @Override
                public void onAdClicked() {
                    Log.e(TAG_LOG, "bannerAd->onAdClicked");
                }
                @Override
                public void onAdDismissed() {
                    Log.e(TAG_LOG, "bannerAd->onAdDismissed");
                }
            });
        }
    }

    /**
     * Detaches the container from its parent and destroys the banner, leaving both null so the
     * next showBanner rebuilds them.
     */
    private void removeBanner() {
        Log.e(TAG_LOG, "removeBanner");
        bIsBannerVisible = false;
        // With no loaded banner the container is left in place, so it is reused by the next
        // showBanner; a load still running is dropped when it ends.
        if (mBannerAd == null) {
            return;
        }
        if (mBannerAdView != null) {
            ViewGroup viewGroup = (ViewGroup) mBannerAdView.getParent();
            viewGroup.removeView(mBannerAdView);
            mBannerAdView = null;
        }
        mBannerAd.destroy();
        mBannerAd = null;
        Log.e(TAG_LOG, "removed Banner");
    }

    /**
     * Public entry points from here on check state on the caller's thread and run the SDK work
     * through runOnUiThread.
     */
    public void loadInterstitialAd() {
        if (mActivity == null || !bIsInitSuccess) {
            return;
        }
        Log.e(TAG_LOG, "loadInterstitialAd");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadInterstitial();
            }
        });
    }

    /**
     * Cool-down example: closed at t=100000 ms, a call at t=120000 gives 20000 < 30000 and returns
     * silently, while a call at t=130000 shows. With no loaded ad it starts a load instead, so the
     * game must call again later.
     */
    public void showInterstitialAd() {
        if (mActivity == null || !bIsInitSuccess) {
            return;
        }
        if (bIsNeedCoolTime && (System.currentTimeMillis() - mLastInterstitialTime < COOL_TIME_MILLISECOND)) {
            return;
        }
        if (mInterstitialAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            });
        } else {
            loadInterstitialAd();
        }
    }

    public void loadRewardAd() {
        if (mActivity == null || !bIsInitSuccess) {
            return;
        }
        Log.e(TAG_LOG, "loadRewardAd");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadReward();
            }
        });
    }

    /**
     * Within the cool-down it shows the player a toast instead. If no video is loaded, it starts a
     * load and, 100 ms later, reports a reward of false, so the game is not left waiting.
     */
    public void showRewardAd() {
        if (mActivity == null || !bIsInitSuccess) {
            return;
        }
        if (bIsNeedCoolTime && (System.currentTimeMillis() - mLastRewardTime < COOL_TIME_MILLISECOND)) {
            RHPlatformHandler.showToast("亲，观看广告太频繁了，休息一会再试吧^v^");
            return;
        }
        if (mRewardAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showReward();
                }
            });
        } else {
            loadRewardAd();
            bIsRewardSuccess = false;
            sendMsg(MSG_REWARD, 100);
        }
    }

    /**
     * isVisible is final so the Runnable can capture it; the UI-thread task then shows or removes
     * the banner.
     */
    public void setBannerVisible(final boolean isVisible) {
        if (mActivity == null || !bIsInitSuccess || mBannerId.isEmpty()) {
            return;
        }
        Log.e("miadhelper-banner", "setBannerVisible:"+isVisible);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isVisible) {
                    showBanner();
                } else {
                    removeBanner();
                }
            }
        });
    }
}
