/*
 * Stand-in for the game's native library (the cocos2d-x game's C++ side), which is not part of this
 * project: a Robolectric shadow, listed in robolectric.properties, that answers RHPlatformHandler's
 * three natives by logging under the tag "GameNative" what the game receives.
 */
package gamenative;

import android.util.Log;

import com.tallavia.rhlibs.RHPlatformHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = RHPlatformHandler.class, isInAndroidSdk = false)
public class ShadowRHPlatformHandler {
    public static final String TAG = "GameNative";

    @Implementation
    protected static void interstitialAdReady(boolean isReady) {
        Log.i(TAG, "interstitialAdReady:" + isReady);
    }

    @Implementation
    protected static void rewardAdReady(boolean isReady) {
        Log.i(TAG, "rewardAdReady:" + isReady);
    }

    @Implementation
    protected static void rewardAdHandle(boolean isSuccess) {
        Log.i(TAG, "rewardAdHandle:" + isSuccess);
    }
}
