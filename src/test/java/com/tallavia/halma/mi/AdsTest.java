/*
 * Drives the ads end to end through RHPlatformHandler and the two MiAdHelper classes, reading what
 * the helpers log under their tag and what the game receives under GAME. Time is moved with idle
 * on the main looper, so delays, the cool-down after an interstitial and the bounded retries are
 * all checked against the clock. startWithAds agrees to the privacy dialog first, because ads
 * start only after consent; goOffline takes away the active network so that loads or shows fail.
 */
package com.tallavia.halma.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tallavia.rhlibs.MiAdHelper;
import com.tallavia.rhlibs.RHPlatformHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {
    /**
     * Log tag of the messages the game receives, such as readiness flags and reward results.
     */
    private static final String GAME = "GameNative";

    @Test
    public void adsStartTellsTheGameTheInterstitialIsLoadingThenReady() {
        startWithAds();
        // The game first hears the interstitial is not ready while it loads, then ready once it
        // has loaded.
        assertEquals(List.of("interstitialAdReady:false", "interstitialAdReady:true"), messages(GAME));
    }

    @Test
    public void splashIdShowsTheSplashFirstThenLoadsTheInterstitial() {
        AppActivity activity = startWithAds();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // Cleared so that only the new helper's loads are counted below.
        ShadowLog.clear();
        RHPlatformHandler.initAds(new MiAdHelper(activity, "跳棋黄金版", "app", "splash", "interstitial", "",
                "banner", false, false, true));
        // After 900 ms the splash has been added as one more child of the content view, and the
        // interstitial has not begun loading.
        idle(900);
        assertEquals(views + 1, content.getChildCount());
        assertFalse(messages("MiAdHelper").contains("loadInterstitial"));
        // By 4100 ms the splash view is gone again and only then has the interstitial load
        // started.
        idle(3200);
        assertEquals(views, content.getChildCount());
        assertTrue(messages("MiAdHelper").contains("loadInterstitial"));
    }

    @Test
    public void interstitialShowsWhenLoadedCoolsDownAndReloadsAfterClose() {
        startWithAds();
        RHPlatformHandler.showInterstitialAd();
        idle(0);
        // The test SDK closes the interstitial within the same idle, which triggers its reload.
        assertTrue(messages("MiAdHelper").contains("interstitialAd->onAdClosed"));

        ShadowLog.clear();
        idle(5000);
        assertEquals(List.of("interstitialAdReady:false", "interstitialAdReady:true"), messages(GAME));
        // The ad is ready again, yet showing it at once does nothing: a cool-down follows the last
        // show.
        RHPlatformHandler.showInterstitialAd();
        idle(0);
        assertFalse(messages("MiAdHelper").contains("interstitialAd->onAdShown"));

        // Thirty more seconds pass the cool-down and the same call shows the ad.
        idle(30000);
        RHPlatformHandler.showInterstitialAd();
        idle(0);
        assertTrue(messages("MiAdHelper").contains("interstitialAd->onAdShown"));
    }

    @Test
    public void failedInterstitialLoadIsRetriedABoundedNumberOfTimes() {
        goOffline();
        startWithAds();
        // 120 s leaves room for every delayed retry, so the count is the first load plus three
        // retries, four in all.
        idle(120000);
        assertEquals(4, Collections.frequency(messages("MiAdHelper"), "loadInterstitial"));
        assertFalse(messages(GAME).contains("interstitialAdReady:true"));
    }

    @Test
    public void rewardResultReachesTheGameAfterCloseOrAtOnceWithNoVideo() {
        AppActivity activity = startWithAds();
        // The app has no reward id, so no video is ever loaded.
        RHPlatformHandler.showRewardAd();
        // With no video loaded, the result false reaches the game within 100 ms and nothing is
        // shown.
        idle(100);
        assertEquals(List.of("rewardAdHandle:false"), rewards());

        ShadowLog.clear();
        // A helper with a reward id and no splash id; 3 s lets the video load and its readiness
        // reach the game.
        RHPlatformHandler.initAds(new MiAdHelper(activity, "跳棋黄金版", "app", "", "interstitial", "reward",
                "banner", false, false, true));
        idle(3000);
        assertTrue(messages(GAME).contains("rewardAdReady:true"));
        RHPlatformHandler.showRewardAd();
        idle(0);
        assertTrue(messages("MiAdHelper").contains("rewardAd->onAdClosed"));
        // Closing the video does not answer the game at once; the true result arrives within the
        // next 100 ms.
        assertEquals(List.of(), rewards());
        idle(100);
        assertEquals(List.of("rewardAdHandle:true"), rewards());

        // The video is used up: asked again before the reload, the game gets false at once.
        ShadowLog.clear();
        RHPlatformHandler.showRewardAd();
        idle(100);
        assertFalse(messages("MiAdHelper").contains("rewardAd->onAdShown"));
        assertEquals(List.of("rewardAdHandle:false"), rewards());
    }

    @Test
    public void adsThatFailWhileShowingAnswerTheGameAndReload() {
        AppActivity activity = startWithAds();
        RHPlatformHandler.initAds(new MiAdHelper(activity, "跳棋黄金版", "app", "", "interstitial", "reward",
                "banner", false, false, true));
        idle(3000);
        // Offline only after both ads have loaded, so the shows fail rather than the loads.
        goOffline();
        ShadowLog.clear();
        RHPlatformHandler.showInterstitialAd();
        RHPlatformHandler.showRewardAd();
        idle(100);
        // A reward that fails while showing still answers the game with false, and each failed ad
        // starts loading again.
        assertEquals(List.of("rewardAdHandle:false"), rewards());
        assertTrue(messages("MiAdHelper").containsAll(List.of("loadInterstitial", "loadReward")));
    }

    @Test
    public void olderHelperAnswersAdsThatFailWhileShowingAndReloads() {
        // Same check on the older library's helper, called directly instead of through
        // RHPlatformHandler.
        com.tallavia.ccgamelibs.MiAdHelper helper = olderHelper();
        goOffline();
        ShadowLog.clear();
        helper.showInterstitialAd();
        helper.showRewardAd();
        idle(100);
        assertEquals(List.of("rewardAdHandle:false"), rewards());
        assertTrue(messages("MiAdHelper").containsAll(List.of("loadInterstitial", "loadReward")));
    }

    @Test
    public void olderHelperKeepsABannerHiddenWhileItLoadsHidden() {
        com.tallavia.ccgamelibs.MiAdHelper helper = olderHelper();
        helper.setBannerVisible(true);
        // Hidden before its load finishes, the banner must not show when the load completes.
        helper.setBannerVisible(false);
        idle(1000);
        assertFalse(messages("MiAdHelper").contains("bannerAd->onAdShow"));
        helper.setBannerVisible(true);
        idle(1000);
        assertTrue(messages("MiAdHelper").contains("bannerAd->onAdShow"));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void bannerSitsAtTheBottomAndIsRemovedWhenHidden() {
        AppActivity activity = startWithAds();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        RHPlatformHandler.setBannerAdVisible(true);
        idle(1000);
        // The banner container is added after the content view's existing children.
        ViewGroup banner = (ViewGroup) content.getChildAt(views);
        int gravity = ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity;
        assertEquals(Gravity.BOTTOM, gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(1, banner.getChildCount());

        RHPlatformHandler.setBannerAdVisible(false);
        idle(0);
        assertEquals(views, content.getChildCount());

        // Hidden while it loads, it stays hidden; shown again, it loads anew.
        RHPlatformHandler.setBannerAdVisible(true);
        idle(0);
        RHPlatformHandler.setBannerAdVisible(false);
        idle(1000);
        banner = (ViewGroup) content.getChildAt(views);
        // The container is back in place but holds no ad, since it was hidden while loading.
        assertEquals(0, banner.getChildCount());
        RHPlatformHandler.setBannerAdVisible(true);
        idle(1000);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    @Config(qualifiers = "w780dp-h360dp")
    public void wideScreenGetsNoBanner() {
        AppActivity activity = startWithAds();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        RHPlatformHandler.setBannerAdVisible(true);
        idle(1000);
        assertEquals(views, content.getChildCount());
    }

    /** The older library's helper, with every id set and no cool-down, its ads loaded. */
    private static com.tallavia.ccgamelibs.MiAdHelper olderHelper() {
        com.tallavia.ccgamelibs.MiAdHelper helper = new com.tallavia.ccgamelibs.MiAdHelper(start(), "app",
                "interstitial", "reward", "banner", "", false);
        // Lets the helper's ads load before a test uses them.
        idle(2000);
        return helper;
    }

    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the helpers see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static List<String> rewards() {
        // Keeps only reward results, so readiness messages under the same tag do not affect the
        // comparisons.
        return messages(GAME).stream().filter(m -> m.startsWith("rewardAdHandle")).toList();
    }
}
