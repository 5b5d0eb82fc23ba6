/*
 * Connects the Cocos2d-x game to Android through static methods that share three fields: the
 * activity and app handler set by init, and the ad helper set by initAds. Store-specific choices
 * (exit view, more games, about, which buttons to show, title strings) are passed to the app
 * handler. Toasts and store links are posted to the Android UI thread, and ad load, show and
 * banner calls go to the ad helper. Ad results come back through rewardHandle, interstitialReady
 * and rewardReady, which move to the GL thread before calling the native methods.
 */
package com.tallavia.rhlibs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.tallavia.halma.mi.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * This class holds static references to the activity, the app's handler and the ad helper. init()
 * must run before any other method, and initAds() must run before the ad methods do anything,
 * because until then they silently do nothing.
 */
public class RHPlatformHandler {
    /**
     * Most action methods test this field to decide whether init has run, and the posted runnables
     * use it both as their context and as their check.
     */
    private static Cocos2dxActivity mActivity = null;
    private static IRHAppHanlder mAppHandler = null;
    private static RHAdHelper mAdHelper = null;

    public static void init(Cocos2dxActivity activity, IRHAppHanlder appHandler) {
        mActivity = activity;
        mAppHandler = appHandler;
    }

    public static void initAds(RHAdHelper adHelper) {
        mAdHelper = adHelper;
    }

    /**
     * 判断是否是刘海屏
     */
    public static boolean isBangsScreen() {
        // The version test comes first so that getDisplayCutout, which only exists from API 28, is
        // never called on older systems.
        if (Build.VERSION.SDK_INT >= 28 && mActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
            return true;
        }

        return false;
    }

    /**
     * 根据当前手机尺寸，获取是否该显示Banner
     */
    public static boolean isCanHoldBanner() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;
        // Width over height in pixels. For example, 1080x2340 gives about 0.46, so true. 1080x1920
        // gives 0.5625, also true. 1080x1800 gives 0.6, so false. In landscape the ratio is above
        // 1, so the result is false.
        float ratio = screenWidth / screenHeight;
        return ratio < 0.57;
    }

    /**
     * 根据当前手机尺寸，获取是否能显示Banner
     */
    public static boolean isShowBanner() {
        // At present this gives exactly the same answer as isCanHoldBanner.
        if (RHPlatformHandler.isCanHoldBanner()) {
            return true;
        }
        return false;
    }

    /**
     * 显示Exit界面
     */
    public static void showExitView() {
        // The app's handler shows its store's exit view. The exit variants in this class are
        // never called from here.
        if (mActivity == null) return;

        mAppHandler.showExitView();
    }

    /**
     * 评分
     */
    public static void rateGame() {
        if (mActivity == null) return;
        PackageManager pkgManager = mActivity.getPackageManager();
        String tempPackage = "";
        try {
            // 获取当前包名
            PackageInfo info = pkgManager.getPackageInfo(mActivity.getPackageName(), 0);
            tempPackage = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (tempPackage == null || tempPackage.isEmpty()) return;

        // The anonymous Runnable below can only capture a final local, so the result is copied
        // here.
        final String packageName = tempPackage;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The market scheme needs an installed store app. Without one, startActivity
                // throws ActivityNotFoundException, which is caught and logged.
                Uri tempUri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, tempUri);
                try {
                    // The runnable runs later on the UI thread, so the field is checked again at
                    // that point.
                    if (mActivity != null) {
                        mActivity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更多游戏
     */
    public static void showMoreGame() {
        if (mActivity == null) return;
        mAppHandler.showMoreGame();
    }

    /**
     * 显示关于界面
     */
    public static void showAbout() {
        if (mActivity == null) {
            return;
        }

        // The app's handler posts the panel to the UI thread itself.
        mAppHandler.showAbout();
    }

    public static void showToast(final String msg) {
        // Null or empty messages are dropped before anything is posted to the UI thread.
        if (mActivity == null || msg == null || msg.isEmpty()) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Each of the four ad calls does nothing until initAds has stored a helper.
     */
    public static void loadInterstitialAd() {
        if (mAdHelper != null) {
            mAdHelper.loadInterstitialAd();
        }
    }

    public static void showInterstitialAd() {
        if (mAdHelper != null) {
            mAdHelper.showInterstitialAd();
        }
    }

    public static void loadRewardAd() {
        if (mAdHelper != null) {
            mAdHelper.loadRewardAd();
        }
    }

    public static void showRewardAd() {
        if (mAdHelper != null) {
            mAdHelper.showRewardAd();
        }
    }

    public static void setBannerAdVisible(boolean flag) {
        // Both screen checks run the same ratio test, so the banner is only toggled on tall
        // portrait screens. On other screens both show and hide requests are ignored.
        if (RHPlatformHandler.isCanHoldBanner() && RHPlatformHandler.isShowBanner() && mAdHelper != null) {
            mAdHelper.setBannerVisible(flag);
        }
    }

    /**
     * The result is queued on the Cocos2d-x GL thread, so the native handler runs on the engine's
     * thread and not on the thread the ad helper reports from. Before init the result is dropped.
     */
    public static void rewardHandle(final boolean isSuccess) {
        if (mActivity != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RHPlatformHandler.rewardAdHandle(isSuccess);
                }
            });
        }
    }

    public static void interstitialReady(final boolean isReady) {
        if (mActivity != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RHPlatformHandler.interstitialAdReady(isReady);
                }
            });
        }
    }

    public static void rewardReady(final boolean isReady) {
        if (mActivity != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RHPlatformHandler.rewardAdReady(isReady);
                }
            });
        }
    }

    // 是否显示评分按钮
    public static boolean isShowRateBtn() {
        // Unlike the action methods, these queries call mAppHandler with no guard, so init must
        // have run first.
        return mAppHandler.isShowRateGameBtn();
    }

    // 是否显示更多游戏按钮(主要是给场景用的)
    public static boolean isShowMoreGameBtn() {
        return mAppHandler.isShowMoreGameBtn();
    }

    // 是否显示关于按钮
    public static boolean isShowAboutBtn() {
        return mAppHandler.isShowAboutBtn();
    }

    // 是否显示启动界面
    public static boolean isShowSplashScene() {
        return mAppHandler.isShowSplashScene();
    }

    private static void showOppoExitView() {
        return;
    }

    /**
     * Builds a quit dialog from the app's own resources. OK dismisses it, finishes the activity
     * and then ends the process with System.exit(0). Cancel only dismisses it.
     */
    private static void showFFExitView() {
        if (mActivity == null) return;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity).setIcon(R.mipmap.ic_launcher).setTitle(R.string.app_name).setMessage(R.string.quit_msg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mActivity.finish();
                                System.exit(0);
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });

        return;
    }

    /**
     * Hands the exit prompt to the game center SDK. The listener kills the current process only
     * when the SDK reports the code 10001. Any other code leaves the app running.
     */
    private static void showXMExitView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        // 10001: 用户确认退出
                        if (code == 10001) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the developer's store page through ACTION_VIEW, with the same UI-thread post, recheck
     * and catch as rateGame.
     */
    private static void googleMoreGame() {
        if (mActivity == null) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    if (mActivity != null) {
                        mActivity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void showVivoExitView() {
    }

    /**
     * The string getters pass the app handler's values through unchanged for the game to display.
     */
    public static String getGameTitleStr() {
        return mAppHandler.getGameTitleStr();
    }

    public static String getGameAgeStr() {
        return mAppHandler.getGameAgeStr();
    }

    public static String getRegistrationNum() {
        return mAppHandler.getRegistrationNum();
    }

    /**
     * The name is passed to the app handler as given, and its answer is returned as is.
     */
    public static boolean isGameEnable(String name) {
        return mAppHandler.isGameEnable(name);
    }

    private static void oppMoreGame() {
    }

    /**
     * These three native methods are implemented in the game's native library. In this class they
     * are called only from the GL-thread runnables in rewardHandle, interstitialReady and
     * rewardReady.
     */
    public static native void interstitialAdReady(boolean isReady);

    public static native void rewardAdReady(boolean isReady);

    public static native void rewardAdHandle(boolean isSuccess);
}
