/* Stand-in for the store's game SDK (see MiCommplatform): the exit dialog's answer. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
