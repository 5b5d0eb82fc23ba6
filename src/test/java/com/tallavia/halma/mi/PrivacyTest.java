/*
 * Covers consent from the app's start: agreeing stores it, logs in through XMManager and starts
 * the ads 100 ms later, while refusing finishes the activity and starts neither. A new process
 * after agreeing shows that consent is kept, since no second dialog appears, yet login runs again.
 * The about panel's text and its hidden extra lines are checked as well.
 */
package com.tallavia.halma.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.tallavia.rhlibs.R;
import com.tallavia.rhlibs.RHPlatformHandler;
import com.tallavia.rhlibs.RHPrivacyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends AppTestBase {
    @Test
    public void agreeStoresConsentThenLogsInAndStartsAds() throws Exception {
        start();
        idle(100);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Time of the click, since the ads' 100 ms delay is counted from it.
        long agreed = SystemClock.uptimeMillis();
        privacy.findViewById(R.id.tv_agree).performClick();
        // Dismissed inside the click handler, before the looper runs anything.
        assertFalse(privacy.isShowing());
        idle(0);
        // The login succeeds only once the store SDK has heard of the consent.
        assertEquals(List.of("login success"), messages("XMManager"));
        // The ads start 100 ms after the consent.
        idleUntil(agreed + 99);
        assertTrue(messages("MiAdHelper").isEmpty());
        idle(1);
        assertEquals(List.of("init success"), messages("MiAdHelper"));

        // New singletons but the same preferences file, as after a restart.
        newProcess();
        start();
        idle(100);
        // Still only the dialog shown before the restart, so stored consent skips it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        idle(0);
        // Login runs on each start that has consent, not only right after agreeing.
        assertEquals(List.of("login success", "login success"), messages("XMManager"));
    }

    @Test
    public void refuseStoresNothingAndFinishesWithoutLoginOrAds() {
        AppActivity activity = start();
        idle(100);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_cancel).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(activity.isFinishing());
        // Five seconds is far past the ads' 100 ms delay, so nothing was merely late.
        idle(5000);
        assertTrue(messages("XMManager").isEmpty());
        assertTrue(messages("MiAdHelper").isEmpty());
        // Refusing wrote nothing, so the next start would ask again.
        assertTrue(RHPrivacyManager.getInstance(activity).isNeedShowPrivacy());
    }

    @Test
    public void aboutPanelShowsTheAppsAnswersAndCloses() {
        AppActivity activity = start();
        RHPlatformHandler.showAbout();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The app's registration number is empty, so its line is left out.
        assertEquals("游戏名称：跳棋黄金版\n适龄提示：8+", text(about, R.id.tv_msg));
        assertEquals(View.GONE, about.findViewById(R.id.tv_extra_msg).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.tv_msg_extr).getVisibility());
        about.findViewById(R.id.tv_close).performClick();
        assertFalse(about.isShowing());

        // First extra message set and the second empty: only the empty one is hidden.
        RHPrivacyManager.getInstance(activity).showAboutPanel(activity, "客服：service", "");
        about = ShadowDialog.getLatestDialog();
        assertEquals("客服：service", text(about, R.id.tv_extra_msg));
        assertEquals(View.GONE, about.findViewById(R.id.tv_msg_extr).getVisibility());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
