package com.tallavia.rhlibs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base of the store ad helpers: the ready and reward flags, the reload counts, and a handler on the
 * main looper through which every load, show and result runs, so that all ad work happens on the
 * UI thread whatever thread the game calls from.
 */
public abstract class RHAdHelper {
    /**
     * Each code must stay distinct, because sendMsg cancels pending messages by code and a shared
     * code would drop the other action.
     */
    protected static final int MSG_LOAD_SPLASH = 1;
    protected static final int MSG_LOAD_INTERSTITIAL = 3;
    protected static final int MSG_SHOW_INTERSTITIAL = 4;
    protected static final int MSG_LOAD_REWARD = 5;
    protected static final int MSG_SHOW_REWARD = 6;
    protected static final int MSG_SHOW_BANNER = 7;
    protected static final int MSG_REMOVE_BANNER = 8;
    protected static final int MSG_INTERSTITIAL_READY = 9;
    protected static final int MSG_REWARD_READY = 10;
    protected static final int MSG_REWARD_RESULT = 11;

    // A failed load is retried at most this often, this long after the failure.
    private static final int MAX_RELOAD_COUNT = 3;
    private static final int RELOAD_DELAY_MILLISECOND = 10000;

    protected boolean bIsInterstitialReady = false;
    protected boolean bIsRewardReady = false;
    protected boolean bIsRewardSuccess = false;
    protected int mInterstitialReloadCount = 0;
    protected int mRewardReloadCount = 0;

    /**
     * Null until initHandler() runs. Before that, sendMsg does nothing, so a subclass must call
     * initHandler() before any load or show is asked for.
     */
    private Handler mHandler;

    protected abstract void loadSplash();

    protected abstract void showSplash();

    protected abstract void loadInterstitial();

    protected abstract void showInterstitial();

    protected abstract void loadReward();

    protected abstract void showReward();

    protected abstract void showBanner();

    protected abstract void removeBanner();

    protected abstract void rewardHandle(boolean isSuccess);

    protected abstract void interstitialReady(boolean isReady);

    protected abstract void rewardReady(boolean isReady);

    protected void initHandler() {
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOAD_SPLASH:
                        loadSplash();
                        break;
                    case MSG_LOAD_INTERSTITIAL:
                        loadInterstitial();
                        break;
                    case MSG_SHOW_INTERSTITIAL:
                        showInterstitial();
                        break;
                    case MSG_LOAD_REWARD:
                        loadReward();
                        break;
                    case MSG_SHOW_REWARD:
                        showReward();
                        break;
                    case MSG_SHOW_BANNER:
                        showBanner();
                        break;
                    case MSG_REMOVE_BANNER:
                        removeBanner();
                        break;
                    case MSG_INTERSTITIAL_READY:
                        // The ready flags, like the reward flag, are read when the message is
                        // delivered, not when it is sent.
                        interstitialReady(bIsInterstitialReady);
                        break;
                    case MSG_REWARD_READY:
                        rewardReady(bIsRewardReady);
                        break;
                    case MSG_REWARD_RESULT:
                        // The flag is read on delivery, so a reward given before this runs counts.
                        rewardHandle(bIsRewardSuccess);
                        break;
                }
                // Returning true marks every code as handled, unknown ones included.
                return true;
            }
        });
    }

    /**
     * Drops a pending message of the same code first, so repeated calls end in one delivery.
     */
    protected void sendMsg(int what, int delayMillis) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
            mHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    /**
     * This class never resets the count, so after three retries a failure is not retried again
     * unless a subclass clears mInterstitialReloadCount. One first load plus three retries gives
     * four loads in all.
     */
    protected void reloadInterstitial() {
        if (mInterstitialReloadCount < MAX_RELOAD_COUNT) {
            mInterstitialReloadCount++;
            // A later load request with code MSG_LOAD_INTERSTITIAL replaces this pending retry
            // instead of adding a second load.
            sendMsg(MSG_LOAD_INTERSTITIAL, RELOAD_DELAY_MILLISECOND);
        }
    }

    protected void reloadReward() {
        if (mRewardReloadCount < MAX_RELOAD_COUNT) {
            mRewardReloadCount++;
            sendMsg(MSG_LOAD_REWARD, RELOAD_DELAY_MILLISECOND);
        }
    }

    public void loadInterstitialAd() {
        sendMsg(MSG_LOAD_INTERSTITIAL, 0);
    }

    public void showInterstitialAd() {
        sendMsg(MSG_SHOW_INTERSTITIAL, 0);
    }

    public void loadRewardAd() {
        sendMsg(MSG_LOAD_REWARD, 0);
    }

    public void showRewardAd() {
        sendMsg(MSG_SHOW_REWARD, 0);
    }

    public void setBannerVisible(boolean isVisible) {
        sendMsg(isVisible ? MSG_SHOW_BANNER : MSG_REMOVE_BANNER, 0);
    }
}
