/*
 * Tests the request throttle of PermissionManager on a Robolectric activity: a missing permission
 * is asked for at most once per 24 hours, and opting out stops every later request. Clearing the
 * singleton between steps plays a restart, so both rules must survive beyond the instance. Whether
 * a new request was made is judged by comparing the shadow's last request object by identity.
 */
package com.tallavia.ccgamelibs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.tallavia.halma.mi.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest extends AppTestBase {
    private static final String CAMERA = Manifest.permission.CAMERA;

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Each test starts without the singleton, as a new process would, in addition to the base
        // class's resets.
        clearStatic(PermissionManager.class, "instance");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void missingPermissionIsRequestedAtMostOnceADayAcrossRestarts() throws Exception {
        assertTrue(PermissionManager.getInstance().isNeedRequestPermission(activity, CAMERA));
        PermissionManager.getInstance().checkAndRequestPermission(activity, CAMERA);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {CAMERA}, first.requestedPermissions);

        // A second call right after the first makes no new request, and the check now answers no
        // need.
        PermissionManager.getInstance().checkAndRequestPermission(activity, CAMERA);
        assertFalse(PermissionManager.getInstance().isNeedRequestPermission(activity, CAMERA));
        clearStatic(PermissionManager.class, "instance");
        // After a restart and 23 hours the same request object is still the last one, so no
        // request was sent.
        ShadowSystemClock.advanceBy(Duration.ofHours(23));
        PermissionManager.getInstance().checkAndRequestPermission(activity, CAMERA);
        assertSame(first, shadowOf(activity).getLastRequestedPermission());

        // One more hour makes 24 since the first request, and a new request object appears.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        PermissionManager.getInstance().checkAndRequestPermission(activity, CAMERA);
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void optOutStopsEveryLaterRequest() throws Exception {
        PermissionManager.getInstance().forbidRequestPermission(activity);
        clearStatic(PermissionManager.class, "instance");
        // Two days is past the daily window, so only the opt-out can keep the request from being
        // sent.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        assertFalse(PermissionManager.getInstance().isNeedRequestPermission(activity, CAMERA));
        PermissionManager.getInstance().checkAndRequestPermission(activity, CAMERA);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
