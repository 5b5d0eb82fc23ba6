package com.tallavia.halma.mi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.tallavia.rhlibs.R;
import com.tallavia.rhlibs.RHPrivacyManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts AppActivity as the launcher does, moves the main looper's clock and reads what was logged.
 * Singletons live as long as the test run, so each test begins as a new process would.
 */
public abstract class AppTestBase {
    @Before
    public void wallClock() {
        // The app reads System.currentTimeMillis() through the looper's clock, which starts near 0;
        // a phone's clock is years past it, so a time kept as 0 means long ago.
        ShadowSystemClock.advanceBy(Duration.ofDays(365));
    }

    @Before
    public void newProcess() throws Exception {
        // The singletons kept in these fields start over, so consent or login state from an
        // earlier test does not carry into this one.
        clearStatic(RHPrivacyManager.class, "instance");
        clearStatic(MiCommplatform.class, "instance");
    }

    /**
     * name must be a static field declared on type itself; a missing name throws
     * NoSuchFieldException and fails the test.
     */
    protected static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static Intent launcher() {
        // Same action and category as a home-screen launch, with an explicit component so it
        // resolves to AppActivity.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.tallavia.halma.mi", AppActivity.class.getName());
    }

    protected static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class, launcher()).setup().get();
    }

    /** Starts, agrees to the privacy dialog and lets the ads start up. */
    protected static AppActivity startWithAds() {
        AppActivity activity = start();
        // 100 ms lets the delayed privacy check show its dialog.
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Covers the login, the ad init due 100 ms after consent, and stub ad loads that answer
        // 300 ms after they are made.
        idle(2000);
        return activity;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Frames move the clock too, so a delay is checked against the time it was set. */
    protected static void idleUntil(long uptimeMillis) {
        // Example: a delay set at 1000 with the clock at 1040 after frames; idleUntil(1099) idles
        // 59 ms.
        idle(uptimeMillis - SystemClock.uptimeMillis());
    }

    protected static List<String> messages(String tag) {
        // Only the message texts under this tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
