/*
 * Checks how AppActivity starts from the launcher: onCreate sets the window flags and the privacy
 * dialog is due exactly 100 ms later. A launch into a task the activity is not the root of must
 * finish before doing either.
 */
package com.tallavia.halma.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {
    @Test
    public void startSetsWindowFlagsThenChecksPrivacyAfter100ms() {
        // Taken before start, because the 100 ms is counted from onCreate and starting itself
        // moves the clock.
        long created = SystemClock.uptimeMillis();
        AppActivity activity = start();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, lp.layoutInDisplayCutoutMode);

        // Starting takes a few frames of the looper's clock; the check is due 100 ms after onCreate.
        idleUntil(created + 99);
        assertNull(ShadowDialog.getLatestDialog());
        idle(1);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
    }

    @Test
    public void secondLaunchIntoExistingTaskStopsEarly() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launcher());
        // Not the task root, as when the launcher is tapped while the app already runs in a task.
        shadowOf(controller.get()).setIsTaskRoot(false);
        WindowManager.LayoutParams lp = controller.setup().get().getWindow().getAttributes();
        // Keep-screen-on is unset, so onCreate returned before the window setup.
        assertEquals(0, lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(controller.get().isFinishing());

        // Well past the 100 ms there is still no dialog, so the privacy check was never scheduled.
        idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
