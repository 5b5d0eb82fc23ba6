package com.tallavia.halma.mi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Starts AppActivity as the launcher does and moves the main looper's clock. */
public abstract class AppTestBase {
    protected static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.tallavia.halma.mi", AppActivity.class.getName());
    }

    protected static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class, launcher()).setup().get();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
