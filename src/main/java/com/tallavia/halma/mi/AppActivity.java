/*
 * Runs the game activity and its startup chain for the platform SDK, privacy consent and ads.
 * onCreate sets up the window, initializes RHPlatformHandler and XMManager, and posts a delayed
 * privacy check to a main-thread handler. Once consent is given, agreedPrivacyHandler reports it,
 * logs in and posts a second message that builds the ad helper, so login and ads wait for consent.
 * The other methods answer IRHAppHanlder with fixed flags and strings, or show the about panel and
 * exit flow on the UI thread.
 */
package com.tallavia.halma.mi;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.tallavia.rhlibs.IRHAppHanlder;
import com.tallavia.rhlibs.MiAdHelper;
import com.tallavia.rhlibs.RHPlatformHandler;
import com.tallavia.rhlibs.RHPrivacyManager;
import com.tallavia.rhlibs.XMManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity implements IRHAppHanlder{
/**
 * The app name and these ad IDs are used only by initAds, which passes them to MiAdHelper in this
 * order.
 */
private final String AD_APP_NAME = "跳棋黄金版";
private final String AD_APP_ID = "YOUR_MI_APP_ID";

private final String AD_SPLASH_ID = "";
private final String AD_INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_ID";
private final String AD_REWARD_ID = "";
private final String AD_BANNER_ID = "YOUR_BANNER_AD_ID";



    /**
     * Values for Message.what that the handler callback in onCreate switches on; they must stay
     * distinct.
     */
    private final int MSG_CHECK_PRIVACY = 1;
    private final int MSG_INIT_ADS = 2;

    /**
     * Static, and assigned only by a task-root instance in onCreate; agreedPrivacyHandler uses it,
     * so it must not run before onCreate has.
     */
    private  static Handler mHandler;

    @Override
    protected void onCreate(Bundle bundle) {
        super.setEnableVirtualButton(false);
        super.onCreate(bundle);

        // A second launch into an existing task finishes here, so the SDKs, handler and privacy flow
        // are set up only by the task's root instance.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // layoutInDisplayCutoutMode exists from API 28; short-edges mode lets the window extend
        // into a cutout on the short screen edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        //初始化
        RHPlatformHandler.init(this, this);
        XMManager.init(this);


        // Created in onCreate, so it runs on the main thread's looper; messages with other what
        // values are ignored but still reported as handled.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CHECK_PRIVACY:
                        showPrivacyDialog();
                        break;
                    case MSG_INIT_ADS:
                        initAds();
                        break;
                }
                return true;
            }
        });
        Message message = mHandler.obtainMessage();
        message.what = MSG_CHECK_PRIVACY;
        // The privacy check thus runs 100 ms later on the main thread, after onCreate has
        // returned.
        mHandler.sendMessageDelayed(message, 100);
    }

    /**
     * Both branches end in agreedPrivacyHandler; when the dialog is shown, that happens only from
     * its agreedPrivacy callback, so without consent login and ads never start.
     */
    private void showPrivacyDialog() {
        RHPrivacyManager instance = RHPrivacyManager.getInstance(this);
        if (instance.isNeedShowPrivacy()) {
            instance.showCommonPrivacyDialog(this, new RHPrivacyManager.IPrivacyListener() {
                @Override
                public void agreedPrivacy() {
                    agreedPrivacyHandler();
                }
            });
        } else {
            agreedPrivacyHandler();
        }
    }

    public void agreedPrivacyHandler() {
        MiCommplatform.getInstance().onUserAgreed(this);
        XMManager.xmLogin();

        Message message = mHandler.obtainMessage();
        message.what = MSG_INIT_ADS;
        mHandler.sendMessageDelayed(message, 100);
    }

    private void initAds() {
        RHPlatformHandler.initAds(new MiAdHelper(this, AD_APP_NAME, AD_APP_ID, AD_SPLASH_ID,
                AD_INTERSTITIAL_ID, AD_REWARD_ID, AD_BANNER_ID,
                false, false, true));
    }

    @Override
    public boolean isGameEnable(String name) {
        return false;
    }

    @Override
    public boolean isShowRateGameBtn() {
        return true;
    }

    @Override
    public boolean isShowMoreGameBtn() {
        return false;
    }

    @Override
    public boolean isShowAboutBtn() {
        return true;
    }

    /**
     * Does nothing; the more-game button it would serve is reported hidden.
     */
    @Override
    public void showMoreGame() {

    }

    @Override
    public void showAbout() {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so callers
        // on any thread are served.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RHPrivacyManager.getInstance(AppActivity.this).showAboutPanel(AppActivity.this,"","");
            }
        });
    }

    @Override
    public void showExitView() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exit code other than 10001 leaves the process running.
                MiCommplatform.getInstance().miAppExit(AppActivity.this, new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        // 10001: the user confirmed leaving the game
                        if (code == 10001) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getRegistrationNum() {
        return "";
    }

    /**
     * Returns the same text as AD_APP_NAME.
     */
    @Override
    public String getGameTitleStr() {
        return "跳棋黄金版";
    }

    @Override
    public String getGameAgeStr() {
        return "8+";
    }

    @Override
    public boolean isShowSplashScene() {
        return true;
    }
}
