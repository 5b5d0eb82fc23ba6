/*
 * Runs Xiaomi mediation ads (splash, full-screen interstitial, rewarded video and banner) for a
 * Cocos2d-x activity, on top of the message handler and the ready and reward flags from
 * RHAdHelper. The constructor stores the ad-unit ids and orientation, then starts the SDK. Load
 * and show methods with a body do nothing until the SDK's success callback sets bIsInit, and that
 * callback starts the chain by sending MSG_LOAD_SPLASH. The end of the splash, or a missing splash
 * id, triggers the interstitial and reward loads, and each close or failure sends a new load
 * message. Ready states and reward results go out as MSG_* messages, and three hooks forward
 * values to RHPlatformHandler on the GL thread.
 */
package com.tallavia.rhlibs;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MiAdHelper extends RHAdHelper {
    private final String TAG_LOG = "MiAdHelper";

    private Cocos2dxActivity mActivity;
    private boolean bIsInit = false;
    private String mAppName;
    private String mAppId;
    private String mSplashId;
    private String mInterstitialId;
    private String mRewardId;
    private String mBannerId;
    private boolean bIsBannerTop;
    private boolean bIsBannerVisible = false;

    /**
     * Minimum gap between full-screen ads, used only when bIsNeedCoolTime is set. showInterstitial
     * returns if less than this has passed since mLastAdTime, which both interstitial and reward
     * closes stamp. Example: a reward closed at t=100000 blocks an interstitial at t=120000 (gap
     * 20000), but one at t=131000 (gap 31000) is shown. mLastAdTime starts at 0, so the first show
     * is not held back.
     */
    private final int COOL_TIME_MILLISECOND = 30000;
    private boolean bIsNeedCoolTime;
    private long mLastBannerTime = 0;
    private long mLastAdTime = 0;

    private MMAdSplash mAdSplash;
    private MMAdFullScreenInterstitial mAdInterstitial;
    private MMFullScreenInterstitialAd mInterstitialAd;
    private MMAdRewardVideo mAdReward;
    private MMRewardVideoAd mRewardAd;
    /**
     * Set while a reward request is in flight so loadReward never starts a second one; both load
     * callbacks clear it.
     */
    private boolean bIsLoadingRewardAd = false;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    private FrameLayout mBannerAdView;
    /**
     * Ad view size passed to every MMAdConfig except the banner's; the constructor overwrites it
     * with 1920x1080 for landscape or 1080x1920 for portrait.
     */
    private int viewWidth = 1920;
    private int viewHeight = 1080;

    public MiAdHelper(Cocos2dxActivity activity, String appName, String appId,
                      String splashId, String interstitialId, String rewardId, String bannerId,
                      boolean isBannerTop, boolean isLandscape, boolean isNeedCoolTime) {
        mActivity = activity;
        mAppName = appName;
        mAppId = appId;
        mSplashId = splashId;
        mInterstitialId = interstitialId;
        mRewardId = rewardId;
        mBannerId = bannerId;
        bIsBannerTop = isBannerTop;
        bIsNeedCoolTime = isNeedCoolTime;

        if(!isLandscape) {
            viewWidth = 1080;
            viewHeight = 1920;
        } else {
            viewWidth = 1920;
            viewHeight = 1080;
        }

        // initSDK is called last so all ids, sizes and flags are set before any SDK callback can
        // read them.
        initSDK();
    }

    private void initSDK() {
        // initHandler runs before the SDK init, so it has already run by the time the success
        // callback calls sendMsg.
        super.initHandler();

        MiMoNewSdk.init(mActivity, mAppId, mAppName,
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false) // 关闭sdk日志
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e(TAG_LOG, "init success");
                        // bIsInit gates loadSplash, both load/show pairs and showBanner; it only
                        // becomes true here, so after a failure those methods keep returning
                        // early.
                        bIsInit = true;
                        sendMsg(MSG_LOAD_SPLASH, 500);
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        //初始化失败
                        Log.e(TAG_LOG, "init failed:" + errorCode);
                        bIsInit = false;
                    }
                });
    }

    @Override
    protected void loadSplash() {
        Log.e(TAG_LOG, "loadSplash");
        if(mActivity == null || !bIsInit) {
            return;
        }

        // With no splash id the splash step is skipped: the interstitial loads directly and the
        // reward load is sent as a message, the same pair that follows a finished splash below.
        if (mSplashId.isEmpty()) {
            loadInterstitial();
            sendMsg(MSG_LOAD_REWARD, 1000);

        } else {
            mAdSplash = new MMAdSplash(mActivity, mSplashId);
            MMAdConfig mAdConfig = new MMAdConfig();
            mAdConfig.supportDeeplink = true;
            mAdConfig.imageHeight = viewHeight;
            mAdConfig.imageWidth = viewWidth;
            mAdConfig.viewWidth = viewWidth;
            mAdConfig.viewHeight = viewHeight;
            mAdConfig.splashAdTimeOut = 3000;
            mAdConfig.setSplashActivity(mActivity);

            // The SDK draws the splash into this full-screen container laid over the game view;
            // the dismiss and error callbacks detach it so it does not cover the game afterwards.
            final FrameLayout splashAdContainer = new FrameLayout(mActivity);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flp.gravity = Gravity.CENTER;
            mActivity.addContentView(splashAdContainer, flp);
            mAdConfig.setSplashContainer(splashAdContainer);

            mAdSplash.load(mAdConfig, new MMAdSplash.SplashAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdDismissed() {
                    // Dismissal and error take the same path: drop the container if it is still
                    // attached, then request both full-screen ads.
                    if (splashAdContainer.getParent() != null) {
                        ((ViewGroup) splashAdContainer.getParent()).removeView(splashAdContainer);
                    }
                    sendMsg(MSG_LOAD_INTERSTITIAL, 100);
                    sendMsg(MSG_LOAD_REWARD, 100);
                }

                @Override
                public void onAdSkip() {

                }

                @Override
                public void onError(MMAdError mimoAdError) {
                    if (splashAdContainer.getParent() != null) {
                        ((ViewGroup) splashAdContainer.getParent()).removeView(splashAdContainer);
                    }
                    sendMsg(MSG_LOAD_INTERSTITIAL, 100);
                    sendMsg(MSG_LOAD_REWARD, 100);
                }
            });
        }
    }

    @Override
    protected void loadInterstitial() {
        Log.e(TAG_LOG, "loadInterstitial");
        if(mActivity == null || !bIsInit || mInterstitialId.isEmpty()) {
            return;
        }

        // The loader is created once and reused; each call only replaces the previously loaded ad,
        // destroying it before the new request.
        if (mAdInterstitial == null) {
            mAdInterstitial = new MMAdFullScreenInterstitial(mActivity, mInterstitialId);
            mAdInterstitial.onCreate();
        }

        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
            mInterstitialAd = null;
        }

        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.supportDeeplink = true;
        mAdConfig.imageHeight = viewHeight;
        mAdConfig.imageWidth = viewWidth;
        mAdConfig.viewWidth = viewWidth;
        mAdConfig.viewHeight = viewHeight;
        mAdConfig.setInsertActivity(mActivity);
        // 请求广告
        mAdInterstitial.load(mAdConfig,
                new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                    @Override
                    public void onFullScreenInterstitialAdLoaded(
                            MMFullScreenInterstitialAd mimoInterstitialAd) {
                        mInterstitialAd = mimoInterstitialAd;
                        Log.e(TAG_LOG, "onFullScreenInterstitialAdLoaded");

                        // Success resets mInterstitialReloadCount and reports ready; a load error
                        // instead reports not ready and hands over to reloadInterstitial.
                        mInterstitialReloadCount = 0;
                        bIsInterstitialReady = true;
                        sendMsg(MSG_INTERSTITIAL_READY, 100);
                    }

                    @Override
                    public void onFullScreenInterstitialAdLoadError(MMAdError mimoAdError) {
                        mInterstitialAd = null;
                        Log.e(TAG_LOG, "onFullScreenInterstitialAdLoadError");

                        bIsInterstitialReady = false;
                        sendMsg(MSG_INTERSTITIAL_READY, 100);
                        reloadInterstitial();
                    }
                });
        // Once the request has been issued the interstitial is reported not ready; the listener
        // above reports the outcome when the SDK answers.
        bIsInterstitialReady = false;
        sendMsg(MSG_INTERSTITIAL_READY, 100);
    }

    @Override
    protected void showInterstitial() {
        Log.e(TAG_LOG, "showInterstitial");
        if(mActivity == null || !bIsInit) {
            return;
        }

        // Without a loaded ad the call starts a load instead of showing, so a later call can
        // succeed.
        if (mInterstitialAd == null) {
            loadInterstitial();
            return;
        }

        // Inside the cool-time window the call returns without showing and keeps the loaded ad for
        // a later try.
        if(bIsNeedCoolTime) {
            if (System.currentTimeMillis() - mLastAdTime < COOL_TIME_MILLISECOND) {
                return;
            }
        }

        // 设置视频插页交互监听
        mInterstitialAd.setInteractionListener(
                new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd mimoInterstitialAd) {
                        Log.e(TAG_LOG, "interstitialAd->onAdShown");
                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd mimoInterstitialAd) {
                        Log.e(TAG_LOG, "interstitialAd->onAdVideoComplete");
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd mimoFullScreenInterstitialAd) {
                        Log.e(TAG_LOG, "interstitialAd->onAdClosed");
                        // Closing stamps the cool-time clock and asks for the next interstitial; a
                        // render failure also asks for one but leaves mLastAdTime unchanged.
                        mLastAdTime = System.currentTimeMillis();
                        sendMsg(MSG_LOAD_INTERSTITIAL, 3000);
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd mimoInterstitialAd) {
                        Log.e(TAG_LOG, "interstitialAd->onAdClicked");
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd mimoInterstitialAd, int i, String s) {
                        Log.e(TAG_LOG, "interstitialAd->onAdRenderFail");
                        // The broken ad is replaced at once, so a later show does not retry it.
                        sendMsg(MSG_LOAD_INTERSTITIAL, 0);
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd mimoInterstitialAd) {
                        Log.e(TAG_LOG, "interstitialAd->onAdVideoSkipped");
                    }

                });

        // 展示全屏视频插页广告
        mInterstitialAd.showAd(mActivity);
    }

    @Override
    protected void loadReward() {
        Log.e(TAG_LOG, "loadReward");
        if(mActivity == null || !bIsInit || mRewardId.isEmpty()) {
            return;
        }
        // A call while a request is pending is dropped, not queued.
        if(bIsLoadingRewardAd) {
            return;
        }

        if (mAdReward == null) {
            mAdReward = new MMAdRewardVideo(mActivity, mRewardId);
            mAdReward.onCreate();
        }

        if(mRewardAd != null) {
            mRewardAd.destroy();
            mRewardAd = null;
        }

        // bIsRewardSuccess restarts at false for each new video; only onAdReward sets it true, and
        // the close callback reports it through MSG_REWARD_RESULT.
        bIsRewardSuccess = false;
        bIsLoadingRewardAd = true;

        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.supportDeeplink = true;
        mAdConfig.imageHeight  = viewHeight;
        mAdConfig.imageWidth  = viewWidth;
        mAdConfig.viewWidth = viewWidth;
        mAdConfig.viewHeight = viewHeight;
        mAdConfig.rewardCount = 1;
        mAdConfig.rewardName = "提示";
        mAdConfig.userId = "test1234";
        mAdConfig.setRewardVideoActivity(mActivity);
        // 请求广告
        mAdReward.load(mAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mimoRewardVideoAd) {
                mRewardAd = mimoRewardVideoAd;
                mRewardReloadCount = 0;
                bIsRewardReady = true;
                bIsLoadingRewardAd = false;
                sendMsg(MSG_REWARD_READY, 100);
                Log.e(TAG_LOG, "rewardAd->onRewardVideoAdLoaded");
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mimoAdError) {
                // The in-flight flag is cleared before reloadReward, so a retry that goes through
                // loadReward is not stopped by the guard at its top.
                mRewardAd = null;
                bIsLoadingRewardAd = false;
                reloadReward();
                Log.e(TAG_LOG, "rewardAd->onRewardVideoAdLoadError=>" + mimoAdError.errorCode + ":"
                        + mimoAdError.externalErrorCode + mimoAdError.errorMessage);
            }
        });
        // As with interstitials, not ready is reported as soon as the request goes out.
        bIsRewardReady = false;
        sendMsg(MSG_REWARD_READY, 100);
    }

    @Override
    protected void showReward() {
        Log.e(TAG_LOG, "showReward");
        if(mActivity == null || !bIsInit) {
            return;
        }

        // Without a loaded video the game still gets an answer: a failed result is reported and a
        // load is started for the next attempt.
        if (mRewardAd == null) {
            loadReward();
            bIsRewardSuccess = false;
            sendMsg(MSG_REWARD_RESULT, 100);
            return;
        }

        mRewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mimoRewardVideoAd) {
                Log.e(TAG_LOG, "rewardAd->onAdShown");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mimoRewardVideoAd) {
                Log.e(TAG_LOG, "rewardAd->onAdVideoComplete");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mimoRewardVideoAd) {
                Log.e(TAG_LOG, "rewardAd->onAdClosed");
                // Stamping mLastAdTime here also delays the next interstitial when cool time is
                // on. The close then reports not ready, sends the result held in bIsRewardSuccess
                // and queues a reload; a viewer who closes before onAdReward fires gets false.
                mLastAdTime = System.currentTimeMillis();
                // The video is used up: a show before the reload loads a new one instead.
                mimoRewardVideoAd.destroy();
                mRewardAd = null;
                bIsRewardReady = false;
                sendMsg(MSG_REWARD_READY, 100);
                sendMsg(MSG_REWARD_RESULT, 100);
                sendMsg(MSG_LOAD_REWARD, 3000);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mimoRewardVideoAd) {
                Log.e(TAG_LOG, "rewardAd->onAdClicked");
            }

            @Override
            public void onAdError(MMRewardVideoAd mimoRewardVideoAd, MMAdError mimoAdError) {
                Log.e(TAG_LOG, "rewardAd->onAdError");
                // The game gets its result now, then the broken video is replaced.
                sendMsg(MSG_REWARD_RESULT, 0);
                sendMsg(MSG_LOAD_REWARD, 0);
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                Log.e(TAG_LOG, "rewardAd->onAdReward");
                // This is the only place the reward is granted; closing or an error without it
                // leaves the result false.
                bIsRewardSuccess = true;
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mimoRewardVideoAd) {
                Log.e(TAG_LOG, "rewardAd->onAdVideoSkipped");
            }
        });
        mRewardAd.showAd(mActivity);
    }

    @Override
    protected void showSplash() {
    }

    @Override
    protected void showBanner() {
        Log.e(TAG_LOG, "showBanner");
        // Returns when a banner is already loaded, and on screens whose width/height exceeds 0.61:
        // a 1080x1920 portrait screen gives 0.5625 and gets a banner, while a 1920x1080 landscape
        // screen gives about 1.78 and does not. getScreenWHRate comes last, so it only runs once
        // the other checks pass.
        if(mActivity == null || !bIsInit || mBannerId.isEmpty() || mBannerAd != null || getScreenWHRate() > 0.61) {
            return;
        }
        // Set before loading so the loaded callback can tell whether removeBanner ran in the
        // meantime.
        bIsBannerVisible = true;

        if (mAdBanner == null) {
            mAdBanner = new MMAdBanner(mActivity, mBannerId);
            mAdBanner.onCreate();
        }

        // The container is built once and kept across loads, full width with wrapped height,
        // pinned to the top or bottom by bIsBannerTop; removeBanner nulls it so the next call
        // builds a new one.
        if(mBannerAdView == null) {
            mBannerAdView = new FrameLayout(mActivity);
            FrameLayout.LayoutParams flpBanner = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if(bIsBannerTop) {
                flpBanner.gravity = Gravity.CENTER | Gravity.TOP;
                flpBanner.bottomMargin = 0;
            } else {
                flpBanner.gravity = Gravity.CENTER | Gravity.BOTTOM;
                flpBanner.topMargin = 0;
            }
            mActivity.addContentView(mBannerAdView, flpBanner);
        }

        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.supportDeeplink = true;
        // The banner size is fixed at 320x50, independent of the orientation-based viewWidth and
        // viewHeight.
        mAdConfig.viewWidth  = 320;
        mAdConfig.viewHeight = 50;
        mAdConfig.setBannerContainer(mBannerAdView);
        mAdConfig.setBannerActivity(mActivity);

        mAdBanner.load(mAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                if(bIsBannerVisible && ads != null &&
                        ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    // Only the first ad in the list is kept; a null or empty list, or a banner hidden
                    // while it loaded, leaves mBannerAd null, so a later showBanner call can start a
                    // new request.
                    showBannerView();
                }
                Log.e(TAG_LOG, "bannerAd->onBannerAdLoaded");
            }

            @Override
            public void onBannerAdLoadError(MMAdError mimoAdError) {
                Log.e(TAG_LOG, "bannerAd->onBannerAdLoadError: errorcode=" + mimoAdError.errorCode
                        + ", code=" + mimoAdError.externalErrorCode);
            }
        });
    }

    private void showBannerView() {
        // Needs both the loaded ad and its container; removeBanner nulls both.
        if(mBannerAd == null || mBannerAdView == null) {
            return;
        }

        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {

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
                mLastBannerTime = System.currentTimeMillis();
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                Log.e(TAG_LOG, "bannerAd->onAdRenderFail");
            }
        });
    }

    @Override
    protected void removeBanner() {
        Log.e(TAG_LOG, "removeBanner");
        bIsBannerVisible = false;
        // Without a loaded banner this returns at once and leaves any empty container in place; a
        // load still running is dropped when it ends.
        if(mBannerAd == null) {
            return;
        }

        // The container leaves the view tree and its field is nulled so showBanner rebuilds it;
        // the ad is then destroyed, and the null mBannerAd lets showBanner's guard pass again.
        if(mBannerAdView != null) {
            ((ViewGroup)mBannerAdView.getParent()).removeView(mBannerAdView);
            mBannerAdView = null;
        }

        mBannerAd.destroy();
        mBannerAd = null;
        Log.e(TAG_LOG, "removed Banner");
    }

    @Override
    protected void rewardHandle(boolean isSuccess) {
        // The result is posted with runOnGLThread so RHPlatformHandler.rewardAdHandle runs on the
        // Cocos2d-x GL thread rather than the caller's; with no activity the value is dropped.
        if(mActivity != null) {
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            RHPlatformHandler.rewardAdHandle(isSuccess);
                        }
                    });
        }
    }

    @Override
    protected void interstitialReady(boolean isReady) {
        // Same GL-thread handoff as rewardHandle, carrying the interstitial ready state.
        if(mActivity != null) {
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            RHPlatformHandler.interstitialAdReady(isReady);
                        }
                    });
        }
    }

    @Override
    protected void rewardReady(boolean isReady) {
        // Same GL-thread handoff, carrying the reward ready state.
        if(mActivity != null) {
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            RHPlatformHandler.rewardAdReady(isReady);
                        }
                    });
        }
    }

    /**
     * Divides the default display's pixel width by its height; with no activity it returns 1,
     * which is above the 0.61 banner limit.
     */
    private float getScreenWHRate() {
        float rate = 1;
        if(mActivity != null) {
            WindowManager wm = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // The width is cast to float first; integer division would give 0 for any portrait
            // screen.
            rate = (float)dm.widthPixels / dm.heightPixels;
            Log.e(TAG_LOG, "getScreenWHRate:" + rate);
        } else {
            Log.e(TAG_LOG, "getScreenWHRate: 1.0");
        }
        return rate;
    }

}
