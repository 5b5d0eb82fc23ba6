/*
 * Stand-in for the store's game SDK (a sign-in service), which is not part of this project: the
 * player's consent, a login that succeeds only after that consent, and a plain exit dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    private static final int LOGIN_NOT_AGREED = -1;
    private static final int EXIT_CONFIRM = 10001;
    private static final int EXIT_CANCEL = 10000;

    private static MiCommplatform instance;

    private boolean bIsUserAgreed = false;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        bIsUserAgreed = true;
    }

    /** Answers on the main looper, as the SDK answers after its own login screen. */
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = bIsUserAgreed ? LOGIN_SUCCESS : LOGIN_NOT_AGREED;
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(code));
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT_CONFIRM))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(EXIT_CANCEL))
                .show();
    }
}
