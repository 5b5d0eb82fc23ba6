/*
 * Application subclass whose onCreate only calls the base implementation.
 */
package com.tallavia.halma.mi;

import android.app.Application;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

    }
}
