/*
 * Calls the static entry points the game uses on RHPlatformHandler after a plain start and checks
 * their effects through Robolectric shadows: the exit confirmation, the market page, toasts, and
 * the settings values, which are the app's IRHAppHanlder answers passed through.
 */
package com.tallavia.halma.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;

import com.tallavia.rhlibs.RHPlatformHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformCallsTest extends AppTestBase {
    @Test
    public void exitConfirmEndsTheProcessAndCancelLeavesItRunning() {
        start();
        RHPlatformHandler.showExitView();
        // The negative button cancels, and the process must still be alive afterwards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        RHPlatformHandler.showExitView();
        // The positive button confirms, and the process of this pid is killed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void rateOpensTheMarketPageOfThisApp() {
        AppActivity activity = start();
        RHPlatformHandler.rateGame();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market link is built from this app's own package name.
        assertEquals("market://details?id=com.tallavia.halma.mi", intent.getDataString());
    }

    @Test
    public void toastShowsAMessageAndDropsAnEmptyOne() {
        start();
        RHPlatformHandler.showToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // An empty message shows no toast, so the count stays at one.
        RHPlatformHandler.showToast("");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void settingsTheGameReadsAreTheAppsAnswers() {
        start();
        assertTrue(RHPlatformHandler.isShowRateBtn());
        assertFalse(RHPlatformHandler.isShowMoreGameBtn());
        assertTrue(RHPlatformHandler.isShowAboutBtn());
        assertTrue(RHPlatformHandler.isShowSplashScene());
        assertEquals("跳棋黄金版", RHPlatformHandler.getGameTitleStr());
        assertEquals("8+", RHPlatformHandler.getGameAgeStr());
        // An empty registration number, which the about panel then leaves out.
        assertEquals("", RHPlatformHandler.getRegistrationNum());
        assertFalse(RHPlatformHandler.isGameEnable("halma"));
        assertFalse(RHPlatformHandler.isBangsScreen());
        // Robolectric's default screen, 320x470 dp, is too wide for a banner.
        assertFalse(RHPlatformHandler.isCanHoldBanner());
        assertFalse(RHPlatformHandler.isShowBanner());
    }
}
